/*
 * Shows a Baidu map with the device position and lets the user pick a place or a bus line, then
 * draws it on the map and fills a detail panel. onCreateView calls initPeopleFragment, which binds
 * the views, starts a location request through the application object and creates the bus line
 * searcher; its results come back to onGetBusLineResult. Search screens are opened for a result
 * with request codes 303 (place) and 304 (bus line). onActivityResult sends a place to
 * showPOIItemLayout and a bus line to a search by uid. mSelectPOIItem, route and myLocation hold
 * the current selection, and the click handlers read them to seed later searches.
 */
package com.talnotra.xumguiyang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.activity.BusSearchActivity;
import com.talnotra.xumguiyang.map.util.BusLineOverlay;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.BusDetailActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.POISearchActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.RouteSearchActivity;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

/**
 * The fragment is its own click listener for every bound control and also receives the bus line
 * search results.
 */
public class PeopleLiDeMapNew extends BaseFragment implements View.OnClickListener,OnGetBusLineSearchResultListener{
	private BaiduMap mBaiduMap;
	// 定位相关
	protected MyApplication app = null;
	/**
	 * One listener instance serves every location request, so isFirstLoc is kept from one request
	 * to the next.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Last fix received. It stays null until the first callback and is sent to the place search
	 * screen as the search origin.
	 */
	private BDLocation myLocation;
	/**
	 * requestLocClick sets this back to true, so a manual request recenters the map again.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	private MapView mMapView;
	private ImageView mBtnSearch = null;
	private ImageView mLocationImageView;
	private ImageView mBtnClear = null;
	private Intent intent;
	/**
	 * Set by a place pick or a bus line pick and cleared by the clear button. While it is set, the
	 * around search and the route search use it instead of the device position.
	 */
	private PoiInfo mSelectPOIItem = null;
	private BusLineSearch mBusLineSearch = null;
	/**
	 * Holds a result only after a successful bus line search. The bus detail button does nothing
	 * while it is null.
	 */
	private BusLineResult route = null;
	/**
	 * Created once per view and also registered as the map's marker click listener.
	 */
	private BusLineOverlay overlay;
	private Marker mMarkerPoi;
	

	/**
	 * Each of the three paths that change these panels (place shown, bus line shown, clear) sets
	 * all three, leaving exactly one visible.
	 */
	private LinearLayout  mPOIItemLayout = null;
	private LinearLayout  mBusItemLayout = null;
	private LinearLayout  mPOIItemMarginLayout = null;
	

