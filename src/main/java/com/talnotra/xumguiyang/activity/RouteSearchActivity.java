/*
 * Lets the user enter a start and an end, choose transit, driving or walking on three tabs, and
 * draws the first route that the Baidu route planner returns. Each end is turned into a PlanNode
 * in one of two ways: from known coordinates (the stored location, or the POI passed in) or by
 * geocoding its text within the stored city. The search starts in checkSearch, which may request a
 * start geocode. It then continues through onGetGeoCodeResult and geocodeEndOrSearch to
 * searchRoute, whose result callback draws an overlay. stNode, enNode, isStart and currIndex carry
 * state across these asynchronous callbacks, and the first location fix fills in the start text.
 */
package com.talnotra.xumguiyang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.map.util.DrivingRouteOverlay;
import com.talnotra.xumguiyang.map.util.OverlayManager;
import com.talnotra.xumguiyang.map.util.TransitRouteOverlay;
import com.talnotra.xumguiyang.map.util.WalkingRouteOverlay;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UiWidgetUtil;

/**
 * Registers itself in initView as the route-plan, map-click and geocode listener, so all search
 * results come back to the callbacks below.
 */
public class RouteSearchActivity extends BaseActivity implements
		OnGetRoutePlanResultListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {  
	public ArrayAdapter<String> aAdapter;
	private LinearLayout mSubTab1; 
    private LinearLayout mSubTab2; 
    private LinearLayout mSubTab3; 
    private String strStart;
    private String strEnd;
    private TextView mSubTabText1;
    private TextView mSubTabText2;
    private TextView mSubTabText3;
	/**
	 * Selected travel mode, read by searchRoute at call time: 0 transit, 1 driving, 2 walking,
	 * matching the indexes given to the tabs in InitTextView.
	 */
	private int currIndex = 0; 
	private TextView mRouteStartTextView = null;
	private TextView mRouteEndTextView = null;
	private ImageView mChangeRouteBtn = null;
	private ImageView mSearchRouteBtn = null;
    /**
     * POI passed in the intent under "poi_model"; it may be null, and then every end is geocoded
     * from text.
     */
    private PoiInfo mSelectPoiItem=null;
    private RouteLine route = null;
    /**
     * Holds the overlay drawn most recently; each route result callback replaces it.
     */
    private OverlayManager routeOverlay = null;
    /**
     * Only the first location fix centres the map, stores the location and fills in the start
     * text.
     */
    boolean isFirstLoc = true;

    private MapView mMapView = null;  
    private BaiduMap mBaidumap = null;

	private RoutePlanSearch mSearch = null; 
	private PlanNode stNode = null;
	private PlanNode enNode = null;
	private GeoCoder mGeoCoder = null;
	/**
	 * Tells onGetGeoCodeResult whether the pending geocode resolves the start (true) or the end
	 * (false).
	 */
	private boolean isStart = false;
	/**
	 * Flipped on each swap press; it decides which field gets the "我的位置" hint after the swap.
	 */
	private boolean mIsChangeStart = false;
	
	protected MyApplication app=null;
	/**
	 * Created with the activity and handed to app.startLocation at the end of initView.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();  

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lide_route);
		initTitle();
		// Read before initView, because initView fills the end field with this POI's address.
		mSelectPoiItem=(PoiInfo)this.getIntent().getParcelableExtra("poi_model");
		
		initView();
		initData();
	}
	private void InitTextView(){
		mSubTabText1 = (TextView) findViewById(R.id.sub_tab_text1); 
		mSubTabText2 = (TextView) findViewById(R.id.sub_tab_text2); 
		mSubTabText3 = (TextView) findViewById(R.id.sub_tab_text3); 
		
		mSubTab1 = (LinearLayout) findViewById(R.id.sub_tab1); 
		mSubTab2 = (LinearLayout) findViewById(R.id.sub_tab2); 
		mSubTab3 = (LinearLayout) findViewById(R.id.sub_tab3); 
		
		mSubTab1.setOnClickListener(new MyOnClickListener(0)); 
		mSubTab2.setOnClickListener(new MyOnClickListener(1)); 
		mSubTab3.setOnClickListener(new MyOnClickListener(2)); 
	}
	
    /**
     * Resets only the text of the tab at the old currIndex and highlights the new one. Example:
     * currIndex 2, index 0 resets tab 3, highlights tab 1 and sets currIndex to 0. Changing the
     * tab does not search again; the new mode applies on the next search.
     */
    private void changeSubTabState(int index) { 
        switch (index) { 
        case 0: 
            if (currIndex == 1)  
            	mSubTabText2.setTextColor(getResources().getColor(R.color.color_post_bg_text)); 
            else if (currIndex == 2) 
            	mSubTabText3.setTextColor(getResources().getColor(R.color.color_post_bg_text)); 
            mSubTabText1.setTextColor(getResources().getColor(R.color.color_bottom_text));
            break; 
        case 1: 
            if (currIndex == 0) 
            	mSubTabText1.setTextColor(getResources().getColor(R.color.color_post_bg_text)); 
            else if (currIndex == 2) 
            	mSubTabText3.setTextColor(getResources().getColor(R.color.color_post_bg_text)); 
            mSubTabText2.setTextColor(getResources().getColor(R.color.color_bottom_text)); 
            break; 
        case 2: 
            if (currIndex == 0) 
            	mSubTabText1.setTextColor(getResources().getColor(R.color.color_post_bg_text)); 
            else if (currIndex == 1) 
            	mSubTabText2.setTextColor(getResources().getColor(R.color.color_post_bg_text)); 
            mSubTabText3.setTextColor(getResources().getColor(R.color.color_bottom_text)); 
            break; 
        } 
        currIndex = index; 
    } 
	
	 
	/**
	 * Creates the route search and geocoder with their listeners before any button can start a
	 * search, then wires the fields, buttons and tabs, and finally starts location.
	 */
	public void initView(){
		app=(MyApplication)this.getApplication(); 
		mMapView = (MapView) findViewById(R.id.activity_route_mapview);
		mBaidumap = mMapView.getMap();
		mBaidumap.setOnMapClickListener(this);
		//初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(this);
		
		mRouteStartTextView = (EditText)findViewById(R.id.activity_route_start);
		mRouteEndTextView = (EditText)findViewById(R.id.activity_route_end);
		mChangeRouteBtn = (ImageView)findViewById(R.id.activity_route_change_btn);
		mSearchRouteBtn = (ImageView)findViewById(R.id.activity_route_search_btn);
		
		mChangeRouteBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Swaps the two texts and reassigns the hints. Only the text moves, so checkSearch
				// still resolves each field by comparing its content.
				String startStr = mRouteStartTextView.getText().toString();
				String endStr = mRouteEndTextView.getText().toString();
				if(!mIsChangeStart){
					mRouteEndTextView.setHint("我的位置") ;  
					mRouteStartTextView.setHint("输入起点") ;
				}else{
					mRouteStartTextView.setHint("我的位置") ;  
					mRouteEndTextView.setHint("输入终点") ;
				}
				mRouteStartTextView.setText(endStr);
				mRouteEndTextView.setText(startStr);
				
				mIsChangeStart = !mIsChangeStart;
				
			}
			
		});
		
		InitTextView();
		// With currIndex already 0, this only highlights the first tab's text.
		changeSubTabState(0); 
		
		// The end text equals the POI address exactly, so checkSearch uses the POI's coordinates
		// until the user edits it.
		if(mSelectPoiItem!=null){
			mRouteEndTextView.setText(mSelectPoiItem.address);
		}
		
		mSearchRouteBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				checkSearch();
			}
			
		});
		
		//开启定位图层
		mBaidumap.setMyLocationEnabled(true); 
		//开始定位
		app.startLocation(myListener);
	}
	
	private void initData(){
		// The second call counts indexes after the first removal, so it removes the child that was
		// originally at index 3.
		mMapView.removeViewAt(1);
		mMapView.removeViewAt(2);
		mMapView.showZoomControls(false);
	}
	
	private void checkSearch(){
		// Clears the previous route overlay and markers before a new search.
		mBaidumap.clear();
		
		UiWidgetUtil.hideSoftInput(mContext, mSearchRouteBtn);
		
		// Trimmed so that text made only of whitespace counts as empty. An empty start gets the
		// location prompt below, and an empty end gets the destination prompt.
		strStart = mRouteStartTextView.getText().toString().trim();
		strEnd = mRouteEndTextView.getText().toString().trim();
		if(strStart!=null&&strStart.length()>0){
			
			if(strEnd!=null&&strEnd.length()>0){
				
				stNode = null;
				enNode = null;
				if(mSelectPoiItem!=null){
					// The POI's own coordinates are used only while the end text still equals the
					// POI address exactly. Any edit leaves the end to the geocoder instead.
					if(mSelectPoiItem.address.equals(strEnd)){
						enNode = PlanNode.withLocation
								(new LatLng(mSelectPoiItem.location.latitude, mSelectPoiItem.location.longitude));
					}
					// A start that equals the stored full address is the text MyLocationListenner
					// filled in, so the stored coordinates are used. Any other start is geocoded
					// in the stored city and finishes in onGetGeoCodeResult.
					if(mUserPreferences.getLocationAllAddress().equals(strStart)){
						stNode = PlanNode.withLocation
								(new LatLng(mUserPreferences.getLatitude(), mUserPreferences.getLongitude()));
					}else{
						isStart = true;
						mGeoCoder.geocode(new GeoCodeOption().city(mUserPreferences.getLocationAddressCity()).address(strStart));
					}
				}else{
					// Same start handling as the POI branch. Without a POI, enNode stays null, so
					// the end is always geocoded.
					if(mUserPreferences.getLocationAllAddress().equals(strStart)){
						stNode = PlanNode.withLocation
								(new LatLng(mUserPreferences.getLatitude(), mUserPreferences.getLongitude()));
					}else{
						isStart = true;
						mGeoCoder.geocode(new GeoCodeOption().city(mUserPreferences.getLocationAddressCity()).address(strStart));
					}
				}
				
				// Both nodes are cleared before each search. The end is geocoded only after the
				// start node is known, and the route is searched once both nodes are set.
				if(stNode!=null){
					geocodeEndOrSearch();
				}
				
			}else{
				ToastUtil.showToast(mContext, 0, "请输入目的地址,重新查询");
			}
			
		}else{
			ToastUtil.showToast(mContext, 0, "未定位到您的位置，请输入您所在的位置，重新查询");
		}

	}
	
	/**
	 * If the start is from the stored location and the end from the POI, this searches at once. If
	 * only the start is known, it geocodes the end with isStart false, and searchRoute runs from
	 * the geocode callback.
	 */
	private void geocodeEndOrSearch(){
		if(enNode==null){
			isStart = false;
			mGeoCoder.geocode(new GeoCodeOption().city(mUserPreferences.getLocationAddressCity()).address(strEnd));
		}else{
			searchRoute();
		}
	}
	
	/**
	 * Checks the end node before the start node, so when both are missing only the end prompt
	 * shows. Only transit passes a city; driving and walking use the two nodes alone.
	 */
	private void searchRoute(){
		if(enNode==null){
			ToastUtil.showToast(mContext, 0, "请输入您的终点！");
		}else if(stNode==null){
			ToastUtil.showToast(mContext, 0, "请输入您的起点！");
		}else if(currIndex==0){
			mSearch.transitSearch(new TransitRoutePlanOption()
			.from(stNode).city(mUserPreferences.getLocationAddressCity()).to(enNode));
		}else if(currIndex==1){
			mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
		}else{
			mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
		}
	}
	
	@Override
	protected void initTitleLeftButton() {
		
		setTitleImage(true, true, R.drawable.img_back_stateful,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The back button closes the screen with RESULT_CANCELED and returns no
						// route.
						RouteSearchActivity.this.setResult(Activity.RESULT_CANCELED);
						RouteSearchActivity.this.finish();
					}
				});
	}

	@Override
	protected void initTitleRightButton() {

	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult arg0) {
		
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result or any error code other than NO_ERROR only shows a toast. Otherwise the
		// first route line is drawn, its overlay handles marker taps, and zoomToSpan fits the
		// camera to the route.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			mBaidumap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
		
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// Same handling as the driving result, drawn with a transit overlay.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			route = result.getRouteLines().get(0);
			TransitRouteOverlay overlay = new TransitRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// Same handling as the driving result, drawn with a walking overlay.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(mContext, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			route = result.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaidumap);
			mBaidumap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// A tap on empty map closes any open info window.
		mBaidumap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returns false, so this activity does not handle POI taps.
		return false;
	}
	
	@Override
	public void onDestroy() {  
		// Stops location and releases the route search and the map view before the base class
		// tears down.
		app.stopLocation();
		mSearch.destroy();
		mMapView.onDestroy();
	    super.onDestroy();  
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_route_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.route_search;
	}

	@Override
	protected void handleErrorUI() {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
		
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On failure only a toast shows. The node stays null and no route search runs, so the user
		// must press search again.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mContext, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }else{
        	// isStart is read when the geocode result arrives; the end is geocoded only after the
        	// start result, so isStart matches the request that is pending.
        	if(isStart){
        		// The start is resolved, so the end is taken from the POI or geocoded next.
        		stNode = PlanNode.withLocation(new LatLng(result.getLocation().latitude, result.getLocation().longitude));		
        		geocodeEndOrSearch();
        	}else{
        		// The end is the last geocode in the chain, so the route search starts here.
        		enNode = PlanNode.withLocation(new LatLng(result.getLocation().latitude, result.getLocation().longitude));
        		searchRoute();
        	}
        	
        }
	}


	/**
	 * Receives location fixes. Every non-null fix updates the location dot, and the first one also
	 * seeds the start field.
	 */
	public class MyLocationListenner implements BDLocationListener {
		public void onReceivePoi(BDLocation poiLocation) {
			
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Returns before reaching stopLocation, so a null fix leaves location running for
			// another callback.
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaidumap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				// Centres on the fix at zoom level 17.
				builder.target(ll).zoom(17.0f);
				mBaidumap.animateMapStatus(MapStatusUpdateFactory
						.newMapStatus(builder.build()));
				
				mUserPreferences.setLocation(location.getLatitude(),location.getLongitude());
				String province=location.getProvince();
				String city=location.getCity();
                // Joins district, street and street number, with any null part as an empty string.
                // Example: district null, street S, number N gives SN. address is never null here.
                String address = location.getDistrict() == null ? "" : location.getDistrict();
                address = address + (location.getStreet() == null ? "" : location.getStreet());
                address = address + (location.getStreetNumber() == null ? "" : location.getStreetNumber());
                
                // Only when province and city are both present are the address saved and the start
                // field filled. Otherwise the field stays as it was, and an empty start makes
                // checkSearch ask the user to enter one.
                if(province!=null&&city!=null&&address!=null){
                	mUserPreferences.setLocationAddress(province,city,address);	
                	mRouteStartTextView.setText(mUserPreferences.getLocationAllAddress());
                }
			}
			// Runs after every non-null fix, so location stops after the first one that gets this
			// far.
			app.stopLocation();
		}

	}
	
	/**
	 * Each tab gets its own instance with a fixed index from InitTextView, so a tap selects that
	 * tab's mode.
	 */
	public class MyOnClickListener implements OnClickListener {
        private int index = 0;
        public MyOnClickListener(int i) { 
            index = i; 
        }
        @Override
        public void onClick(View v) { 
            changeSubTabState(index);
        } 
    }
	
}
