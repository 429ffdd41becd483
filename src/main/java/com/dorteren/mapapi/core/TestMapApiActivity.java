/*
 * Demonstrates the map widget. onCreate holds a screen wake lock, places three POI buttons, a
 * label view and a user line, and logs region and coordinate checks. It also requests a route and
 * wires buttons to zoom, resize, recenter and simulated navigation. LabelClick reacts to POI
 * buttons by id, and the lifecycle methods pair wake lock release and acquire. MyOverlay is an
 * inner overlay that draws one bitmap at three fixed points.
 */
package com.dorteren.mapapi.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorteren.mapapi.map.GeoPoint;
import com.dorteren.mapapi.map.HasStreetViewListener;
import com.dorteren.mapapi.map.ItemizedOverlay;
import com.dorteren.mapapi.map.LableView;
import com.dorteren.mapapi.map.MapView;
import com.dorteren.mapapi.map.MapViewGroup;
import com.dorteren.mapapi.map.Markers;
import com.dorteren.mapapi.map.MyPoiListener;
import com.dorteren.mapapi.map.OnZoomLevelChangeListener;
import com.dorteren.mapapi.map.OverlayItem;
import com.dorteren.mapapi.map.PoiButton;
import com.dorteren.mapapi.poi.PoiItem;
import com.dorteren.mapapi.route.FromAndTo;
import com.dorteren.mapapi.route.Route;
import com.talnotra.xumguiyang.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class TestMapApiActivity extends Activity implements MapViewGroup.LabelClickListener {
	private Button mbt1;
	private Button mbt2;
	private Button mbt3;
	private Button mbt4;
	private Button mbt5;
	private Button mbt6;
	private Button mbt7;
	private Button mbt8;
	private Button mbt9;
	public static RelativeLayout.LayoutParams paopaoParams;
	public static Button paopao;
	private MapViewGroup myGroup1;
	ArrayList<PoiItem> array = null;
	private StringBuffer buffer;
	Timer timer;

	Markers markers;// 扩展marker类
	Route route;
	/**
	 * Acquired in onCreate, released by onPause and finish, and taken back by onResume, each step
	 * guarded by isHeld.
	 */
	PowerManager.WakeLock wakeLock = null;
	private String LOCK_TAG = "LOCK";// wakeLock 标签
	private int mapstate;// 0 切换前，1,切换后
	/**
	 * Static, so its value outlives this activity instance within the process. Only the
	 * switch_size button flips it.
	 */
	private static boolean bresult = false;// 地图是否放大
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_about);
		context = this.getApplicationContext();
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// 表示 锁的级别,以及锁定的tag
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, LOCK_TAG);
		// FULL_WAKE_LOCK keeps the screen and keyboard light on, and ACQUIRE_CAUSES_WAKEUP turns
		// the screen on as the lock is taken.
		wakeLock.acquire();
		myGroup1 = (MapViewGroup) findViewById(R.id.id_group);
		myGroup1.setBuiltInBackToCar(true);// 我的位置
		Button mbt;
		mbt = new Button(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		myGroup1.setIsShowPop(false);

		// Logs the decoded bitmap size next to the drawable's intrinsic size for the same
		// resource, so the two can be compared on a device.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_mapitem__center_arrorw);
		Log.e("sss", bitmap.getWidth() + "----11-----" + bitmap.getHeight());
		Log.e("sss", getResources().getDrawable(R.drawable.bg_mapitem__center_arrorw)
				.getIntrinsicWidth()
				+ "----22-----"
				+ getResources().getDrawable(
						R.drawable.bg_mapitem__center_arrorw)
						.getIntrinsicHeight());
		// Places three buttons at the first three points of the drawn line below. Their numbers 2,
		// 3 and 4 match the cases LabelClick switches on after getPoiId().
		PoiButton poiClickButton = new PoiButton(this, new FPoint64(116.331370,
				39.930920), 2, getResources().getDrawable(
				R.drawable.bg_switch_on), "1", 12, Color.WHITE);

		PoiButton poiClickButton2 = new PoiButton(this, new FPoint64(116.332690,
				39.929600), 3, getResources().getDrawable(R.drawable.bottom), "2",
				12, Color.WHITE);
		PoiButton poiClickButton3 = new PoiButton(this, new FPoint64(116.334010,
				39.928280), 4, getResources().getDrawable(
				R.drawable.bottomline), "3", 12, Color.WHITE);
		ArrayList<PoiButton> mark = new ArrayList<PoiButton>();
		mark.add(poiClickButton);
		mark.add(poiClickButton2);
		mark.add(poiClickButton3);
		// Hands all three buttons over in one list.
		myGroup1.addMark(mark);

		ArrayList<FPoint64[]> plines = new ArrayList<FPoint64[]>();
		// userpoints is the line that gets drawn. Its first three points are the button positions,
		// and the last two step only the first coordinate by 0.0001 each, from 116.334010 to
		// 116.334210.
		FPoint64[] userpoints = new FPoint64[5];
		FPoint64[] userpoints1 = new FPoint64[6];
		userpoints[0] = new FPoint64(116.331370, 39.930920);
		userpoints[1] = new FPoint64(116.332690, 39.929600);
		userpoints[2] = new FPoint64(116.334010, 39.928280);
		userpoints[3] = new FPoint64(116.334110, 39.928280);
		userpoints[4] = new FPoint64(116.334210, 39.928280);

		// userpoints1 mixes points near 116.33, 39.93 with points near 103.9, 33.2. It is used
		// only for the isInSpcArea log, so each group's results can be compared.
		userpoints1[0] = new FPoint64(116.331370, 39.930920);
		userpoints1[1] = new FPoint64(116.332690, 39.929600);
		userpoints1[2] = new FPoint64(103.916787271117, 33.2262090102161);
		userpoints1[3] = new FPoint64(116.334110, 39.928280);
		userpoints1[4] = new FPoint64(103.897287, 33.198001);
		userpoints1[5] = new FPoint64(103.780830, 33.187010);
		for (int i = 0; i < userpoints1.length; i++) {
			boolean isSpc = MapViewGroup.isInSpcArea(userpoints1[i]);
			Log.e("sss", "isInspcArea----" + isSpc);
		}
		// Passes the same 500 for one point from each group and logs the returned mLat and mLng.
		FPoint64 fPoint64 = CjtFactory.jni.getViewPtByRect(116.331370, 39.930920,500);
		Log.e("sss", "getViewPtByRect1111------" + fPoint64.mLat+"---" +fPoint64.mLng);
		FPoint64 fPoint642 = CjtFactory.jni.getViewPtByRect(
				103.916787271117, 33.2262090102161,500);
		Log.e("sss", "getViewPtByRect2222------" + fPoint642.mLat+"---" +fPoint642.mLng);
		FPoint64 fPoint643 = CjtFactory.jni.getViewPtByRect(103.780830, 33.187010,500);
		Log.e("sss", "getViewPtByRect3333------" + fPoint643.mLat+"---" +fPoint643.mLng);

		// Only userpoints is added, so the drawn list holds one line of five points.
		plines.add(userpoints);
		myGroup1.drawUserLine(plines, 8, Color.RED);
		// Logs the touched POI title and the coordinates of a long touch.
		myGroup1.addTouchPoiChangedListener(new MyPoiListener() {
			@Override
			public void onTouchPoiChanged(PoiItem poiItem) {
				Log.e("sss", poiItem.title);
			}
			@Override
			public void onLongTouch(FPoint64 longTouchpoint){
				Log.e("sss", longTouchpoint.mLat+"----"+longTouchpoint.mLng);
			}
		});
		// Routes POI button clicks to LabelClick below.
		myGroup1.setLabelClickListener(this);
		mapstate = 0;

		findViewById(R.id.id_map_menu_style_btn_focused1)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myGroup1.setZoomLevel(8);
						myGroup1.setMapCenter(new GeoPoint(103.915110,
								33.270740));
					}
				});

		// A View keeps only one click listener, so the later registration on nav_pattern further
		// down replaces this one. Both call simulateNavi.
		findViewById(R.id.nav_pattern).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myGroup1.simulateNavi();
					}
				});

		findViewById(R.id.stop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myGroup1.stopSimulateNavi();
			}
		});

		// The zoom level arrives as a String and is only logged.
		myGroup1.setOnZoomLevelChangeListener(new OnZoomLevelChangeListener() {
			@Override
			public void onZoomLevelChange(String iZoomLevel) {
				Log.e("sss", "---" + iZoomLevel);
			}
		});
		
		// Places a label at the first button's position and adds it directly as a child view, not
		// through addMark.
		LableView labelrView = new LableView(this,new FPoint64(116.331370,39.930920),1, getResources().getDrawable(
				R.drawable.bg_switch_off), "5");
		myGroup1.addView(labelrView);
		myGroup1.setZoomLevel(11);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// getLocate() may return null, in which case the conversion is skipped. Otherwise degrees
		// are scaled by 100000 and cast to int, which drops the fraction: 39.930920 becomes about
		// 3993092. encryptD takes longitude before latitude.
		Location l = CjtFactory.loc.getLocate();
		int lat;
		int lon;
		double ll;
		if (null != l) {
			ll = l.getLatitude();
			lat = (int) (ll * 100000);
			ll = l.getLongitude();
			lon = (int) (ll * 100000);
			CjtFactory.jni.encryptD(lon, lat);
		}
		// Requests a route between two fixed points near 103.92, 33.1 at start. The map is then
		// centred on 116.33, 39.93.
		route = new Route(this);
		FromAndTo fromAndTo = new FromAndTo(new GeoPoint(103.920950, 33.092020),
				new GeoPoint(103.921040, 33.123150));
		route.calculateRoute(fromAndTo, null, 1, 720);
		myGroup1.setMapCenter(new GeoPoint(116.331370, 39.930920));
		myGroup1.setHasStreetViewListener(new HasStreetViewListener() {
			@Override
			public void hasStreetView(FPoint64 streetPoint) {
				Log.e("sss", streetPoint.mLat + "");
			}
		});

		// Registers the same simulateNavi action again, replacing the earlier listener on this
		// button.
		findViewById(R.id.nav_pattern).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myGroup1.simulateNavi();
					}
				});
		// Each click replaces the route field with a fresh Route and requests a path between two
		// other fixed points, using the same extra arguments as at start.
		findViewById(R.id.id_map_menu_style_btn_focused).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						route = new Route(TestMapApiActivity.this);
						FromAndTo fromAndTo = new FromAndTo(new GeoPoint(
								118.113830, 24.484030), new GeoPoint(118.126780,
								24.503060));
						route.calculateRoute(fromAndTo, null, 1, 720);
					}
				});

		// 地图放大

		findViewById(R.id.zoom_in).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myGroup1.zoomIn();
			}
		});
		// 地图缩小
		findViewById(R.id.zoom_out).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myGroup1.zoomOut();
			}
		});
		// bresult starts false, so the first click calls reSetMapSize(540, 960, 1, 1) and sets it
		// true. The next click calls reSetMapSize(513, 619, 1, 0) and clears it, and the two
		// alternate after that.
		findViewById(R.id.switch_size).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (bresult) {
							myGroup1.reSetMapSize(513, 619, 1, 0);
							bresult = false;
						} else {
							myGroup1.reSetMapSize(540, 960, 1, 1);
							bresult = true;
						}
					}
				});

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Frees the lock whenever the activity is paused. The isHeld check matters because a
	 * reference-counted wake lock throws when released while not held.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}

	}

	/**
	 * Also runs right after onCreate, when the lock is already held. The isHeld check prevents a
	 * second acquire, which a reference-counted lock would need to release twice.
	 */
	@Override
	protected void onResume() {// 重新获取 wakeLock
		super.onResume();

		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}

	/**
	 * Releases the lock straight after super.finish(). The onPause that follows then finds it not
	 * held and skips its own release.
	 */
	@Override
	public void finish() {
		super.finish();
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}

	}

	/**
	 * Picks an action from getPoiId(). Id 2 resizes the map to 200 by 201 and id 3 to 720 by 1184,
	 * both with 3 and 0, and each shows a toast. Id 4 only shows a toast, and any other id does
	 * nothing.
	 */
	@Override
	public void LabelClick(PoiButton poiClickButton) {
		int id = poiClickButton.getPoiId();
		switch (id) {
		case 2:
			myGroup1.reSetMapSize(200, 201, 3, 0);
			Toast.makeText(this, "1111", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			myGroup1.reSetMapSize(720, 1184, 3, 0);
			Toast.makeText(this, "2222", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(this, "3333", Toast.LENGTH_SHORT).show();
			break;
			default:
		}
	}

	/**
	 * Inner overlay that keeps its items in GeoList and draws mSource at each one. Only the
	 * constructor that takes a Bitmap fills the list, by calling addOverlay. The other two start
	 * with an empty list and no bitmap, and only the Drawable-only constructor keeps
	 * mDefaultMarker.
	 */
	class MyOverlay extends ItemizedOverlay<OverlayItem> {

		private List<OverlayItem> GeoList = new ArrayList<OverlayItem>();
		/**
		 * Latitude and longitude pairs for the three markers, the same coordinates as the POI
		 * buttons in onCreate.
		 */
		private double mLat1 = 39.930920;
		private double mLon1 = 116.331370;
		private double mLat2 = 39.929600;
		private double mLon2 = 116.332690;
		private double mLat3 = 39.928280;
		private double mLon3 = 116.334010;
		private Context mContext;
		Drawable mDefaultMarker;

		public MyOverlay(Drawable defaultMarker) {
			super(boundCenterBottom(defaultMarker));
			mDefaultMarker = defaultMarker;
		}

		private Bitmap mSource; // bitmap

		public MyOverlay(Drawable defaultMarker, Context context, Bitmap mSource) {
			super(boundCenterBottom(defaultMarker));
			mContext = context;
			this.mSource = mSource;
			addOverlay();
		}

		public MyOverlay(Drawable defaultMarker, Context context) {
			super(boundCenterBottom(defaultMarker));
			mContext = context;

		}

		/**
		 * GeoPoint takes longitude first here. createItem and size read GeoList, so all three
		 * items are added before populate() runs. Calling this method again appends three more
		 * duplicate items.
		 */
		public void addOverlay() {
			GeoPoint p1 = new GeoPoint(mLon1, mLat1);
			GeoPoint p2 = new GeoPoint(mLon2, mLat2);
			GeoPoint p3 = new GeoPoint(mLon3, mLat3);
			// 在第一个交叉点位置添加一个标注
			GeoList.add(new OverlayItem(p1, "P1", "point1", 1));
			// 在第二个交叉点位置添加一个标注

			GeoList.add(new OverlayItem(p2, "P2", "point2", 1));

			// 再第三个交叉点位置添加一个标注

			GeoList.add(new OverlayItem(p3, "P3", "point3", 1));
			populate();
		}

		/**
		 * createItem and getItem both return GeoList.get(i), so any index outside 0 to size()-1
		 * throws IndexOutOfBoundsException.
		 */
		@Override
		protected OverlayItem createItem(int i) {
			return GeoList.get(i);
		}

		@Override
		public int size() {
			return GeoList.size();
		}

		/**
		 * Focuses the tapped item and shows a dialog with its title and snippet. Returning true
		 * marks the tap as handled. The dialog is built on mContext, which only the constructors
		 * that take a Context set.
		 */
		@Override
		protected boolean onTap(int i) {
			// 单击标注时弹出对话框显示标题和内容
			OverlayItem item = GeoList.get(i);
			setFocus(item);
			AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
			dialog.setTitle(item.getTitle());
			dialog.setMessage(item.getSnippet());
			dialog.show();
			return true;
		}

		@Override
		public OverlayItem getItem(int i) {
			return GeoList.get(i);

		}

		@Override
		public boolean onTap(GeoPoint p, MapView mapvi) {
			return super.onTap(p, mapvi);
		}

		/**
		 * For each item, world2View turns longitude and latitude into a screen pixel, and the
		 * bitmap is drawn with its bottom-right corner on that pixel. For example, a 40 by 50
		 * bitmap at (300, 400) is drawn from (260, 350). The translate values are 0, so they shift
		 * nothing. super.draw sits inside the loop, so it runs once per item.
		 */
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			Iterator ios = GeoList.iterator();
			while (ios.hasNext()) {
				OverlayItem overlayItem = (OverlayItem) ios.next();
				GeoPoint geoPoint = overlayItem.getGeoPoint();

				Point pixels = CjtFactory.jni.world2View(geoPoint.getLng(),
						geoPoint.getLat());
				float translateX = 0;
				float translateY = 0;
				canvas.drawBitmap(mSource, pixels.x - mSource.getWidth()
						+ translateX, pixels.y - mSource.getHeight()
						+ translateY, null);
				super.draw(canvas, mapView, shadow);
			}

		}
	}

}
