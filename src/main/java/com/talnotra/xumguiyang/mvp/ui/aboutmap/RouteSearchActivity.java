/*
 * Plans a route between two typed addresses and draws it on a Baidu map. On creation the map is
 * set up and a location request starts. The first usable fix reaching LocationReceiver fills the
 * start field, saves the position to preferences and sets locationReady, which startSearch
 * requires. A search geocodes both addresses within the current city through two GeoCoder
 * listeners. Once both nodes exist, planRoute issues a transit, driving or walking request chosen
 * by currentPosition. The matching result callback draws the first returned route as an overlay
 * and hides the loading indicator shown when the request went out.
 */
package com.talnotra.xumguiyang.mvp.ui.aboutmap;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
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
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.other.overlay.DrivingOverlay;
import com.talnotra.xumguiyang.other.overlay.RouteOverlay;
import com.talnotra.xumguiyang.other.overlay.TransitOverlay;
import com.talnotra.xumguiyang.other.overlay.WalkingOverlay;

/**
 * 路径规划的页面
 */
public class RouteSearchActivity extends BaseUIActivity implements OnGetRoutePlanResultListener {

    /**
     * Three mode tabs. Tapping one sets currentPosition to 0, 1 or 2, which planRoute maps to
     * transit, driving and walking searches.
     */
    @BindView(R.id.activity_map_route_sub_tab1_ll)
    LinearLayout activity_map_route_sub_tab1_ll;
    @BindView(R.id.activity_map_route_sub_tab2_ll)
    LinearLayout activity_map_route_sub_tab2_ll;
    @BindView(R.id.activity_map_route_sub_tab3_ll)
    LinearLayout activity_map_route_sub_tab3_ll;
    /**
     * Tab labels, recoloured by setTabColors so that only the selected tab uses colors[0].
     */
    @BindView(R.id.activity_map_route_sub_tab1_txt)
    TextView activity_map_route_sub_tab1_txt;
    @BindView(R.id.activity_map_route_sub_tab2_txt)
    TextView activity_map_route_sub_tab2_txt;
    @BindView(R.id.activity_map_route_sub_tab3_txt)
    TextView activity_map_route_sub_tab3_txt;
    /**
     * Swap button; onViewClicked exchanges the texts of the two address fields.
     */
    @BindView(R.id.activity_map_route_change_img)
    ImageView activity_map_route_change_img;
    @BindView(R.id.activity_map_search_img)
    ImageView activity_map_search_img;
    /**
     * Start address field. Besides user input, it is filled by showStartLocation and by every
     * successful location fix.
     */
    @BindView(R.id.activity_map_route_start_edt)
    EditText activity_map_route_start_edt;
    @BindView(R.id.activity_map_route_end_edt)
    EditText activity_map_route_end_edt;

    private TextureMapView mapView;
    private BaiduMap baiduMap = null;
    /**
     * Trimmed start text taken at the last search tap.
     */
    private String LocationAddress;

    /**
     * Flipped on every swap. While false, the next swap moves the "我的位置" hint onto the end field;
     * while true, it moves the hint back to the start field.
     */
    private boolean change = false;

    private MyApplication app;
    /**
     * Stays false until LocationReceiver handles a fix that is not TypeCriteriaException. While
     * false, startSearch validates input and then does nothing, with no message.
     */
    private boolean locationReady = false;
    private LocationReceiver locationListener = new LocationReceiver();
    /**
     * planRoute requests nothing unless both nodes are non-null. geocodeAndSearch resets both at
     * the start of each search.
     */
    private PlanNode startNode = null;
    private PlanNode endNode = null;

    /**
     * Copies of the last received fix; they are only logged.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Last location pushed to the map's my-location layer.
     */
    MyLocationData myLocationData;
    /**
     * Overlay drawn by the most recent successful route result.
     */
    RouteOverlay currentOverlay = null;
    /**
     * geocodeAndSearch replaces this with a new instance on every search; the new instance carries
     * the end-address listener.
     */
    GeoCoder geoCoder;
    RoutePlanSearch routePlanSearch;
    boolean isInitialized = true;
    /**
     * Set from the intent extra in initUI and replaced by each received fix. Its city is prefixed
     * to both search addresses.
     */
    BDLocation location;
    /**
     * Resource IDs, not ARGB values: index 0 marks the selected tab, index 1 the others.
     */
    private int[] colors = {R.color.color_bottom_text, R.color.color_post_bg_text};
    /**
     * planRoute reads this when both geocode results have arrived, not when search is tapped. A
     * tab change in between therefore alters the mode.
     */
    private int currentPosition = 0;

    /**
     * First route line of the latest successful route result.
     */
    private RouteLine currentRouteLine = null;


