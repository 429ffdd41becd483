/*
 * Shows one task order from the list on a Baidu map with its details, and lets the user either
 * grab it or go on to verify it, depending on the order's intentTag. initUI reads the order from
 * the launching intent. initContentView places a marker at the order's coordinates, fills the text
 * views and starts location updates. LocationListener then overwrites latitude, longitude and
 * address with the device's fix. The state button sends a grab request through UserInfoPresenter
 * only after such a fix has arrived, and onGrabSuccess moves straight on to the verification
 * screen, whose successful result is passed back to this activity's caller.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.detailed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.presenter2.UserInfoPresenter;
import com.talnotra.xumguiyang.mvp.view.CheckView;
import com.talnotra.xumguiyang.mvp.ui.activity.VerifyingTheReportActivity;

/**
 * 抢单列表详情
 */

public class CheckDetailedActivity extends BaseUIActivity implements CheckView {

    @BindView(R.id.go_to_check_list_item_state_txt)
    TextView go_to_check_list_item_state_txt;//按钮
    @BindView(R.id.go_to_check_list_item_content_txt)
    TextView go_to_check_list_item_content_txt;//任务描述
    @BindView(R.id.go_to_check_list_item_money_txt)
    TextView go_to_check_list_item_money_txt;//佣金
    @BindView(R.id.go_to_check_list_item_address_txt)
    TextView go_to_check_list_item_address_txt;//地址
    @BindView(R.id.go_to_check_list_item_creat_time_txt)
    TextView go_to_check_list_item_creat_time_txt;//创建的时间
    @BindView(R.id.go_to_check_list_item_integral_txt)
    TextView go_to_check_list_item_integral_txt;//积分
    @BindView(R.id.go_to_check_list_item_work1_txt)
    TextView go_to_check_list_item_work1_txt;//工作时间
    @BindView(R.id.fragment_people_map_locate_iv)
    ImageView fragment_people_map_locate_iv;

    private BaiduMap baiduMap;
    private TextureMapView mapView;
    /**
     * 100 means the order can still be grabbed and 200 means it is waiting for verification; any
     * other value only logs an error and leaves the button text as the layout set it.
     */
    private int intentTag;
    private CommonListResponse listResponse;
    private Marker marker = null;
    /**
     * Chooses the back-button behaviour in initTitleLeftImage; it becomes true only for tag 200 or
     * after a successful grab.
     */
    boolean detailMode = false;
    /**
     * Gate for grabbing: set by the first usable location fix and never cleared.
     */
    private boolean locationFound = false;
    /**
     * Holds the order's latitude from initUI until the first fix, then the device's; the grab
     * request sends whichever value is current.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Device address from the latest fix; it stays empty until one arrives.
     */
    private String address = "";
    private LocationListener locationListener = new LocationListener();
    MyLocationData locationData;
    MyApplication app;
    UserInfoPresenter presenter;

    @Override
    protected int getTitleBarId() {
        return R.id.activity_cheack_detailed_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_check_datailed_list;
    }

