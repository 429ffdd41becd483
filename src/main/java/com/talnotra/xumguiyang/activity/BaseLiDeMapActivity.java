/*
 * Map base screen: init must be called after the content view holds the mapview and the zoom and
 * location buttons. It creates the map engine once per process and then starts a location client
 * whose first fix is stored in mUserPreferences. Both the "my location" marker and the tap marker
 * are drawn by clearing the overlays and re-adding the saved position, so at most one tapped
 * marker is visible at a time.
 */
package com.talnotra.xumguiyang.activity;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.core.FPoint64;
import com.dorteren.mapapi.map.GeoPoint;
import com.dorteren.mapapi.map.MapViewGroup;
import com.dorteren.mapapi.map.TouchMapListener;
import com.talnotra.xumguiyang.R;

/**
 * Screen on the map engine's MapViewGroup (id mapview of the content view): init() starts the
 * engine, the zoom and location buttons and the location client; taps and, when mIsNeedLongTouch
 * is set, long presses store the point in mSelectPoint and reach the subclass.
 */
public abstract class BaseLiDeMapActivity extends BaseActivity
{
	/**
	 * When false, long presses are ignored and mSelectPoint is updated only by taps.
	 */
	protected boolean mIsNeedLongTouch = false;
	protected FPoint64 mSelectPoint = null;// 最后选择的点
	public MapViewGroup mMapViewGroup;
	private LocationClient mLocClient;
	/**
	 * Lets only the first fix after start or after a tap on the location button be applied, so
	 * later periodic fixes do not move the map.
	 */
	private boolean isFirstLoc = true;

	protected void init() {
		// The static flag keeps the engine from being initialized again when another map screen
		// opens in the same process.
		if (!CjtFactory.initilized) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			CjtFactory.init(getApplicationContext(), dm.widthPixels, dm.heightPixels);
		}
		mMapViewGroup = (MapViewGroup) findViewById(R.id.mapview);
		mMapViewGroup.setZoomLevel(12);
		mMapViewGroup.addTouchMapListener(new TouchMapListener() {
			@Override
			public void onClickMapView(FPoint64 point) {
				if (point != null) {
					// Clears every overlay and redraws the saved position without moving the map,
					// so the previous tap marker disappears before the new one is added.
					addMyLocationOverLay(false);
					// GeoPoint takes longitude before latitude, matching the order used for the
					// saved position.
					mMapViewGroup.addMarker(new GeoPoint(point.getLng(), point.getLat()),
							BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_center_location));
					mSelectPoint = point;
					onClickMapViewResult(point);
				}
			}

			@Override
			public void onLongTouch(FPoint64 point) {
				if (mIsNeedLongTouch && point != null) {
					mSelectPoint = point;
					onMapViewLongTouch(point);
				}
			}
		});
		findViewById(R.id.btn_zoom_out).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMapViewGroup.zoomIn();
			}
		});
		findViewById(R.id.btn_zoom_in).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMapViewGroup.zoomOut();
			}
		});
		findViewById(R.id.btn_location).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFirstLoc = true;
				mLocClient.requestLocation();
			}
		});

		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null || !isFirstLoc) {
					return;
				}
				isFirstLoc = false;
				mUserPreferences.setLocation(location.getLatitude(), location.getLongitude());
				// Missing parts become empty strings; for example, district "A", street null and
				// number "5" produce "A5".
				String address = (location.getDistrict() == null ? "" : location.getDistrict())
						+ (location.getStreet() == null ? "" : location.getStreet())
						+ (location.getStreetNumber() == null ? "" : location.getStreetNumber());
				// Province and city are saved only when both are known, but the address string
				// still goes to setAddrress below.
				if (location.getProvince() != null && location.getCity() != null) {
					mUserPreferences.setLocationAddress(location.getProvince(), location.getCity(), address);
				}
				addMyLocationOverLay(true);
				setAddrress(address);
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
		// Draws the position saved in mUserPreferences, which may come from an earlier session,
		// before the first fix arrives.
		addMyLocationOverLay(true);
	}

	/** 清除覆盖物并在保存的位置添加我的位置标记 */
	private void addMyLocationOverLay(boolean isNeedCenter) {
		mMapViewGroup.getOverlays().clear();
		mMapViewGroup.addMarker(new GeoPoint(mUserPreferences.getLongitude(), mUserPreferences.getLatitude()),
				BitmapFactory.decodeResource(getResources(), R.drawable.men_one));
		if (isNeedCenter) {
			mMapViewGroup.setCenter(mUserPreferences.getLongitude(), mUserPreferences.getLatitude());
		}
		mMapViewGroup.invalidate();
	}

	@Override
	public void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
	}

	/** 处理用户点击地图点事件 */
	public abstract void onClickMapViewResult(FPoint64 point);

	/** 处理用户长按地图点事件 */
	public abstract void onMapViewLongTouch(FPoint64 point);

	/** 定位得到新地址 */
	public abstract void setAddrress(String address);
}
