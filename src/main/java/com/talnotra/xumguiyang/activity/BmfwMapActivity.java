/*
 * Shows a Baidu map of the user's surroundings and lets the user look up places and bus lines,
 * drawing the chosen result on it. onCreate builds the views, registers the location listener with
 * the application and hides some built-in map controls. The first successful fix centres the map,
 * saves the position and address to preferences and stops location. Taps start search screens for
 * a result; onActivityResult either marks a returned place or starts a bus-line search whose
 * callback, onGetBusLineResult, draws the line and fills the bus panel. mSelectPOIItem, route and
 * myLocation carry state between these steps.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.talnotra.xumguiyang.map.util.BusLineOverlay;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.BusDetailActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.POISearchActivity;
import com.talnotra.xumguiyang.mvp.ui.aboutmap.RouteSearchActivity;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

public class BmfwMapActivity extends BaseActivity implements View.OnClickListener,OnGetBusLineSearchResultListener {
	
	/**
	 * Set in initView; it starts location there and stops it after a good fix and in onDestroy.
	 */
	protected MyApplication app = null;
	
	private MapView mMapView;
  	private BaiduMap mBaiduMap;
  	private MyLocationListenner myListener = new MyLocationListenner();
  	/**
  	 * Latest fix from the listener; null until one arrives, so a place search opened earlier gets
  	 * a null "myLocation" extra.
  	 */
  	private BDLocation myLocation;
    /**
     * Only the first good fix moves the camera and writes the location and address to preferences.
     */
    boolean isFirstLoc = true;// 是否首次定位

	private ImageView mBtnSearch =null;
	private ImageView mBtnClear = null;
	
	/**
	 * Place or bus line picked last, set by showPOIItemLayout or the bus-search result and cleared
	 * by the clear button; it centres the around search and becomes the route search's
	 * "poi_model".
	 */
	private PoiInfo mSelectPOIItem = null;
	private Marker mMarkerPoi;

	private LinearLayout mPOIItemLayout = null ;
	private LinearLayout mBusItemLayout = null ;
	private LinearLayout mPOIItemMarginLayout = null ;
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
		setContentView(R.layout.activity_people_map_new);
		initTitle();
		initView();
		initData();
	}

	/**
	 * Created in initView and destroyed in onDestroy; route keeps the last successful bus result
	 * and is reset to null when a search fails.
	 */
	private BusLineSearch mBusLineSearch = null;// 搜索模块
	private BusLineResult route = null;
	private Intent intent;
	private BusLineOverlay overlay;
	private void initView() {
		app = (MyApplication) getApplication();
		
		mBtnSearch = (ImageView) findViewById(R.id.activity_bmfw_map_search_icon);
		// 地图初始化
		mMapView =  (MapView) findViewById(R.id.mapview);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		// NORMAL mode draws the location dot without making the camera follow it; the listener
		// moves the camera itself, once.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
		
		//注册监听 及初始化定位
		app.startLocation(myListener);
		
		mBtnSearch.setOnClickListener(this);
		
		mBusLineSearch = BusLineSearch.newInstance();
        mBusLineSearch.setOnGetBusLineSearchResultListener(this);
        // The overlay needs the map, so it is built after getMap; registering it as marker
        // listener sends taps on route markers to it.
        overlay = new BusLineOverlay(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(overlay);
        
        
		mBtnClear = (ImageView) findViewById(R.id.activity_map_search_clear_icon);
		mPOIItemLayout = (LinearLayout)findViewById(R.id.activity_map_search_item_detail_layout);
		mBusItemLayout = (LinearLayout)findViewById(R.id.activity_map_bus_item_detail_layout);
		mPOIItemMarginLayout = (LinearLayout)findViewById(R.id.activity_map_search_margin_layout);
		
		mPOINameTextView = (TextView)findViewById(R.id.item_poi_name_text);
		mPOISnaptTextView = (TextView)findViewById(R.id.item_poi_snapt_text);
		mBusNameTextView = (TextView)findViewById(R.id.item_bus_name_text);
		mBusTimeTextView = (TextView)findViewById(R.id.item_bus_time_text);

		mSearchTextView = (TextView)findViewById(R.id.activity_map_search_key_auto_new);
		mBusDetailLayout = (LinearLayout)findViewById(R.id.bus_detail_layout);
		mSearchAroundLayout = (LinearLayout)findViewById(R.id.search_around_layout);
		mSearchRouteLayout = (LinearLayout)findViewById(R.id.activity_map_search_route_layout);
		
		mBusDetailLayout.setOnClickListener(this);
		mBtnClear.setOnClickListener(this);
		mSearchTextView.setOnClickListener(this);
		mSearchAroundLayout.setOnClickListener(this);
		mSearchRouteLayout.setOnClickListener(this);
		
	}

	/**
	 * Indexes shift after the first removal, so removeViewAt(2) takes the child that was at index
	 * 3 before; children 1 and 3 of the original order go.
	 */
	private void initData(){
		// 移除地图自带的子控件
		mMapView.removeViewAt(1);
		mMapView.removeViewAt(2);
		//隐藏放大缩小按钮
        mMapView.showZoomControls(false);
	}
	
	@Override
	protected void handleErrorUI() {
		
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_people_map_new_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.people_map;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		
	}

	@Override
	protected void initTitleLeftButton() {
		
	}

	@Override
	protected void initTitleRightButton() {
		
	}
	

	@Override
	public void onDestroy() {
		
		//stop location
		app.stopLocation();
		mBusLineSearch.destroy();
		mMapView.onDestroy();
		mMapView = null;
		
		super.onDestroy();
	}
	
	/**
	 * Request codes: 303 place search, 304 bus search, 305 route search; onActivityResult handles
	 * results for 303 and 304.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.activity_bmfw_map_search_icon:
			intent = new Intent(mContext, BusSearchActivity.class);
			startActivityForResult(intent, 304);
			break;
		case R.id.activity_map_search_clear_icon:
			// Removes every overlay and puts the panels back in their empty-search layout.
			mBaiduMap.clear();
			mSearchTextView.setText("");
			mBtnClear.setVisibility(View.INVISIBLE);
			mPOIItemLayout.setVisibility(View.GONE);
			mPOIItemMarginLayout.setVisibility(View.VISIBLE);
			mBusItemLayout.setVisibility(View.GONE);
			mSelectPOIItem = null;
			break;
		case R.id.activity_map_search_key_auto_new:	
			intent = new Intent(mContext, POISearchActivity.class);
			intent.putExtra("myLocation", myLocation);
			startActivityForResult(intent, 303);
			break;
		case R.id.search_around_layout:	//搜索周边
			intent = new Intent(mContext, POISearchActivity.class);
			// With no selected place the search is centred on the user's position.
			intent.putExtra("myLocation", myLocation);
			if (mSelectPOIItem != null) {
				// Carries only the picked place's coordinates and replaces the extra put above
				// under the same key.
				BDLocation around = new BDLocation();
				around.setLatitude(mSelectPOIItem.location.latitude);
				around.setLongitude(mSelectPOIItem.location.longitude);
				intent.putExtra("myLocation", around);
			}
			startActivityForResult(intent, 303);
			break;
		case R.id.bus_detail_layout:
			// route is null here if the last bus search failed: there are no stations to show.
			if (route == null) break;
			intent = new Intent(mContext, BusDetailActivity.class);
			intent.putExtra("busDetail", 2001);
			intent.putExtra("backMap", route);
			startActivity(intent);
			break;
		case R.id.activity_map_search_route_layout: //搜索路径
			intent = new Intent(mContext, RouteSearchActivity.class);
			if (mSelectPOIItem != null) {
				intent.putExtra("poi_model", mSelectPOIItem);
			}
			startActivityForResult(intent, 305);
			break;
		}
		
	}
	
	/**
	 * Clearing the map first removes any drawn bus line before the single place marker is added;
	 * poiItem.location must be non-null.
	 */
	private void showPOIItemLayout(PoiInfo poiItem) {
		mSelectPOIItem = poiItem;//将选中的兴趣点model赋给全局model
		mSearchTextView.setText(poiItem.name);
		mBtnClear.setVisibility(View.VISIBLE);
		mBaiduMap.clear();
		mBusItemLayout.setVisibility(View.GONE);
		mPOIItemLayout.setVisibility(View.VISIBLE);
		mPOIItemMarginLayout.setVisibility(View.GONE);
		mPOINameTextView.setText(poiItem.name);
		mPOISnaptTextView.setVisibility(View.GONE);;
		mPOISnaptTextView.setText("");
		LatLng llA = new LatLng(poiItem.location.latitude,poiItem.location.longitude);
		BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.btn_poi_list);
	    // The marker is draggable with z-index 9; its reference is kept in mMarkerPoi.
	    MarkerOptions ooA = new MarkerOptions().position(llA)
	    									   .icon(bdA)
	    									   .zIndex(9)
	    									   .draggable(true);
	    mMarkerPoi = (Marker) (mBaiduMap.addOverlay(ooA));
	    zoomToSpan(mMarkerPoi);//缩放地图
	}
	
	/**
	 * The bounds hold one point, so they have zero size and the update centres the map on the
	 * marker; a null map or marker leaves the view unchanged.
	 */
	public void zoomToSpan(Marker marker) {
        if (mBaiduMap == null) {
            return;
        }
        
        if (marker == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(marker.getPosition());
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and super is called only in that case; data is read without a
		// null check.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 303:
				PoiInfo poi = (PoiInfo)data.getParcelableExtra("myLocation");
				if (poi != null) {
					showPOIItemLayout(poi);
				}
			break;
			case 304:
				PoiInfo busLineItem = (PoiInfo)data.getParcelableExtra("busline_model");
				if (busLineItem != null) {
					//将选中的兴趣点model赋给全局model
					mSelectPOIItem = busLineItem;
					mBaiduMap.clear();
					// Searches by the picked line's uid in the city kept in preferences; the
					// answer comes asynchronously to onGetBusLineResult.
					mBusLineSearch.searchBusLine(new BusLineSearchOption().city(mUserPreferences.getLocationAddressCity()).uid(mSelectPOIItem.uid));
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Handles each fix: ignored after onDestroy, a toast on a permission-type failure,
         * otherwise the dot is updated and location stopped.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
            	return;
            }
            // Location is not stopped in this branch, so further fixes can still arrive.
            if ((location.getLocType() == BDLocation.TypeCriteriaException)){
            	ToastUtil.showToast(mContext, 1, "定位失败,请在手机设置内开启定位权限.");
            } else {
            	MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        		mBaiduMap.setMyLocationData(locData);
        		myLocation = location;
            	if (isFirstLoc) {
	                isFirstLoc = false;
	                LatLng ll = new LatLng(location.getLatitude(),
	                        location.getLongitude());
	                MapStatus.Builder builder = new MapStatus.Builder();
	                builder.target(ll).zoom(17.0f);
	                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	                //将经纬度存入preference
	                mUserPreferences.setLocation(location.getLatitude(), location.getLongitude());
	                //获取当前位置信息
	                String province = location.getProvince();
	    	        String city = location.getCity();
	    	        String district = location.getDistrict();
	    	        // Missing parts become empty strings, so district "A", null street and null
	    	        // number give address "A"; the concatenation is never null, leaving province
	    	        // and city as the real checks.
	    	        district = district == null ? "":district;
	    	        String street = location.getStreet();
	    	        street = street == null ? "":street;
	    	        String streetNumber = location.getStreetNumber();
	    	        streetNumber = streetNumber == null ? "":streetNumber;
	    	        String address = district + street + streetNumber;
	    	        
	    	        if(province != null && city != null && address != null){
	    	        	 mUserPreferences.setLocationAddress(province, city, address);
	    	        }
	            }
            	//stop location query
            	app.stopLocation();
            }
           
        }
        
        public void onReceivePoi(BDLocation poiLocation) {
        }

    }

	/**
	 * A failure nulls route so the bus-detail tap does nothing; success redraws the line, zooms to
	 * it and swaps in the bus panel.
	 */
	@Override
	public void onGetBusLineResult(BusLineResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			route = null;
			ToastUtil.showToast(mContext, 0, "抱歉，未找到结果");
			return;
		}
		mBaiduMap.clear();
		route = result;
		// Drops the overlay's previous items before the new line is loaded into it.
		overlay.removeFromMap();
		overlay.setData(result);
		overlay.addToMap();
		overlay.zoomToSpan();
		mBusItemLayout.setVisibility(View.VISIBLE);
		mPOIItemLayout.setVisibility(View.GONE);
		mPOIItemMarginLayout.setVisibility(View.GONE);
		mSearchTextView.setText(result.getBusLineName());
		mBusNameTextView.setText(result.getBusLineName());
		if (result.getStartTime() != null && result.getEndTime() != null) {
			mBusTimeTextView.setVisibility(View.VISIBLE);
			// Keeps the date string from index 11, which is the time part when dateToStr uses a
			// "yyyy-MM-dd HH:mm..." layout, for example "2000-01-01 06:30:00" becomes "06:30:00".
			// Both start and end times are checked for null before they go to dateToStr.
			mBusTimeTextView.setText(DateFormatUtil.dateToStr(result.getStartTime()).substring(11)+"-"+DateFormatUtil.dateToStr(result.getEndTime()).substring(11));//截取11位开始天数
		} else {
			// Hidden when either time is missing, so no partial range is shown.
			mBusTimeTextView.setVisibility(View.GONE);
		}
		mBtnClear.setVisibility(View.VISIBLE);
	}
	

}