    @Override
    protected int getTitleViewId() {
        return R.id.activity_map_route_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_map_fragment_search_route;
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_map_search_route;
    }


    /**
     * Tab clicks only switch the mode and colours. A search starts only from the search image.
     */
    @OnClick({R.id.activity_map_route_sub_tab1_ll, R.id.activity_map_route_sub_tab2_ll,
            R.id.activity_map_route_sub_tab3_ll, R.id.activity_map_route_change_img, R.id.activity_map_search_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_map_route_sub_tab1_ll:
                currentPosition = 0;
                // For example, tab 2 passes colors[1], colors[0], colors[1], so only the second
                // label is highlighted.
                setTabColors(colors[0], colors[1], colors[1]);
                break;
            case R.id.activity_map_route_sub_tab2_ll:
                currentPosition = 1;
                setTabColors(colors[1], colors[0], colors[1]);
                break;
            case R.id.activity_map_route_sub_tab3_ll:
                currentPosition = 2;
                setTabColors(colors[1], colors[1], colors[0]);
                break;
            case R.id.activity_map_route_change_img:
                // Both texts are read before anything is changed, so the swap exchanges exactly
                // what the user sees.
                String startStr = activity_map_route_start_edt.getText().toString();
                String endStr = activity_map_route_end_edt.getText().toString();

                if (!change) {
                    activity_map_route_end_edt.setHint("我的位置");
                    activity_map_route_start_edt.setHint("输入起点");
                } else {
                    activity_map_route_start_edt.setHint("我的位置");
                    activity_map_route_end_edt.setHint("输入终点");
                }
                // After a swap, a location-filled start text becomes the destination. Searches
                // geocode whatever text is in each field.
                activity_map_route_start_edt.setText(endStr);
                activity_map_route_end_edt.setText(startStr);
                change = !change;
                break;
            case R.id.activity_map_search_img:
                startSearch();
                break;
        }
    }

