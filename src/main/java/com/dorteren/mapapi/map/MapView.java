/*
 * Shows a map on a SurfaceView, using the bitmap in CjtFactory.jni with a list of overlays drawn
 * on top, and passes touch, gesture and key input to the map engine. When the surface is created,
 * a MapTask timer runs each second. Each tick moves simulated or real navigation forward, posts
 * guidance and street-view messages to the handler, and redraws while no gesture is active.
 * drawMapFrame links each redraw to block updates: it asks the engine which blocks are needed,
 * checkMapData downloads them on a background thread, and the next frame hands the bytes back to
 * the engine. A popup bubble built in init shows a place's name and address at that place's screen
 * position; its button plans a route to the stored end point. Many fields are static, so instances
 * share the popup, the overlay list and the navigation state.
 */
package com.dorteren.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorteren.mapapi.core.CarInfo;
import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.core.CmcData;
import com.dorteren.mapapi.core.FPoint64;
import com.dorteren.mapapi.core.NaviInfo;
import com.dorteren.mapapi.location.LocationHandler;
import com.dorteren.mapapi.poi.PoiItem;
import com.dorteren.mapapi.route.FromAndTo;
import com.dorteren.mapapi.route.Route;
import com.dorteren.mapapi.utils.CommonUtil;
import com.dorteren.mapapi.utils.NetWorkUtil;
import com.dorteren.mapapi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述:自定义地图类，对地图事件进行处理，如拖拽，按键等
 */
