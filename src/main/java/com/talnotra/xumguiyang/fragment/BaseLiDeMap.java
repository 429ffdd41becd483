/*
 * Provides a fragment base that drives a MapViewGroup with tap and long-press handling, zoom and
 * locate buttons, and a location client. A tap clears the overlays and redraws the my-location
 * marker from the saved coordinates. It then adds a marker at the tapped point, records it in
 * mSelectPoint and calls the subclass hook. A long press only records the point and calls its
 * hook. Location fixes are written into mUserPreferences only on the first fix or after
 * requestLocClick, and the marker is always drawn from those saved values. init must run after
 * mView exists, and onDestroy stops the client that init started.
 */
package com.talnotra.xumguiyang.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.dorteren.mapapi.core.FPoint64;
import com.dorteren.mapapi.map.GeoPoint;
import com.dorteren.mapapi.map.MapViewGroup;
import com.dorteren.mapapi.map.TouchMapListener;
import com.talnotra.xumguiyang.R;

public abstract class BaseLiDeMap extends BaseFragment {

	public MapViewGroup mMapViewGroup;

	private LocationClient mLocClient;
	private LocationData locData = null;
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Set by requestLocClick and cleared once a fix has been saved, so only the next fix after a
	 * manual request is applied.
	 */
	boolean isRequest = false;// 是否手动触发请求定位
	boolean isFirstLoc = true;// 是否首次定位

	/**
	 * Written before either subclass hook is called, so the hooks and any later work can read the
	 * latest tapped or long-pressed point.
	 */
	protected FPoint64 mSelectPoint = null;// 最后选择的点
	private Drawable mDrawableStart;
	protected void init() {
		mMapViewGroup = (MapViewGroup) mView.findViewById(R.id.mapview);// 得到MapViewGroup对象
		mDrawableStart = getResources().getDrawable(
				R.drawable.ic_map_center_location);
		mMapViewGroup.setZoomLevel(12);

		mMapViewGroup.addTouchMapListener(new TouchMapListener() {

			@Override
			public void onClickMapView(FPoint64 point) {
				// 地图点击事件
				if (point != null) {
					// This GeoPoint constructor takes longitude first, then latitude.
					GeoPoint geoPoint = new GeoPoint(point.getLng(),
							point.getLat());
					// Clearing all overlays here removes the previous tap marker, so at most one
					// selection marker is on the map next to the location marker.
					addMyLocationOverLay(false);
					mMapViewGroup.addMarker(geoPoint,
							((BitmapDrawable) mDrawableStart).getBitmap());
					mMapViewGroup.invalidate();
					mSelectPoint = point;
					onClickMapViewResult(point);
				}
			}

			@Override
			public void onLongTouch(FPoint64 point) {
				mSelectPoint = point;
				onMapViewLongTouch(point);
			}
		});

		ImageButton location = (ImageButton) mView
				.findViewById(R.id.btn_location);
		location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestLocClick();
			}
		});
		// 放大
		ImageButton zoomout = (ImageButton) mView
				.findViewById(R.id.btn_zoom_out);
		zoomout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMapViewGroup.zoomIn();
			}
		});
		// 缩小
		ImageButton zoomin = (ImageButton) mView.findViewById(R.id.btn_zoom_in);
		zoomin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMapViewGroup.zoomOut();
			}
		});

		initMyLocation();
	}

	/**
	 * 手动触发一次定位请求
	 */
	public void requestLocClick() {
		isRequest = true;
		// Needs mLocClient, which is only created by initMyLocation inside init, so this must not
		// be called before init.
		mLocClient.requestLocation();
		Toast.makeText(mContext, "正在定位……", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 清除覆盖物并在保存的位置添加我的位置标记
	 */
	private void addMyLocationOverLay(boolean isNeedCenter) {
		// Clears every overlay, including any tap marker, before the location marker is redrawn.
		mMapViewGroup.getOverlays().clear();
		// Uses the coordinates saved in preferences, not the live locData, so the marker moves
		// only after a fix has been saved.
		GeoPoint location = new GeoPoint(mUserPreferences.getLongitude(),
				mUserPreferences.getLatitude());
		mMapViewGroup.addMarker(
				location,
				((BitmapDrawable) mContext.getResources().getDrawable(
						R.drawable.men_one)).getBitmap());
		if (isNeedCenter)
			mMapViewGroup.setCenter(mUserPreferences.getLongitude(),
					mUserPreferences.getLatitude());

		mMapViewGroup.invalidate();
	}

	/**
	 * 初始化我的定位
	 */
	private void initMyLocation() {
		mLocClient = new LocationClient(getActivity().getApplicationContext());
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
		// Draws and centres on the previously saved location right away, before the client has
		// delivered any fix.
		addMyLocationOverLay(true);

	}

	/**
	 * 处理用户选择触发地图点事件
	 * 
	 */
	public abstract void onClickMapViewResult(FPoint64 point);

	/**
	 * 处理用户长按触发地图点事件
	 * 
	 * 
	 */
	public abstract void onMapViewLongTouch(FPoint64 point);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// mLocClient is null if init never ran, so the check avoids calling stop on nothing.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;

			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0即可
			locData.accuracy = location.getRadius();

			locData.direction = location.getDerect();
			// 更新定位数据
			if (isRequest || isFirstLoc) {
				Log.d("LocationOverlay", "receive location, animate to it");

				mUserPreferences.setLocation(locData.latitude,
						locData.longitude);

				// 保存反向地理编码得到的地址
				String province = location.getProvince();
				String city = location.getCity();
				// Missing parts become empty strings before being joined. For example, district
				// "A", street null and number "5" give the address "A5".
				String street = location.getDistrict()==null?"":location.getDistrict();
				String streetNumber = location.getStreet()==null?"":location.getStreet();
				String streetNo = location.getStreetNumber()==null?"":location.getStreetNumber();
				String address = street + streetNumber + streetNo;
				// address is never null after the concatenation, so in practice this tests only
				// province and city.
				if (province != null && city != null && address != null) {
					mUserPreferences.setLocationAddress(province, city, address);
				}

				isRequest = false;
				addMyLocationOverLay(true);
			}
			// 首次定位完成
			isFirstLoc = false;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