	private TextView mPOINameTextView = null;
	private TextView mPOISnaptTextView = null;
	private TextView mSearchTextView = null;
	private TextView mBusNameTextView = null;
	private TextView mBusTimeTextView = null;
	private LinearLayout mBusDetailLayout = null;
	private LinearLayout mSearchAroundLayout = null;
	private LinearLayout mSearchRouteLayout = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_people_map_new, null);
		// mView must be set before initPeopleFragment, because every control is looked up through
		// it.
		this.mView = v;
		this.initPeopleFragment();

		return mView;
	}

	@Override
	public void onDestroy() {
		// Location and search are stopped before the map is destroyed. mMapView is then nulled,
		// and the location listener checks for that to ignore late fixes.
		app.stopLocation();
		mBusLineSearch.destroy();
		mMapView.onDestroy();
		mMapView = null;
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

	/**
	 * 初始化控件
	 */
	private void initPeopleFragment() {
		// The application object owns the location client, and all start and stop calls go through
		// it.
		app = (MyApplication) mContext.getApplication();
		mBtnSearch = (ImageView) mView.findViewById(R.id.activity_bmfw_map_search_icon);
		
		mMapView = (MapView) mView.findViewById(R.id.mapview);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// NORMAL mode, with true enabling direction, and null means no custom marker icon.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null));
		
		
		// The fix arrives later in myListener, which calls stopLocation on every path, so each
		// start works as a one-shot request.
		app.startLocation(myListener);
	
		mBtnSearch.setOnClickListener(this);
		
		mBusLineSearch = BusLineSearch.newInstance();
		mBusLineSearch.setOnGetBusLineSearchResultListener(this);
		overlay = new BusLineOverlay(mBaiduMap);
		// Marker taps on the map go to the bus line overlay.
		mBaiduMap.setOnMarkerClickListener(overlay);
		mBtnClear = (ImageView)mView.findViewById(R.id.activity_map_search_clear_icon);
		
		mPOIItemLayout = (LinearLayout)mView.findViewById(R.id.activity_map_search_item_detail_layout);
		mBusItemLayout = (LinearLayout)mView.findViewById(R.id.activity_map_bus_item_detail_layout);
		mPOIItemMarginLayout = (LinearLayout)mView.findViewById(R.id.activity_map_search_margin_layout);
		mPOINameTextView = (TextView)mView.findViewById(R.id.item_poi_name_text);
		mPOISnaptTextView = (TextView)mView.findViewById(R.id.item_poi_snapt_text);
		mBusNameTextView = (TextView)mView.findViewById(R.id.item_bus_name_text);
		mBusTimeTextView = (TextView)mView.findViewById(R.id.item_bus_time_text);
		mSearchTextView = (TextView)mView.findViewById(R.id.activity_map_search_key_auto_new);
		mBusDetailLayout = (LinearLayout)mView.findViewById(R.id.bus_detail_layout);
		mSearchAroundLayout = (LinearLayout)mView.findViewById(R.id.search_around_layout);
		mSearchRouteLayout = (LinearLayout)mView.findViewById(R.id.activity_map_search_route_layout);
		mLocationImageView = (ImageView) mView.findViewById(R.id.activity_people_map_locate_btn);
		mLocationImageView.setOnClickListener(this);
		mBusDetailLayout.setOnClickListener(this);
		mBtnClear.setOnClickListener(this);
		mSearchTextView.setOnClickListener(this);
		mSearchAroundLayout.setOnClickListener(this);
		mSearchRouteLayout.setOnClickListener(this);
		initData();
		
		
		
	}

	private void initData() {
		// The second call runs after the first has shifted later children down by one, so it
		// removes the child that was originally at index 3.
		mMapView.removeViewAt(1);
		mMapView.removeViewAt(2);
		mMapView.showZoomControls(false);
	}

	
	
	/**
	 * 调用系统的应用详情界面
	 */
	private void getAppDetailSettingIntent() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// API 9 and above open the app's details page with the standard settings action and a
		// package URI. Older versions target the settings activity by class name and pass the
		// package as an extra.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package",
					mContext.getPackageName(), null));
		} else if (android.os.Build.VERSION.SDK_INT <= 8) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					mContext.getPackageName());
		}
		startActivity(intent);
	}
	
	/**
	 * Makes a picked place the selection, clears every overlay including any bus line, switches to
	 * the place panel and drops a draggable marker, then centres on it. poiItem.location must not
	 * be null.
	 */
	private void showPOIItemLayout(PoiInfo poiItem) {
		mSelectPOIItem = poiItem;
		mSearchTextView.setText(poiItem.name);
		mBtnClear.setVisibility(View.VISIBLE);

		mBaiduMap.clear();
		
		
		mBusItemLayout.setVisibility(View.GONE);
		mPOIItemLayout.setVisibility(View.VISIBLE);
		mPOIItemMarginLayout.setVisibility(View.GONE);
		
		mPOINameTextView.setText(poiItem.name);
		// The place panel shows only the name. The snippet line is emptied and hidden.
		mPOISnaptTextView.setVisibility(View.GONE);
		mPOISnaptTextView.setText("");

		LatLng llA = new LatLng(poiItem.location.latitude,poiItem.location.longitude);
		BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.btn_poi_list);
		MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA)
				.zIndex(9).draggable(true);
		mMarkerPoi = (Marker) mBaiduMap.addOverlay(ooA);
		zoomToSpan(mMarkerPoi);
	}
	/**
	 * The bounds contain a single point, so the map centres on the marker. It returns without
	 * change when the map or the marker is null.
	 */
	public void zoomToSpan(Marker marker) {
		if (mBaiduMap == null || marker == null) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		builder.include(marker.getPosition());
		
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Anything other than RESULT_OK is ignored.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 303:
				// The place search returns a PoiInfo under "myLocation", the same key that carries
				// a BDLocation when the screen is opened.
				PoiInfo poi = (PoiInfo)data.getParcelableExtra("myLocation");
				if(poi!=null){
					showPOIItemLayout(poi);
				}
				break;
			case 304:
				PoiInfo busLineItem = (PoiInfo)data.getParcelableExtra("busline_model");
				if(busLineItem!=null){
					mSelectPOIItem = busLineItem;
					// The map is cleared now, and the line is drawn later in onGetBusLineResult.
					// The city is the one stored in user preferences, which the location listener
					// writes on a first fix.
					mBaiduMap.clear();
					mBusLineSearch.searchBusLine((new BusLineSearchOption()).city(mUserPreferences.getLocationAddressCity()).uid(mSelectPOIItem.uid));
				}
				break;
	
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * This fragment has no broadcasts or error UI of its own to handle.
	 */
	@Override
	protected void handleBroadcaster(Intent intent) {
		
	}

	@Override
	protected void handleErrorUI() {
		
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				app.stopLocation();
				return;
			}

			// A criteria error stops requests and shows a toast, then returns without touching the
			// map.
			if (location.getLocType() == BDLocation.TypeCriteriaException) {
				app.stopLocation();
				ToastUtil
						.showToast(mContext,
								1,
								"\u5b9a\u4f4d\u5931\u8d25,\u8bf7\u5728\u624b\u673a\u8bbe\u7f6e\u5185\u5f00\u542f\u5b9a\u4f4d\u6743\u9650,\u66f4\u597d\u7684\u5b9a\u4f4d\u95ee\u9898\u4f4d\u7f6e.");
				return;
			}

			// The accuracy radius comes from the fix. The direction is a fixed 100, not a reading.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			myLocation = location;
			// Only the first fix after a start recentres at zoom 17 and saves the coordinates and
			// address.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(17.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(builder.build()));
				mUserPreferences.setLocation(location.getLatitude(),
						location.getLongitude());
				String province = location.getProvince();
				String city = location.getCity();
				// Missing parts become empty strings. For example, district "A", no street and
				// number "5" give "A5".
				String address = location.getDistrict()==null?"":location.getDistrict();
				address = address + (location.getStreet()==null?"":location.getStreet());
				address = address + (location.getStreetNumber()==null?"":location.getStreetNumber());
				// address can no longer be null here, so only a missing province or city skips the
				// save.
				if(province!=null&&city!=null&&address!=null){
					mUserPreferences.setLocationAddress(province, city, address);
				}
				
			}
			app.stopLocation();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onGetBusLineResult(BusLineResult result) {
		// On failure the map and panels stay as they were, and only route is cleared.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			route = null;
			ToastUtil.showToast(mContext, 0, "抱歉，未找到结果");
			return;
		}
		mBaiduMap.clear();
		route = result;
		// The old overlay is removed before new data is set, so lines from an earlier search are
		// not left drawn.
		overlay.removeFromMap();
		overlay.setData(result);
		overlay.addToMap();
		overlay.zoomToSpan();
		
		mBusItemLayout.setVisibility(View.VISIBLE);
		mPOIItemLayout.setVisibility(View.GONE);
		mPOIItemMarginLayout.setVisibility(View.GONE);
		
		mSearchTextView.setText(result.getBusLineName());
		mBusNameTextView.setText(result.getBusLineName());
		// The service hours are shown only when both the start and end times exist.
		if(result.getStartTime()!=null && result.getEndTime()!=null){
			mBusTimeTextView.setVisibility(View.VISIBLE);
			// substring(11) keeps the text after the first 11 characters of the formatted date.
			mBusTimeTextView.setText(DateFormatUtil.dateToStr(result.getStartTime()).substring(11)
					+"-"
					+DateFormatUtil.dateToStr(result.getEndTime()).substring(11));
		}else{
			mBusTimeTextView.setVisibility(View.GONE);
		}
		mBtnClear.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bmfw_map_search_icon:
			intent = new Intent(mContext, BusSearchActivity.class);
			startActivityForResult(intent, 304);
			break;
		case R.id.activity_map_search_clear_icon:
			mBaiduMap.clear();
			mSearchTextView.setText("");
			mBtnClear.setVisibility(View.INVISIBLE);
			mPOIItemLayout.setVisibility(View.GONE);
			// Clearing goes back to the spacer layout and drops the selection, so later searches
			// use the device position again.
			mPOIItemMarginLayout.setVisibility(View.VISIBLE);
			mBusItemLayout.setVisibility(View.GONE);
			mSelectPOIItem = null;
			break;
		case R.id.activity_map_search_key_auto_new:
			intent = new Intent(mContext, POISearchActivity.class);
			// This sends the device position, which is still null before the first fix.
			intent.putExtra("myLocation", myLocation);
			startActivityForResult(intent, 303);
			break;
		case R.id.search_around_layout:
			intent = new Intent(mContext, POISearchActivity.class);
			intent.putExtra("myLocation", myLocation);
			// When a place is selected, its coordinates replace the device position as the centre
			// of the around search.
			if(mSelectPOIItem!=null){
				BDLocation around = new BDLocation();
				around.setLatitude(mSelectPOIItem.location.latitude);
				around.setLongitude(mSelectPOIItem.location.longitude);
				intent.putExtra("myLocation", around);
			}
			startActivityForResult(intent, 303);
			break;
		case R.id.bus_detail_layout:
			if (route == null) break;
			intent = new Intent(mContext, BusDetailActivity.class);
			intent.putExtra("busDetail", 2001);
			intent.putExtra("backMap",route);
			startActivity(intent);
			break;
		case R.id.activity_map_search_route_layout:
			intent = new Intent(mContext, RouteSearchActivity.class);
			if(mSelectPOIItem!=null){
				intent.putExtra("poi_model",mSelectPOIItem);
			}
			// onActivityResult has no case for 305, so the route screen's result is ignored.
			startActivityForResult(intent, 305);
			break;
		case R.id.activity_people_map_locate_btn:
			requestLocClick();
			break;
		default:
			break;
		}

	}
	
	
	/**
	 * 手动请求定位
	 */
	public void requestLocClick() {
		// Resetting the flag makes the next fix recentre, zoom and re-save the location, as at
		// startup.
		isFirstLoc = true;
		app.startLocation(myListener);
		ToastUtil.showToast(mContext, 0
				, "\u6b63\u5728\u5b9a\u4f4d\u2026\u2026");
	}
}