public class MapView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Period, in milliseconds, of the MapTask timer scheduled in surfaceCreated.
	 */
	private static final int TIMER_INTERVAL = 1000;// 定时器时间

	/**
	 * 地图移动
	 */
	private final int NONE = 0;
	/**
	 * Gesture mode; MapTask redraws only while mode is NONE, so the timer pauses redraws during a
	 * drag or pinch.
	 */
	private final int DRAG = 1;
	private final int ZOOM = 2;
	private int mode = 0; // 初始状态
	/**
	 * Transform applied to the map bitmap in draw(); Zoom resets it, and a multi-pointer drag
	 * rebuilds it from savedMatrix plus the finger offset.
	 */
	private Matrix matrix;
	private Matrix savedMatrix;

	/**
	 * Midpoint between the first two fingers, captured when a pinch starts.
	 */
	private PointF mid;

	/**
	 * 导航信息
	 */
	public static NaviInfo naviInfo;
	/**
	 * True while drawMapFrame may ask the engine for missing blocks; cleared while a download is
	 * pending, set again when the bytes are used or the download comes back empty.
	 */
	private static boolean checkFlag = true;

	private static int iPosX;
	private static int iPosY;
	public static boolean testFlag = true;
	/**
	 * When false, startnavi() uses the current location as its start; a successful call sets it
	 * back to false.
	 */
	private static boolean hasStartPoint = false;
	private int color;
	private int width;
	private Paint paint;

	private SurfaceHolder mSurfaceHolder;
	public static boolean popState = true;
	public static int mHalfWidth = 0;
	public static int mHalfHeight = 0;

	private Context m_ctx;

	/**
	 * Replaced by every new MapView in init; the copy-on-write list lets draw iterate on the timer
	 * thread while other code adds overlays.
	 */
	public static List<Overlay> overlays;

	public Timer timer;
	/**
	 * 弹出窗口相关
	 */
	public static RelativeLayout relativeLayout;
	public Button button;

	private TextView tv_name;
	private TextView tv_address;
	/**
	 * Destination set by showPop; startnavi routes to it and then clears it, and ACTION_UP uses it
	 * to place the bubble again.
	 */
	public GeoPoint endPoint; // 终点
	public GeoPoint startPoint; // 起点
	/**
	 * Holds the destination handed to the most recent route calculation after endPoint has been
	 * cleared.
	 */
	private GeoPoint tempEndPoint;

	/**
	 * Ratio of the current finger spacing to the spacing at pinch start, capped at 1.5; Zoom zooms
	 * in only when it is above 1.0.
	 */
	private float scale;
	public static PopupWindow pop;
	/**
	 * Car position from the previous navi call, as integers that navi divides by 100000 to get
	 * degrees.
	 */
	private static int oldLat;
	private static int oldLng;
	private static boolean isFirst = true;
	public static boolean offroute = false;
	private PoiItem item;

	MyPoiListener myListener = null;
	
	/**
	 * Set when the user dismisses the bubble, so ACTION_UP does not show it again;
	 * showPop(PoiItem) clears it.
	 */
	public boolean isDismiss = false;

	boolean updateFlag = false;

	/**
	 * Result of multiCheckMrBlocks, waiting for the checkMapData thread, which takes it and sets
	 * the field to null.
	 */
	CmcData cmcData = null;
	/**
	 * Bytes downloaded by the checkMapData thread; drawMapFrame passes them to the engine and then
	 * sets the field to null.
	 */
	private byte[] data;
	/**
	 * Half the pixel width of the bubble's longer text line, set by the handler; zero means
	 * nothing has been measured, and ACTION_UP then does not show the bubble again.
	 */
	private int len = 0;
	/**
	 * A 60 by 60 pixel box around the last touch point passed to the engine; a one-finger move is
	 * passed on only after it leaves the box.
	 */
	private Rect rect = new Rect();
	/**
	 * Screen position of the point given to showPop(double, double); handler cases 5 to 7 place
	 * the bubble from it.
	 */
	private Point popPoint;
	public ViewGroup popParent;

	static int count;
	public static int simuSpeed = 120; 
	public boolean showPopFlag;// 控制泡泡是否显示
	/**
	 * Chooses one of three formulas for placing the bubble; any value other than 1, 2 or 3 shows
	 * nothing.
	 */
	public int popType = 3;
	
	public static boolean threadFlag;

	private PopupWindow popupWindow;
	public View lineView;
	/**
	 * Polylines that draw() sends to the engine on each frame while clearLineFlag is false.
	 */
	private ArrayList<FPoint64[]> fPoint64s;
	private FPoint64 fPoint;

	public MapTask mapTask;
	public Timer mapTimer;

	TouchMapListener myTouchListener = null;
	private int templng = 0;
	private int templat = 0;

	/**
	 * True only while updateRoadBook runs, so navi does not start navigation in the middle of a
	 * route update.
	 */
	private boolean isOffRout = false;
	/**
	 * Set after a failed reroute request so navi asks for a route again on later ticks, whatever
	 * movingMode is.
	 */
	private boolean isOffRouteError = false;

	/**
	 * Stays true until drawUserLine(list, width, color) is called; draw() sends lines only when it
	 * is false.
	 */
	public boolean clearLineFlag = true;
	
	/**
	 * Turns taps and long presses into world coordinates with view2World and passes them to the
	 * touch listener; scrolls and flings do nothing here.
	 */
	GestureDetector mGestureDetector = new GestureDetector(new OnGestureListener() {
		private FPoint64 point;

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			FPoint64 point = CjtFactory.jni.view2World(((int) e.getX()),
					((int) e.getY()));
			
			if (myTouchListener != null) {
				myTouchListener.onClickMapView(point);
			}

			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Stores the long-press world point in the field and not in a local.
			point = CjtFactory.jni.view2World(((int) e.getX()),
					((int) e.getY()));
			if (myTouchListener != null) {
				myTouchListener.onLongTouch(point);
			}

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {

			return false;
		}
	});

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public MapView(Context context) {
		super(context);

		init(context);
	}

	/**
	 * Each overload replaces the single stored listener of its type.
	 */
	public void addListener(MyPoiListener mlistener) {
		this.myListener = mlistener;
	}

	public void addListener(TouchMapListener listener) {
		this.myTouchListener = listener;
	}

	/**
	 * Builds the bubble: a RelativeLayout with a background bitmap that holds a vertical
	 * LinearLayout (id 1) with name and address lines, and a 62 by 62 pixel button placed to its
	 * right. Because pop and relativeLayout are static, each new instance replaces the shared
	 * bubble.
	 */
	private void init(Context ctx) {
		m_ctx = ctx;
		setViewFocus(true);
		showPopFlag = true;
		overlays = new CopyOnWriteArrayList<Overlay>();
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		matrix = new Matrix();
		savedMatrix = new Matrix();
		start = new PointF();
		mid = new PointF();
		relativeLayout = new RelativeLayout(m_ctx);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		relativeLayout.setBackgroundDrawable(new BitmapDrawable(
				CjtFactory.bitmap_paopao));

		relativeLayout.setPadding(5, 5, 5, 35);
		relativeLayout.setLayoutParams(layoutParams);

		LinearLayout linearLayout = new LinearLayout(m_ctx);

		RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// Id 1 is what the RIGHT_OF rule on the button refers to.
		linearLayout.setId(1);
		linearLayout.setLayoutParams(layoutParams11);
		// These margins go on the params object that is already attached, so they still apply at
		// layout.
		layoutParams11.topMargin = 14;
		layoutParams11.leftMargin = 5;

		tv_name = new TextView(m_ctx);
		tv_name.setGravity(Gravity.CENTER_HORIZONTAL);
		tv_name.setTextColor(Color.BLACK);
		tv_name.setLines(1);
		tv_address = new TextView(m_ctx);
		tv_address.setGravity(Gravity.CENTER_HORIZONTAL);
		tv_address.setTextColor(Color.BLACK);
		tv_address.setLines(1);
		linearLayout.addView(tv_name);
		linearLayout.addView(tv_address);
		relativeLayout.addView(linearLayout);

		button = new Button(m_ctx);
		button.setBackgroundDrawable(new BitmapDrawable(CjtFactory.directions));

		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				62, 62);
		layoutParams2.topMargin = 14;
		layoutParams2.leftMargin = 5;
		layoutParams2.addRule(RelativeLayout.RIGHT_OF, 1);
		button.setLayoutParams(layoutParams2);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					// Set before dismissing so that the next ACTION_UP does not show the bubble
					// again.
					isDismiss = true;
					pop.dismiss();
				}
				// Routes to the endPoint stored by showPop(PoiItem).
				startnavi();
			}
		});

		relativeLayout.addView(button);

		// 弹出窗口
		pop = new PopupWindow(relativeLayout, LayoutParams.WRAP_CONTENT, // 窗口宽度
				LayoutParams.WRAP_CONTENT);// 窗口高度
		// Tapping the text area closes the bubble and reports the current item to the POI
		// listener.
		linearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					isDismiss = true;
					pop.dismiss();
					if (myListener != null) {
						myListener.onTouchPoiChanged(item);
					}
				}
			}
		});
	}

	public void setZOrderMediaOverlaya(boolean on) {
		if (on) {
			setZOrderMediaOverlay(true);
		} else {
			setZOrderMediaOverlay(false);
		}
	}

	/**
	 * Runs one tick of real navigation. Returns null while Route.RouteState is true. If movingMode
	 * is 4 or an earlier reroute failed, it requests a route from the car position to
	 * CjtFactory.endPoint. On success it passes the bytes to updateRoadBook and returns null for
	 * this tick. On failure it sets isOffRouteError so the next tick tries again, and offroute
	 * stays true, so no guidance comes back. Otherwise it runs navigation, stores the car
	 * position, and returns the engine's guidance.
	 */
	private NaviInfo navi() {
		if (Route.RouteState) {
			return null;
		}

		byte[] buffer = null;
		CarInfo carInfo = CjtFactory.jni.getCarInfo();
		if (isFirst) {
			oldLat = CjtFactory.jni.getCarInfo().lat;
			oldLng = CjtFactory.jni.getCarInfo().lng;
			isFirst = false;
		}
		CommonUtil.getDistance(
				(double) oldLng / 100000,
				(double) oldLat / 100000, 
				(double) CjtFactory.jni.getCarInfo().lng / 100000,
				(double) CjtFactory.jni.getCarInfo().lat / 100000);

		if (carInfo.movingMode == 4 || isOffRouteError) {
			offroute = true;
			// A request is made only if guidance already exists or the engine reports a route; if
			// not, buffer stays null and counts as a failure.
			if (naviInfo != null || CjtFactory.jni.getHasRoute()) {
				Log.e("sss", "startrequest");
				buffer = NetWorkUtil.getRouteData(
						"abc", CjtFactory.uid, 
						carInfo.lng,
						carInfo.lat, 
						0, 0, 
						CjtFactory.endPoint.getLongitudeE5(),
						CjtFactory.endPoint.getLatitudeE5(), 
						carInfo.bearing,
						1, 
						0);
				Log.e("sss", "endrequest");
			} else {
				Log.e("sss", "request-nulllllllllll");
			}

			if (buffer == null || buffer.length == 0) {

				Log.e("sss", "updateRoadBook----error");

				isOffRouteError = true;
			} else {

				Log.e("sss", "updateRoadBook");
				isOffRout = true;
				CjtFactory.jni.updateRoadBook(buffer);
				isOffRout = false;
				offroute = false;
				isOffRouteError = false;
				return null;

			}
		}
		// Still true after a failed request, so this tick returns null.
		if (offroute == false) {
			CarInfo ci = CjtFactory.jni.getCarInfo();
			if (!isOffRout) {
				CjtFactory.jni.navigation(null);
				oldLat = ci.lat;
				oldLng = ci.lng;
				// This local is returned and MapTask stores it in the static naviInfo.
				NaviInfo naviInfo = CjtFactory.jni.getNaviInfo();
				return naviInfo;

			}

		}
		return null;
	}

	/**
	 * 重新规划路线
	 */
	public void startnavi() {
		// Plans a route to endPoint. Without a stored start it uses the current location and
		// heading; with one it passes 720 as the angle.
		Route route;
		FromAndTo fat;

		if (endPoint != null) {
			route = new Route(m_ctx);
			int angle = 720;

			if (!hasStartPoint) {
				startPoint = new GeoPoint(
						CjtFactory.loc.getLocation()[0],
						CjtFactory.loc.getLocation()[1]);
				angle = (int) LocationHandler.direction;
			}

			tempEndPoint = endPoint;

			fat = new FromAndTo(startPoint, endPoint);
			route.calculateRoute(fat, null, 1, angle);
			// Clearing endPoint means a second click does nothing until showPop sets a new
			// destination.
			endPoint = null;
			hasStartPoint = false;
		}
	}

	/**
	 * Routes between two given points with angle 720; a null end only shows a toast.
	 */
	public void startnavi(GeoPoint start, GeoPoint end) {
		Route route;
		FromAndTo fat;

		if (end != null) {
			startPoint = start;
			route = new Route(m_ctx);
			int angle = 720;
			tempEndPoint = end;
			fat = new FromAndTo(startPoint, end);
			route.calculateRoute(fat, null, 1, angle);
			endPoint = null;
			hasStartPoint = false;
		}else{
			Toast.makeText(m_ctx, "\u8bf7\u8bbe\u7f6e\u7ec8\u70b9", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Routes from the given point to the current location, using the current heading; the given
	 * point is also recorded as tempEndPoint.
	 */
	public void startnaviS(GeoPoint start) {
		Route route;
		FromAndTo fat;
		route = new Route(m_ctx);
		startPoint = new GeoPoint(CjtFactory.loc.getLocation()[0],
				CjtFactory.loc.getLocation()[1]);
		int angle = (int) LocationHandler.direction;

		tempEndPoint = start;

		fat = new FromAndTo(start, startPoint);
		route.calculateRoute(fat, null, 1, angle);
		endPoint = null;
		hasStartPoint = false;
	}

	/**
	 * 重新规划路线
	 */
	public void startnavi(GeoPoint end) {
		Route route;
		FromAndTo fat;
		if (end != null) {
			route = new Route(m_ctx);
			startPoint = new GeoPoint(
					CjtFactory.loc.getLocation()[0],
					CjtFactory.loc.getLocation()[1]);
			int angle = (int) LocationHandler.direction;
			// Centers the map on the current location before calculating.
			CjtFactory.jni.setWorldCenter(startPoint.getLng(),
					startPoint.getLat());
			tempEndPoint = end;
			fat = new FromAndTo(startPoint, end);
			route.calculateRoute(fat, null, 1, angle);
			endPoint = null;
			hasStartPoint = false;
		}else{
			Toast.makeText(m_ctx, "\u8bf7\u8bbe\u7f6e\u7ec8\u70b9", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 停止模拟导航
	 */
	public void stopSimulateNavi() {
		// Acts only if a simulation timer exists; stops the engine simulation only if it reports a
		// route.
		if (timer != null) {
			timer.cancel();
			timer = null;
			if (CjtFactory.jni.getHasRoute() == true) {
				CjtFactory.jni.stopSimu();
				CjtFactory.isSim = false;
			}
		}
	}

	/**
	 * 取消路线
	 */
	public void cancelRoate() {
		// Stops any running simulation before the engine cancels the route.
		if (CjtFactory.jni.getHasRoute() == true) {
			if (CjtFactory.isSim) {
				stopSimulateNavi();
			}
			CjtFactory.jni.routeCancel();
		}
	}

	/**
	 * 全览路线
	 */
	public void aerialView() {
		if (CjtFactory.jni.getHasRoute() == true) {
			CjtFactory.jni.routeOverView();
		}
	}

	/**
	 * 弹出泡泡
	 * 
	 * @param poiItem
	 */
	public void showPop(PoiItem poiItem) {
		// The parent is stored because every showAtLocation call uses it as the anchor.
		popParent = (ViewGroup) this.getParent();
		
		if (pop.isShowing()) {
			pop.dismiss();
		}

		if (poiItem != null) {
			item = poiItem;

			// Without a title nothing is shown and endPoint keeps its value; a null snippet leaves
			// the previous address text in place.
			if (poiItem.title != null) {

				endPoint = poiItem.point;

				tv_name.setText(poiItem.title);

				if (poiItem.snippet != null) {
					tv_address.setText(poiItem.snippet);
				}

				Point point = CjtFactory.jni.world2View(
						poiItem.point.getLng(), poiItem.point.getLat());
				isDismiss = false;
				// Type 1 shifts the bubble right by CjtFactory.width and type 2 down by half of
				// CjtFactory.height; type 3 places it at the point itself.
				switch (popType) {
				case 1:
					Log.e("sss","------------------------------------");
					pop.showAtLocation(popParent, Gravity.NO_GRAVITY, point.x
							+ CjtFactory.width, point.y);
					break;
				case 2:
					Log.e("sss","------------------------------------");
					pop.showAtLocation(popParent, Gravity.NO_GRAVITY, point.x,
							point.y + CjtFactory.height / 2);

					break;
				case 3:
					Log.e("sss","------------------------------------");
					pop.showAtLocation(popParent, Gravity.NO_GRAVITY, point.x,
							point.y);
					
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(m_ctx, "\u83b7\u53d6\u4fe1\u606f\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setViewFocus(boolean isFocus) {
		setFocusable(isFocus);
	}

	public final List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * Sends each stored polyline to the engine with the stored color and width; an empty list
	 * sends nothing.
	 */
	private void drawUserLine() {
		if (null != fPoint64s) {
			for (int i = 0; i < fPoint64s.size(); i++) {
				CjtFactory.jni.drawUserLine(fPoint64s.get(i),
						(fPoint64s.get(i)).length, color, width);
			}
		} else {
			return;
		}

	}

	/**
	 * Keeps a reference to the caller's list, so later changes to it show up on following frames.
	 */
	public void drawUserLine(ArrayList<FPoint64[]> fPoint64s, int width,
			int color) {
		clearLineFlag = false;
		this.fPoint64s = fPoint64s;
		this.width = width;
		this.color = color;
	}

	/**
	 * lockCanvas returns null until the surface exists, and then nothing is drawn. Otherwise the
	 * canvas is filled gray, the engine bitmap is drawn through matrix, overlays are drawn in list
	 * order, and finally the canvas is posted.
	 */
	public void draw() {

		Canvas canvas = null;
		if(!clearLineFlag){
			drawUserLine();
		}
		
		try {
			canvas = mSurfaceHolder.lockCanvas();
			if (canvas == null)
				return;
			canvas.drawColor(Color.GRAY);

			if (CjtFactory.jni.g_MapBitmap != null) {
				canvas.drawBitmap(CjtFactory.jni.g_MapBitmap, matrix, paint);

			}

			for (Overlay overlay : overlays) {
				overlay.draw(canvas, null, false);
			}

		} finally {
			if (canvas != null) {
				mSurfaceHolder.unlockCanvasAndPost(canvas);
			}
		}
	}

	private float oldDist = 1.0f;
	private PointF start;

	/**
	 * Distance between the first two pointers; for example (0,0) and (30,40) give 50. The event
	 * needs at least two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Takes one stepless zoom step, in if scale is above 1.0 and out otherwise (including exactly
	 * 1.0), then redraws and reports the level through CommonUtil.getZoomLevel.
	 */
	public void Zoom() {
		matrix.reset();

		if (scale > 1.0) {
			CjtFactory.jni.steplessZoomIn();
		} else {
			CjtFactory.jni.steplessZoomOut();
		}

		drawMapFrame();
		
		// 级别变化监听
		if (MapViewGroup.onZoomLevelChangeListener != null) {
			MapViewGroup.onZoomLevelChangeListener
					.onZoomLevelChange(CommonUtil.getZoomLevel(CjtFactory.jni
							.getZoomLevel()));
		}
	}

	/**
	 * 缩放
	 * 
	 * @param zoomType
	 */
	public void zoomControl(int zoomType) {
		// 1 zooms in and 2 zooms out; any other value only redraws.
		if (zoomType == 1) {
			MapController.zoomIn();
		} else if (zoomType == 2) {
			MapController.zoomOut();
		}
		drawMapFrame();
	}

	/**
	 * 回到自身
	 * 
	 */
	public void drawBackToCar() {
		MapController.backToCar();
		drawMapFrame();
	}

	/**
	 * Synchronized because both the timer thread and the main-thread handler call it. First it
	 * asks for missing blocks if no download is pending, then it passes any downloaded bytes to
	 * the engine, then it renders.
	 */
	private synchronized void drawMapFrame() {
		if (checkFlag) {
			// A null result means nothing needs downloading, so the next frame asks again.
			cmcData = CjtFactory.jni.multiCheckMrBlocks();
			if (cmcData == null) {
				checkFlag = true;
			} else {
				checkFlag = false;
				checkMapData();
			}
		}

		// Bytes from a finished download are used once; checkFlag is then set again so new blocks
		// can be requested.
		if (data != null && data.length != 0) {
			updateFlag = CjtFactory.jni.multiUpdateMrBlocks(data);

			data = null;
			checkFlag = true;
		}

		CjtFactory.jni.drawFrame(0);
		draw();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		popParent = (ViewGroup) this.getParent();
		
		// Overlays and the gesture detector see every event first and their results are ignored;
		// the method returns true so the view keeps receiving the gesture.
		for (Overlay o : overlays) {
			o.onTouchEvent(event, this);
		}
		mGestureDetector.onTouchEvent(event); // 长按、单击

		iPosX = (int) event.getX();
		iPosY = (int) event.getY();
		int iAction = event.getAction();
		int iPointNum = event.getPointerCount();
		switch (iAction) {
		case MotionEvent.ACTION_DOWN:
			((MapViewGroup)this.getParent()).onTouchEvent(event);
			// Centers the move box on the touch-down point.
			rect.left = iPosX - 30;
			rect.right = iPosX + 30;
			rect.top = iPosY - 30;
			rect.bottom = iPosY + 30;
			if (iPointNum == 1) {
				CjtFactory.jni.fingerDown(iPosX, iPosY);
				mode = DRAG;
			} else {
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());

			}
			break;
		// A second finger starts a pinch only if the fingers are more than 10 pixels apart, which
		// keeps oldDist away from zero when scale is divided by it.
		case MotionEvent.ACTION_POINTER_2_DOWN:
			if (iPointNum > 1) {

				oldDist = spacing(event);

				if (oldDist > 10) {
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;

		case MotionEvent.ACTION_UP:
			// The bubble hidden during the move is shown again at endPoint's new screen position
			// if that position is on screen, the user did not dismiss it, and len is set. For type
			// 3, point (400,300) with len 60 gives (290,230).
			Point point = null;
			if (endPoint != null) {
				point = CjtFactory.jni.world2View(endPoint.getLng(),
						endPoint.getLat());
			}
			if (pop.isShowing()) {
				pop.dismiss();
			}
			if (len != 0 && point!=null&&!isDismiss) {
				if (point.x < CjtFactory.width && point.x > 0
						&& point.y < CjtFactory.height && point.y > 0) {
					switch (popType) {
						case 1:
							pop.showAtLocation(popParent, Gravity.NO_GRAVITY, point.x
									+ CjtFactory.width / 2 - len - 50, point.y - 70);
							break;
						case 2:
							pop.showAtLocation(popParent, Gravity.NO_GRAVITY, point.x
									- len - 50, point.y + CjtFactory.height / 2 - 70);
							break;
						case 3:
		
							pop.showAtLocation(popParent, Gravity.NO_GRAVITY, point.x
									- len - 50, point.y - 70);
		
							break;
						default:
							break;
					}
				
				} else {
					if (pop.isShowing()) {
						pop.dismiss();
					}
				}
				
			}
			mode = NONE;
			break;

		case MotionEvent.ACTION_POINTER_2_UP:
			if (iPointNum > 1) {

				mode = NONE;
			}
			mode = NONE;
			break;

		// With one finger, down at (100,100) and then a move to (120,110) stays inside the box and
		// is ignored; a move to (131,100) is passed on and the box is centered there. With several
		// fingers in DRAG mode, the bitmap is translated by the offset from start.
		case MotionEvent.ACTION_MOVE:
			if (pop.isShowing()) {
				pop.dismiss();
			}
			if (iPointNum == 1) {
				if (!rect.contains(iPosX, iPosY)) {
					rect.left = iPosX - 30;
					rect.right = iPosX + 30;
					rect.top = iPosY - 30;
					rect.bottom = iPosY + 30;
					CjtFactory.jni.fingerMove(iPosX, iPosY);
					drawMapFrame();
				}
			} else if (mode == DRAG) {
				matrix.set(savedMatrix);

				matrix.postTranslate(event.getX() - start.x,
						event.getY() - start.y);

			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// Example: oldDist 100 and newDist 180 give 1.8, which is capped to 1.5.
					// oldDist is not updated here, so each move event takes another zoom step in
					// the same direction.
					scale = newDist / oldDist;
					if (scale > 1.5) {
						scale = 1.5f;
					}
					Zoom(); 
					draw();
				}
			} 
			break;

		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;

		default:
			mode = NONE;
			break;
		}
		return true;
	}

	/**
	 * Shows a loading bubble at the given coordinate, makes that coordinate the new endPoint, and
	 * looks up the nearest place on a background thread, which posts it as message 5.
	 */
	public void showPop(double longitude, double latitude) {
		if (pop.isShowing()) {
			pop.dismiss();
		}
		popPoint = CjtFactory.jni.world2View(longitude, latitude);
		
		tv_name.setText("\u6b63\u5728\u52a0\u8f7d\u4e2d");
		tv_address.setText("\u8bf7\u7a0d\u5019");
		// This local is separate from the len field, which keeps its old value until the handler
		// measures the result.
		int len = (int) (paint.measureText("\u6b63\u5728\u52a0\u8f7d\u4e2d") / 2);

		popParent = (ViewGroup) this.getParent();
		switch (popType) {
		case 1:
			pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x
					+ CjtFactory.width / 2 - len - 50, popPoint.y - 70);

			break;
		case 2:
			pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x - len
					- 50, popPoint.y + CjtFactory.height / 2 - 70);

			break;
		case 3:

			pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x - len
					- 50, popPoint.y - 70);

			break;
		default:
			break;
		}

		fPoint = new FPoint64(longitude, latitude);
		endPoint = new GeoPoint(fPoint.getLng(), fPoint.getLat());
		new Thread() {
			public void run() {
				// Degrees are scaled by 100000 and truncated, so 12.345678 becomes 1234567.
				PoiItem nearest = NetWorkUtil.getNearest((int) (fPoint.getLng() * 100000),
						(int) (fPoint.getLat() * 100000));
				Message msg = new Message();
				msg.what = 5;
				msg.obj = nearest;
				handler.sendMessage(msg);
			}

		}.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new timer starts with each surface creation and runs its first tick at once;
		// surfaceDestroyed cancels it.
		mapTimer = new Timer();
		mapTimer.schedule(new MapTask(),0,TIMER_INTERVAL);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mapTimer.cancel();

	}

	/**
	 * 数据更新
	 */
	public boolean checkMapData() {
		
		// On a background thread it joins the block ids, downloads vector data into data, and
		// posts message 1 so the main thread applies the data through drawMapFrame. An empty
		// download sets checkFlag so the next frame checks again. It returns true in both cases.
		if (cmcData != null) {
			checkFlag = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The field is copied and cleared so a later check cannot hand the same
					// request to a second thread.
					CmcData temp = cmcData;
					cmcData = null;
					String array = getNewArray(temp.mBlockIds);

					data = NetWorkUtil.getVectorData(
							"abc", CjtFactory.uid,array, temp.mPackNum);

					if (data == null || data.length == 0) {
						checkFlag = true;

					} else {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						handler.sendMessage(msg);
					}

				}
			}).start();
		}
		return true;
	}

	public class MapTask extends TimerTask{
		private double distance;
		@Override
		public void run() {
		    // In simulation it sets the speed and advances with moveOneJump(200); otherwise navi()
		    // handles real navigation.
		    if (CjtFactory.isSim && CjtFactory.jni.getHasRoute()) { 
				CjtFactory.jni.setSimuSpeed(simuSpeed);
				naviInfo = CjtFactory.jni.moveOneJump(200);
			}else{
				naviInfo = navi();
			}

			// Guidance is reported as message 101 only when a route exists and this tick produced
			// info.
			if (CjtFactory.jni.getHasRoute() == true
					&& naviInfo != null) {

				Message msg = handler.obtainMessage();
				msg.what = 101;
				handler.sendMessage(msg);
			}
			if (CjtFactory.jni.getHasRoute() == true) {
				CarInfo carInfo = CjtFactory.jni.getCarInfo();
				// The car position is converted from scaled integers to degrees; the result is
				// posted as message 102 even when it is null, and the handler skips a null result.
				FPoint64 fPoint64 = CjtFactory.jni
						.getViewPtByRect(
								((double) carInfo.lng) / 100000,
								((double) carInfo.lat) / 100000, 500);

				Message msg2 = handler.obtainMessage();
				msg2.what = 102;
				msg2.obj = fPoint64;
				handler.sendMessage(msg2);
			} else {
			}

			// Skipped during a drag or pinch so the timer does not draw over the gesture.
			if(mode == NONE)
			drawMapFrame();
			
		}
		
	}
	/**
	 * Joins the ids with a comma after each one: [3,7,12] gives "3,7,12," and an empty array gives
	 * an empty string.
	 */
	private String getNewArray(int[] newArr) {
		StringBuilder result = new StringBuilder();

		for (int index = 0; index < newArr.length; index++) {
			result.append(newArr[index]).append(",");
		}
		return result.toString();
	}

	/**
	 * Receives messages from the timer and worker threads and runs them on the thread that created
	 * the view, where drawing, popups and toasts are done.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				drawMapFrame();
				break;
			case 2:

				Toast.makeText(m_ctx, "\u6b63\u5728\u4e0b\u8f7d\u6570\u636e...", Toast.LENGTH_SHORT).show();
				break;
			case 3:

				ToastUtil.showToast(m_ctx, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef\uff01");
				break;
			// Fills the bubble from the nearest-place result. The longer of title and snippet, by
			// character count, is measured, and len is half its width; a width of 120 gives len 60
			// and, for type 3, an x of popPoint.x minus 110. A null result leaves the loading
			// bubble in place.
			case 5:
				item = (PoiItem) msg.obj;
				String name = "";
				String address = "";

				if (item != null) {
					String temp = "";
					if (pop.isShowing()) {
						pop.dismiss();
					}
					if (item.title != null) {
						name = item.title;
						temp = item.title;
					}
					if (item.snippet != null) {
						address = item.snippet;
						if (temp.length() < item.snippet.length()) {
							temp = item.snippet;
						}
					}

					tv_name.setText(name);
					tv_address.setText(address);
					TextPaint paint = tv_name.getPaint();
					 len = (int) (paint.measureText(temp) / 2);
					 
					 if(showPopFlag){
							switch (popType) {
							case 1:
								pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x
										+ CjtFactory.width / 2 - len - 50, popPoint.y - 70);
								break;
							case 2:
								pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x - len
										- 50, popPoint.y + CjtFactory.height / 2 - 70);

								break;
							case 3:

								pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x - len
										- 50, popPoint.y - 70);

								break;
							default:
								break;
							}
					 }
				}

				break;
			// Same as case 5, but it shows the bubble whatever showPopFlag is and does not change
			// item.
			case 6:
				PoiItem startPoiItem = (PoiItem) msg.obj;
				String nameStart = "";
				String AddressStart = "";

				if (startPoiItem != null) {
					String temp = "";
					if (pop.isShowing()) {
						pop.dismiss();
					}
					if (startPoiItem.title != null) {
						nameStart =startPoiItem.title;
						temp = startPoiItem.title;
					}
					if (startPoiItem.snippet != null) {
						AddressStart = startPoiItem.snippet;
						if (temp.length() < startPoiItem.snippet.length()) {
							temp = startPoiItem.snippet;
						}
					}

					tv_name.setText(nameStart);
					tv_address.setText(AddressStart);
					TextPaint paint = tv_name.getPaint();
					 len = (int) (paint.measureText(temp) / 2);
					 
						switch (popType) {
						case 1:
							pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x
									+ CjtFactory.width / 2 - len - 50, popPoint.y - 70);
							break;
						case 2:
							pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x - len
									- 50, popPoint.y + CjtFactory.height / 2 - 70);
					
							break;
						case 3:
					
							pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x - len
									- 50, popPoint.y - 70);
					
							break;
						default:
							break;
						}
				}

				break;
			// Same handling as case 6, for a place passed in as an end point.
			case 7:
				PoiItem endpoint = (PoiItem) msg.obj;
				String nam = "";
				String address1 = "";

				if (endpoint != null) {
					String temp = "";
					if (pop.isShowing()) {
						pop.dismiss();
					}
					if (endpoint.title != null) {
						nam = endpoint.title;
						temp = endpoint.title;
					}
					if (endpoint.snippet != null) {
						address1 = endpoint.snippet;
						if (temp.length() < endpoint.snippet.length()) {
							temp = endpoint.snippet;
						}
					}

					tv_name.setText(nam);
					tv_address.setText(address1);
					TextPaint paint = tv_name.getPaint();
					len = (int) (paint.measureText(temp) / 2);
					 
						switch (popType) {
						case 1:
							pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x
									+ CjtFactory.width / 2 - len - 50, popPoint.y - 70);
							break;
						case 2:
							pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x - len
									- 50, popPoint.y + CjtFactory.height / 2 - 70);
					
							break;
						case 3:
					
							pop.showAtLocation(popParent, Gravity.NO_GRAVITY, popPoint.x - len
									- 50, popPoint.y - 70);
					
							break;
						default:
							break;
						}
				}

				break;
				// Reports a place to the POI listener without showing the bubble.
				case 8:
					item = (PoiItem) msg.obj;
					if (myListener != null) {
						myListener.onTouchPoiChanged(item);
					}
					break;
					
					// Passes on the static naviInfo, which a later tick may have replaced since
					// this message was posted.
					case 101:
						if (MapViewGroup.naviInfoListener != null) {
							MapViewGroup.naviInfoListener.getNaviInfo(naviInfo);
						}
						break;
					case 102:
						if (MapViewGroup.hasStreetViewListener != null) {
							if(msg.obj!=null){
								FPoint64 fPoint64 = (FPoint64) msg.obj;
								MapViewGroup.hasStreetViewListener.hasStreetView(fPoint64);
							}
						}
						break;
			}
		}
	};
}