    /**
     * The arguments are colour resource IDs, resolved through getResources().getColor.
     */
    private void setTabColors(int firstColor, int secondColor, int thirdColor) {
        activity_map_route_sub_tab1_txt.setTextColor(getResources().getColor(firstColor));
        activity_map_route_sub_tab2_txt.setTextColor(getResources().getColor(secondColor));
        activity_map_route_sub_tab3_txt.setTextColor(getResources().getColor(thirdColor));
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    public void initUI() {
        // The extra may be absent. location then stays null until the first fix arrives, and
        // showStartLocation skips its work.
        location = getIntent().getParcelableExtra("myLocation");
        // the older map screens (activity/BmfwMapActivity, fragment/PeopleLiDeMapNew) pass the place they show as the destination
        PoiInfo poi = getIntent().getParcelableExtra("poi_model");
        // Only the POI's address text is copied; the destination is geocoded from it like any
        // typed address.
        if (poi != null) activity_map_route_end_edt.setText(poi.address);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        mapView = (TextureMapView) findViewById(R.id.activity_map_route_mapview);
        baiduMap = mapView.getMap();
        app = MyApplication.getInstance();
        // After removeViewAt(1), later children shift down one place. The second call therefore
        // removes the child originally at index 3.
        mapView.removeViewAt(1);
        mapView.removeViewAt(2);
        arrowIcon = BitmapDescriptorFactory.fromResource(R.drawable.arrow);
        currentPosition = 0;
        // Starts on the transit tab, matching currentPosition 0.
        setTabColors(colors[0], colors[1], colors[1]);
        // Acts only if location was already set, for example from the intent extra in initUI.
        showStartLocation();
        // initLocation runs before initMyLocation, which starts the updates with locationListener.
        MyApplication.getInstance().initLocation(app.getApplicationContext(), false);
        initMyLocation();
        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        routePlanSearch = RoutePlanSearch.newInstance();
        // Route results for all modes return to this activity's on...RouteResult callbacks.
        routePlanSearch.setOnGetRoutePlanResultListener(this);
        mapView.showZoomControls(false);
    }


    /**
     * 显示起始点
     */
    private void showStartLocation() {
        // Centres the map on the known location and fills the start field from district, street
        // and street number, with null parts treated as empty. For example, district "A", street
        // null and number "7" give "A7".
        String province, city, address, district, street, streetNumber;
        if (location != null) {
            LatLng ll = new LatLng(location.getLatitude(),
                    location.getLongitude());
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
            province = location.getProvince();
            city = location.getCity();
            district = location.getDistrict();
            street = location.getStreet();
            streetNumber = location.getStreetNumber();
            address = (district == null ? "" : district) + (street == null ? "" : street) + (streetNumber == null ? "" : streetNumber);
            activity_map_route_start_edt.setText(address);
        }
    }


    /**
     * 初始化我的定位
     */
    private void initMyLocation() {
        baiduMap.setMyLocationEnabled(true);
        // Shows the my-location layer in NORMAL mode with direction enabled and the default marker
        // (null icon).
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // The LocationReceiver callback hides this again, whether or not the fix is usable.
        showLoading();
        app.startLocation(locationListener, true);
    }

    private void startSearch() {
        // The previous route is cleared before validation, so even a rejected search blanks the
        // map.
        baiduMap.clear();
        LocationAddress = activity_map_route_start_edt.getText().toString().trim();
        String endAddress = activity_map_route_end_edt.getText().toString().trim();
        // Empty text after trimming only shows a toast; no geocoding happens.
        if (LocationAddress == null || LocationAddress.length() <= 0) {
            ToastUtil.showToast("请输入起点地址,重新查询");
            return;
        }
        if (endAddress == null || endAddress.length() <= 0) {
            ToastUtil.showToast("请输入目的地址,重新查询");
            return;
        }
        // The city is glued in front of each address. With city "C" and start text "North Gate",
        // the query is "CNorth Gate". The same city is also passed as the geocode city and on to
        // planRoute.
        if (locationReady) {
            geocodeAndSearch(currentPosition, location.getCity() + LocationAddress, location.getCity() + endAddress,
                    location.getCity());
        }
    }

    /**
     * The start address is geocoded by the current GeoCoder, the end address by a new one, so each
     * result reaches its own listener: the first stores the start as endNode, the second the end
     * as startNode, and each calls planRoute once its node is set.
     */
    private void geocodeAndSearch(final int index, String startAddress, String endAddress, final String cityCode) {
        Logger.log("AAAAA", " myLocation —— " + cityCode + "开始 ：" + startAddress + "结束：" + endAddress);
        // Clearing both nodes stops a node from a previous search being paired with one new
        // result.
        startNode = null;
        endNode = null;
        // 设置地理编码的监听，这里有两个回调，分别为
        // 根据地理位置搜索的结果回调，和根据经纬度搜索的结果回调
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // 详细地址搜索回调
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 未能找到结果
                    Toast.makeText(RouteSearchActivity.this, "抱歉，未能找到结果 ",
                            Toast.LENGTH_LONG).show();
                } else {
                    // 获取地理编码结果
                    Logger.log("AAAAA", "结束" + result.getLocation().latitude + "  " + result.getLocation().longitude);
                    // The geocoded start address goes into endNode, which planRoute passes as the
                    // origin.
                    endNode = PlanNode.withLocation(new LatLng(result.getLocation().latitude, result.getLocation().longitude));
                    // Whichever callback arrives second finds both nodes set and starts the route
                    // request; the first returns at planRoute's null check. If either geocode
                    // fails, its node stays null and no route is requested.
                    planRoute(endNode, startNode, cityCode);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // 反向地址搜索回调

            }
        });
        // The start geocode is sent on the old instance before the field is replaced, so its
        // result reaches the listener above.
        geoCoder.geocode(new GeoCodeOption().city(cityCode)
                .address(startAddress));

        // A separate instance gives the end geocode its own listener, so its result fills
        // startNode instead of endNode.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // 详细地址搜索回调
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 未能找到结果
                    Toast.makeText(RouteSearchActivity.this, "抱歉，未能找到结果 ",
                            Toast.LENGTH_LONG).show();

                } else {
                    // 获取地理编码结果
                    Logger.log("AAAAA", "开始" + result.getLocation().latitude + "  " + result.getLocation().longitude);
                    // The geocoded end address goes into startNode, which planRoute passes as the
                    // destination.
                    startNode = PlanNode.withLocation(new LatLng(result.getLocation().latitude, result.getLocation().longitude));
                    planRoute(endNode, startNode, cityCode);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // 反向地址搜索回调

            }
        });
        geoCoder.geocode(new GeoCodeOption().city(cityCode)
                .address(endAddress));
    }

    /**
     * Returns without feedback when either node is missing or cityCode is null or empty. Only the
     * transit request actually uses the city.
     */
    private void planRoute(PlanNode endNode, PlanNode startNode, String cityCode) {


        if (startNode == null) {
            return;
        }
        if (endNode == null) {
            return;
        }
        if (cityCode == null || cityCode.equals("")) {
            return;
        }
        // the first argument is the origin of the search, the second its destination
        switch (currentPosition) {
            // Values other than 0, 1 and 2 issue no request. Each request shows loading, which the
            // matching result callback hides.
            case 0:
                routePlanSearch
                        .transitSearch((new TransitRoutePlanOption())
                                .from(endNode).city(cityCode).to(startNode));
                showLoading();
                break;
            case 1:
                routePlanSearch
                        .drivingSearch((new DrivingRoutePlanOption())
                                .from(endNode).to(startNode));
                showLoading();
                break;
            case 2:
                routePlanSearch
                        .walkingSearch((new WalkingRoutePlanOption())
                                .from(endNode).to(startNode));
                showLoading();
                break;
        }
    }


    /**
     * Loaded once in initContentView from R.drawable.arrow.
     */
    private BitmapDescriptor arrowIcon;


    /**
     * Any error shows a toast. An ambiguous address returns early; any other error draws nothing
     * because the final branch needs NO_ERROR.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        hideLoading();
        Logger.print("返回 步行线路规划结果 " + result.toString());
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showToast("抱歉，未找到结果");
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // start node or end node is ambiguous


            return;
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first of the returned route lines is kept and drawn.
            currentRouteLine = result.getRouteLines().get(0);
            WalkingOverlay overlay = new WalkingOverlay(baiduMap);
            // The new overlay replaces the map's marker click listener, so marker taps go to the
            // latest route.
            baiduMap.setOnMarkerClickListener(overlay);
            currentOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            // Fits the map view to the drawn route's extent.
            overlay.zoomToSpan();

        }
    }

    /**
     * Follows the same flow as the walking callback, using a transit overlay.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        hideLoading();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showToast("抱歉，未找到结果");
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {


            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            currentRouteLine = result.getRouteLines().get(0);
            TransitOverlay overlay = new TransitOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            currentOverlay = overlay;
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();

        }
    }

    /**
     * Only logs the result and never hides loading. planRoute issues transitSearch, not a
     * mass-transit search.
     */
    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
        Logger.print("返回 共交通线路规划结果  onGetMassTransitRouteResult " + result.toString());

    }

    /**
     * Follows the same flow as the walking callback, using a driving overlay.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        hideLoading();
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showToast("抱歉，未找到结果");
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // start node or end node is ambiguous


            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            currentRouteLine = result.getRouteLines().get(0);
            DrivingOverlay overlay = new DrivingOverlay(baiduMap);
            currentOverlay = overlay;
            baiduMap.setOnMarkerClickListener(overlay);

            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
    }

    /**
     * planRoute never requests biking or indoor routes, so these callbacks have nothing to handle.
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the route search object after the base class teardown.
        routePlanSearch.destroy();
    }

    /**
     * 当我的位置更新时通知UI
     */
    public class LocationReceiver implements BDLocationListener {
        /**
         * Runs for every location callback; only a usable fix updates the map, preferences and the
         * start field.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Loading is hidden for every callback, including null and failed fixes.
            hideLoading();
            if (location != null) {
                // The parameter shadows the field, so the qualified this is needed to store the
                // fix where startSearch reads the city.
                RouteSearchActivity.this.location = location;
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                Logger.log("RouteSearchActivity", "纬度————" + latitude);
                Logger.log("RouteSearchActivity", "经度————" + longitude);
            }

            if (!(location == null || mapView == null)) {
                // This type is reported as missing permission. locationReady stays false and
                // updates are not stopped, so a later callback can still succeed.
                if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    ToastUtil.showToast("定位失败,请在手机设置内开启定位权限.");
                } else {
                    // Accuracy circle from the fix radius; direction is fixed at 100.
                    myLocationData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(100)
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    baiduMap.setMyLocationData(myLocationData);
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Centres on the fix at zoom level 17.
                    builder.target(ll).zoom(17.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));

                    String province, city, address, district, street, streetNumber;
                    // Stored as floats, which keep roughly seven significant digits of each
                    // coordinate.
                    PrefsUtil.putFloat("Latitude", (float) location.getLatitude());
                    PrefsUtil.putFloat("Longitude", (float) location.getLongitude());

                    province = location.getProvince();
                    city = location.getCity();
                    district = location.getDistrict();
                    street = location.getStreet();
                    streetNumber = location.getStreetNumber();

                    address = (district == null ? "" : district) + (street == null ? "" : street) + (streetNumber == null ? "" : streetNumber);
                    // The concatenated address is never null, so saving depends on province and
                    // city. If either is missing, none of the three is written.
                    if (province != null && city != null && address != null) {
                        PrefsUtil.putString("province", province);
                        PrefsUtil.putString("city", city);
                        PrefsUtil.putString("address", address);
                    }
                    // Overwrites the start field on each successful fix, replacing any text the
                    // user typed.
                    activity_map_route_start_edt.setText(address);

                    // Marks searches as allowed, then asks the application to stop location
                    // updates.
                    locationReady = true;
                    app.stopLocation();
                }
            }
        }
    }
}