    @Override
    protected void initTitleRightImage() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_check_detaild;
    }

    @Override
    protected void initTitleLeftImage() {
        // Reads detailMode as it stands when this runs. In detail mode the back button returns
        // tag1 as the string "11", while onActivityResult returns tag1 as the integer 12, so the
        // caller must read each with the matching getter.
        if (detailMode) {
            setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("tag1", "11");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        } else {
            initBackButton();
        }

    }

    @Override
    public void initUI() {
        //获取CommonListResponse  intent的integer  ---状态
        listResponse = (CommonListResponse) getIntent().getSerializableExtra("CheckDetailedActivity");
        //需要根据状态进行判断按钮
        if (listResponse != null) {
            // Coordinates arrive as strings, and a non-numeric value makes parseDouble throw
            // NumberFormatException. With no order in the intent, both stay 0 and the map centres
            // on 0,0.
            intentTag = listResponse.getIntentTag();
            Logger.info("SSSSS", " 收到   intentTag" + intentTag);
            latitude = Double.parseDouble(listResponse.getLat());
            longitude = Double.parseDouble(listResponse.getLon());
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        presenter = new UserInfoPresenter(this);
        app = MyApplication.getInstance();
        //---设置百度定位控件---
        mapView = (TextureMapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        // Removes two child views of the map view by index; the second index counts after the
        // first removal has shifted the remaining children down.
        mapView.removeViewAt(1);
        mapView.removeViewAt(2);
        mapView.showZoomControls(false);
        // Uses the order's coordinates from initUI, since no location fix can have arrived yet.
        LatLng mCurrentLocation = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(mCurrentLocation).zoom(17.0f);
        //地图添加
        addStartMarker(mCurrentLocation);
        // Starts from the view that addStartMarker already snapped to the marker and settles on
        // the same point at zoom 17.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        showDetails();
        //初始化百度地图
        app.initLocationClient(app.getApplicationContext(), true);
        // Runs only after the client is initialised on the line above.
        startLocation();
    }

    private void showDetails() {
        // Without an order, the button and the text views keep their layout defaults.
        if (listResponse == null) {
            return;
        }
        updateStateButton();
        //积分
        go_to_check_list_item_integral_txt.setText(getString(R.string.item_go_to_check_ntegral_txt) + listResponse.getScore());
        //金钱
        go_to_check_list_item_money_txt.setText(getString(R.string.item_go_to_check_money_txt) + listResponse.getMoney());
        //地址
        go_to_check_list_item_address_txt.setText(listResponse.getAddress() + "");
        //时间
        String createDate = DateUtil.formatDate(listResponse.getCudate());
        go_to_check_list_item_creat_time_txt.setText(createDate + "");
        //工作时间
        go_to_check_list_item_work1_txt.setText(listResponse.getWorktime() + getString(R.string.unit_time_txt));
        //任务内容
        go_to_check_list_item_content_txt.setText(listResponse.getMome() + "");
    }

    //------------------------------根据状态设置按钮---start-------------------------------
    private void updateStateButton() {
        // The same tag also drives onViewClicked, so a new state needs a case here and a matching
        // branch there.
        switch (intentTag) {
            case 100:
                detailMode = false;
                go_to_check_list_item_state_txt.setText(R.string.title_activity_go_to_check1);
                break;
            case 200:
                detailMode = true;
                go_to_check_list_item_state_txt.setText(getString(R.string.item_go_to_check_datailed_button));
                break;
            default:
                Logger.error("未知页面？？？"+intentTag);
                break;
        }
    }

    @OnClick({R.id.fragment_people_map_locate_iv, R.id.go_to_check_list_item_state_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_people_map_locate_iv:
                // Re-enables the location layer and requests a fresh fix, which re-centres the map
                // when it arrives.
                startLocation();
                break;
            // With no order, with tag 100 before any fix, or with any other tag, the click does
            // nothing and shows no message.
            case R.id.go_to_check_list_item_state_txt:
                //根据状态判断
                if (listResponse != null && intentTag == 200) {
                    openVerifyingActivity();
                } else if (listResponse != null && intentTag == 100 && locationFound) {
                    // Sends the device's position and address from the latest fix, not the order's
                    // coordinates; longitude comes before latitude in this call.
                    presenter.grabOrder(listResponse.getAwId(), address, longitude + "", latitude + "");
                }
                break;
        }
    }

    private void openVerifyingActivity() {
        //跳转验证页面
        Intent intent = new Intent(this, VerifyingTheReportActivity.class);
        intent.putExtra("CheckDetailedActivity", listResponse);
        // 2008 is matched in onActivityResult, which passes a successful result back to this
        // activity's caller.
        startActivityForResult(intent, 2008);
    }

    //更新定位(百度地图)  使用监听器监听更新地图
    private void startLocation() {
        //获取百度地图对象
        baiduMap.setMyLocationEnabled(true);
        //配置定位图层显示方式
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        // The listener's onReceiveLocation updates the shared fields and moves the map on each fix
        // it receives.
        app.requestLocation(locationListener, true);
    }

    /**
     * Declared as an inner class so that it writes directly into the activity's location fields.
     */
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed fix (type 62) stores nothing, so grabbing waits for a real position.
            if (location != null && location.getLocType() != BDLocation.TypeCriteriaException) {
                // Stored before the mapView check below, so a fix still enables grabbing even when
                // the map is gone.
                locationFound = true;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                Logger.debug("CheckDetailedActivitym", "纬度————" + latitude);
                Logger.debug("CheckDetailedActivitym", "经度————" + longitude);
                address = location.getAddrStr();
            }
            //如果地图为空或者百度定位为空 则取消定位
            if (location == null || mapView == null) {
                return;
            }
            if (location.getLocType() == BDLocation.TypeCriteriaException) {
                // The fields were left untouched above, so a failed fix only shows this toast, and
                // the map stays where it was.
                ToastUtil.showToast("定位失败,请在手机设置内开启定位权限.");
                return;
            }
            //获取定位的数据设置成位置
            locationData = new MyLocationData.Builder().accuracy(location.getRadius()).
                    // 方向信息，顺时针0-360
                            direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            // The accuracy circle uses the fix's radius, but the heading is fixed at 100, so the
            // location arrow always points the same way.
            baiduMap.setMyLocationData(locationData);
            //设置当前位置坐标
            LatLng mCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // Each accepted fix re-centres the map at zoom 17, so any panning the user did is
            // undone by the next update.
            MapStatus.Builder builder = new MapStatus.Builder();
            // 设置地图中心点以及缩放级别
            builder.target(mCurrentLocation).zoom(17.0f);
            //地图显示这一段
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    //在地图上添加marker
    private void addStartMarker(LatLng cur) {
        //目的地图片
        BitmapDescriptor startBD = BitmapDescriptorFactory.fromResource(R.mipmap.btn_poi_list);
        //转化成 MarkerOptions
        MarkerOptions startOptions = new MarkerOptions().position(cur).icon(startBD).
                zIndex(9).draggable(true);
        //地图添加成 mapview.getMap().addOverlay()
        Marker startMarker = (Marker) baiduMap.addOverlay(startOptions);
        //居中
        focusOnMarker(startMarker);
    }

    public void focusOnMarker(com.baidu.mapapi.map.Marker marker) {
        if (baiduMap == null || marker == null) {
            return;
        }
        //边框生成器
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // A bounds built from a single point has no extent, so the map is set to centre on that
        // point.
        builder.include(marker.getPosition());
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates so the client does not keep calling this activity's listener
        // after it is gone; the location layer and the map view are released with it.
        app.stopLocation();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
    }

    @Override
    public void onGrabSuccess() {
        // Switches the button straight to the verification state of intentTag 200.
        intentTag = 200;
        // Mirrors the 200 case of updateStateButton, so a return from verification without
        // RESULT_OK leaves the button ready to open it again.
        go_to_check_list_item_state_txt.setText(getString(R.string.item_go_to_check_datailed_button));
        detailMode = true;
        openVerifyingActivity();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showGrabbing() {
        showLoadingDialog("正在抢单,请稍后 .....");
    }

    @Override
    public void dismissProgress() {
        hideLoading();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 2008) {
            Intent intent = new Intent();
            // Reloads the order from this activity's own launching intent, so the caller gets back
            // the order as it was passed in, with tag1 set to the integer 12.
            listResponse = (CommonListResponse) getIntent().getSerializableExtra("CheckDetailedActivity");
            intent.putExtra("tag1", 12);
            intent.putExtra("CheckDetailedActivity", listResponse);
            setResult(RESULT_OK, intent);
            finish();
        }
        // Non-OK results return early above and never reach the superclass call.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
