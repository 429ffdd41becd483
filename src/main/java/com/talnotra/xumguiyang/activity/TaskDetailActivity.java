/*
 * Shows one task passed in the intent and draws its coordinate range on a Baidu map. A single
 * button lets the user act on the task. onCreate reads the extras and fills the text views, then
 * parses the coordinate string into a marker for one point, a line for two or a polygon for three
 * or more. The button opens login, opens the upload screen directly, or sends a grab check tagged
 * with message code 33. A successful reply, which arrives through handleBroadcaster and
 * refreshList, opens the upload screen; when that screen reports a successful upload state, the
 * result is passed back to this screen's caller and the screen closes.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.db.model.TaskModel;
import com.talnotra.xumguiyang.http.api.GrabSingleApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.util.StringUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;

public class TaskDetailActivity extends BaseActivity {
    
    private TaskModel mTaskModel;
    
    private TextView mNameText;
    
    private TextView mStartDateText;
    
    private TextView mMoneyText;
    
    private TextView mSmallTypeText;
    
    private TextView mAddressText;
    
    private TextView mTaskTimeText;
    
    private TextView mMemoText;
    
    private TextView mTextViewjf;
    
    private Button mSubBtn;
    
    /**
     * Request code for the upload screen; onActivityResult only reacts to results that carry this
     * code.
     */
    private static final int GOTO_QDUPLOAD = 110;
    
    private boolean type = false; // false为抢单任务，true为找茬任务
    
    private MapView mMapView;
    
    private BaiduMap mBaiduMap;
    
    private UiSettings mUiSettings;
    
    private ImageView mLocationImageView;
    
    /**
     * True means the next location fix recentres the map and saves the coordinates and address;
     * the listener clears it after that fix and requestLocClick sets it again.
     */
    boolean isFirstLoc = true;
    
    protected MyApplication app = null;
    
    private MyLocationListenner myListener = new MyLocationListenner();
    
    /**
     * Holds the polygon overlay added in initMapView, whose first vertex is read back to centre
     * the map.
     */
    private List<Overlay> mOverlayList = null;
    
    private int mSource = 0; // 0表示任务接收进来，1标识我的项目进来
    
    /**
     * Reused for every navigation intent this screen builds.
     */
    private Intent intent;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygrab_detail);
        // Read before initTitle because getTitleNameResId picks the title string from type.
        type = getIntent().getBooleanExtra("taskType", false);
        initTitle();
        // initView must run first: initData and initMapView read mTaskModel, mSource, the views
        // and mOverlayList, which it sets.
        initView();
        initData();
        initMapView();
    }
    
    private void initView() {
        app = (MyApplication)getApplication();
        mTaskModel = (TaskModel)getIntent().getSerializableExtra("taskModel");
        // A missing "taskSource" extra gives 0, which selects the task-list path in the button
        // handler and label.
        mSource = getIntent().getIntExtra("taskSource", 0);
        mOverlayList = new ArrayList<Overlay>();
        mNameText = (TextView)findViewById(R.id.activity_mygrab_header_text);
        mStartDateText = (TextView)findViewById(R.id.activity_mygrab_cjsj_content);
        mTextViewjf = (TextView)findViewById(R.id.activity_mygrab_jf_text);
        mAddressText = (TextView)findViewById(R.id.activity_mygrab_address);
        mTaskTimeText = (TextView)findViewById(R.id.activity_mygrab_yxsj_content);
        mMemoText = (TextView)findViewById(R.id.activity_mygrab_rwms_content_text);
        mMapView = (MapView)findViewById(R.id.activity_mygrab_mapview);
        mSubBtn = (Button)findViewById(R.id.activity_mygrab_btn);
        mLocationImageView = (ImageView)findViewById(R.id.activity_mygrab_locate_btn);
        mLocationImageView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                requestLocClick();
            }
            
        });
        mSubBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The progress bar is shown before any branch; handleBroadcaster hides it when a
                // reply broadcast arrives.
                showProgressBar(R.string.loading);
                if (mUserPreferences.isNeedLogin()) {
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (type) {
                        // Message code 33 links this request to the case 33 branch in
                        // handleBroadcaster.
                        new GrabSingleApi(mContext, type).checkqd(mTaskModel.getId(),
                            mUserPreferences.GetLastLoginUserId(), mUserPreferences.getLocationAllAddress(),
                            mUserPreferences.getLongitude(), mUserPreferences.getLatitude(), 33);
                        
                    } else {
                        // Opened from the project list: the upload screen opens straight away with
                        // no server check, started for a result so onActivityResult can close this
                        // screen after a successful upload.
                        if (mSource == 1) {
                            intent = new Intent(mContext, MyProjectUploadActivity.class);
                            intent.putExtra("taskType", type);
                            intent.putExtra("taskModel", mTaskModel);
                            startActivityForResult(intent, GOTO_QDUPLOAD);
                        } else {
                            // From the task list a grab task is checked by getrId rather than
                            // getId; its reply also comes back under code 33.
                            new GrabSingleApi(mContext, type).checkqd(mTaskModel.getrId(),
                                mUserPreferences.GetLastLoginUserId(), mUserPreferences.getLocationAllAddress(),
                                mUserPreferences.getLongitude(), mUserPreferences.getLatitude(), 33);
                        }
                        
                    }
                }
            }
        });
    }
    
    /**
     * 手动定位请求
     */
    public void requestLocClick() {
        // Resetting the flag makes the listener recentre the map and store the address on the fix
        // this request produces.
        isFirstLoc = true;
        app.startLocation(myListener);
        ToastUtil.showToast(mContext, 0, "正在定位……");
    }
    
    private void initData() {
        if (mTaskModel != null) {
            // Money and score are only written when present, so otherwise the views keep their
            // layout text.
            if (mTaskModel.getTaskMoney() != null) {
                mNameText.setText("奖励金额:" + "¥" + mTaskModel.getTaskMoney());
            }
            if (mTaskModel.getScore() != null) {
                mTextViewjf.setText("积分:" + mTaskModel.getScore());
            }
            mStartDateText.setText(mTaskModel.getStartdate());
            mAddressText.setText(mTaskModel.getAddress());
            // The task time is followed by a minutes suffix, so 30 becomes "30分钟".
            mTaskTimeText.setText(mTaskModel.getTaskTime() + "分钟");
            mMemoText.setText(mTaskModel.getTaskDescribe());
            // The label is chosen by the same type-then-source branches as the click handler, so
            // it matches the action taken.
            if (type) {
                mSubBtn.setText(R.string.lkzc);
            } else {
                if (mSource == 1) {
                    mSubBtn.setText(R.string.ljwc);
                } else {
                    mSubBtn.setText(R.string.party_life);
                }
                
            }
        }
    }
    
    private void initMapView() {
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setAllGesturesEnabled(true);
        // Enables the my-location layer in following mode, so the data set by MyLocationListenner
        // is drawn and the map tracks it.
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration config =
            new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null);
        mBaiduMap.setMyLocationConfigeration(config);
        if (mTaskModel.getCoordinateRange() != null && mTaskModel.getCoordinateRange().length() > 0) {
            // Each entry is parsed as "latitude,longitude", e.g. "26.5,106.7" gives LatLng(26.5,
            // 106.7); the number of entries picks the shape drawn.
            List<String> latlngs = StringUtil.transformStringToList(mTaskModel.getCoordinateRange());
            List<LatLng> pts = new ArrayList<LatLng>();
            // Three or more entries form a polygon; empty entries are skipped while building it.
            if (latlngs != null && latlngs.size() > 2) {
                for (String latlng : latlngs) {
                    if (latlng != null && latlng.length() > 0) {
                        String[] lls = latlng.split(",");
                        LatLng ll = new LatLng(Double.parseDouble(lls[0]), Double.parseDouble(lls[1]));
                        pts.add(ll);
                    }
                }
                // ARGB colours: a semi-transparent green outline 5 wide and a semi-transparent
                // yellow fill.
                OverlayOptions ooPolygon =
                    new PolygonOptions().points(pts).stroke(new Stroke(5, 0xAA00FF00)).fillColor(0xAAFFFF00);
                mOverlayList.add(mBaiduMap.addOverlay(ooPolygon));
                // The list was created empty in initView and this is its first add, so index 0 is
                // the new polygon; the map centres on its first vertex.
                LatLng latLng = ((Polygon)mOverlayList.get(0)).getPoints().get(0);
                zoomToSpan(latLng, 3);
            } else if (latlngs != null && latlngs.size() == 1) { // 单点
                String[] lls = latlngs.get(0).split(",");
                LatLng ll = new LatLng(Double.parseDouble(lls[0]), Double.parseDouble(lls[1]));
                showMarker(ll);
            } else if (latlngs != null && latlngs.size() == 2) { // 两点
                // Two entries are joined by a line, and the map centres on the first point.
                for (String latlng : latlngs) {
                    if (latlng != null && latlng.length() > 0) {
                        String[] lls = latlng.split(",");
                        LatLng ll = new LatLng(Double.parseDouble(lls[0]), Double.parseDouble(lls[1]));
                        pts.add(ll);
                    }
                }
                showLine(pts.get(0), pts.get(1));
            }
        }
    }
    
    private void showLine(LatLng latLng1, LatLng latLng2) {
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(latLng1);
        points.add(latLng2);
        OverlayOptions ooPolyline = new PolylineOptions().width(10).color(0xAAFF0000).points(points);
        mBaiduMap.addOverlay(ooPolyline);
        zoomToSpan(latLng1, 2);
    }
    
    private void showMarker(LatLng llA) {
        // 定义Maker坐标点
        if (llA != null) {
            // 构建Marker图标
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.btn_poi_list);
            
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions ooA =
                new MarkerOptions().position(llA).icon(bdA).zIndex(9).draggable(true);
            // addOverlay returns the generic Overlay; it is cast to Marker because the options
            // built are MarkerOptions.
            Marker mMarkerPoi = (Marker)mBaiduMap.addOverlay(ooA);
            // 设置maker在地图中显示的中心
            zoomToSpan(mMarkerPoi.getPosition(), 1);
        }
    }
    
    /**
     * Animates the map to centre on latLng at zoom level 18; returns without change before the map
     * exists or when latLng is null.
     */
    public void zoomToSpan(LatLng latLng, int type) {
        
        if (mBaiduMap == null) {
            return;
        }
        if (latLng != null) {
            // 缩放并居中显示指定位置
            MapStatus.Builder builder1 = new MapStatus.Builder();
            // 缩放比例控制/2-21
            builder1.target(latLng).zoom(18);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
        }
    }
    
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        
        @Override
        public void onReceiveLocation(BDLocation location) {
            
            // A null fix or a missing map view ends the location request without updating
            // anything.
            if (location == null || mMapView == null) {
                app.stopLocation();
                return;
            }
            
            // A criteria exception ends the request and asks the user to enable location
            // permission in settings.
            if (location.getLocType() == BDLocation.TypeCriteriaException) {
                app.stopLocation();
                ToastUtil.showToast(mContext, 1, "定位失败,请在手机设置内开启定位权限,更好的定位问题位置.");
            } else {
                MyLocationData locData =
                    new MyLocationData.Builder().accuracy(location.getRadius()).
                    // 方向固定为100度
                        direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                // The map is fetched here if a fix arrives before initMapView has set mBaiduMap.
                if (mBaiduMap == null) {
                    mBaiduMap = mMapView.getMap();
                }
                mBaiduMap.setMyLocationData(locData);
                // Only the first fix after a request recentres at zoom 15 and stores the
                // coordinates and address; later fixes only update the location dot.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    
                    MapStatus.Builder builder = new MapStatus.Builder();
                    
                    // 缩放比例控制/2-21
                    builder.target(ll).zoom(15);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    
                    mUserPreferences.setLocation(location.getLatitude(), location.getLongitude());
                    String province = location.getProvince();
                    String city = location.getCity();
                    String tmpDis = location.getDistrict();
                    String tmpStr = location.getStreet();
                    String tmpNum = location.getStreetNumber();
                    // Null parts become empty strings, so district "A", a null street and number
                    // "12" give "A12"; district is never null, so the save depends only on
                    // province and city.
                    String district = (tmpDis == null ? "" : tmpDis) + (tmpStr == null ? "" : tmpStr)
                        + (tmpNum == null ? "" : tmpNum);
                    if (province != null && city != null && district != null) {
                        mUserPreferences.setLocationAddress(province, city, district);
                    }
                }
                // Location is stopped after each handled fix; requestLocClick starts it again.
                app.stopLocation();
            }
        }
        
        public void onReceivePoi(BDLocation poiLocation) {
            
        }
    }
    
    @Override
    protected void handleErrorUI() {
    }
    
    @Override
    protected int getTitleViewResId() {
        return R.id.activity_mygrab_title;
    }
    
    @Override
    protected int getTitleNameResId() {
        return type ? R.string.zcrwxq : R.string.qdrwxq;
    }
    
    @Override
    protected void handleBroadcaster(Intent intent) {
        // Hidden for every broadcast before the code is checked, so the spinner shown by the
        // submit button clears on any reply.
        hideProgressBar();
        if (intent != null) {
            int message = intent.getIntExtra("http_broadcast_message", -1);
            boolean status = intent.getBooleanExtra("http_broadcast_result", false);
            String resonpse = intent.getStringExtra("http_broadcast_success_response");
            // Only code 33, the grab check sent by the submit button, is acted on.
            switch (message) {
                case 33:
                    refreshList(status, resonpse);
                    break;
            }
        }
    }
    
    private void refreshList(boolean status, String resonpse) {
        // Fault-finding tasks open the upload screen without asking for a result, so this screen
        // stays open afterwards; a failure shows a fixed message.
        if (type) {
            if (status) {
                intent = new Intent(mContext, MyProjectUploadActivity.class);
                intent.putExtra("taskType", type);
                intent.putExtra("taskModel", mTaskModel);
                startActivity(intent);
            } else {
                ToastUtil.showToast(mContext, 0, "找茬任务接收失败.");
            }
        } else {
            if (status) {
                intent = new Intent(mContext, MyProjectUploadActivity.class);
                intent.putExtra("taskType", type);
                intent.putExtra("taskModel", mTaskModel);
                // Grab tasks start the upload screen for a result so onActivityResult can close
                // this screen after upload.
                startActivityForResult(intent, GOTO_QDUPLOAD);
            } else {
                // The failure body is parsed into an ErrorModel; when that succeeds the button is
                // hidden, so the task cannot be submitted again from this screen, and the server
                // message is shown; a null model shows nothing.
                ErrorModel errorModel = ErrorModelParse.getInstance().parseNode(resonpse);
                if (errorModel != null) {
                    mSubBtn.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, 0, errorModel.getMsg());
                }
                
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an RESULT_OK return from the upload screen whose "task_upload_state" is true closes
        // this screen, forwarding the same data to the caller.
        if (resultCode == RESULT_OK && requestCode == GOTO_QDUPLOAD) {
            if (data.getBooleanExtra("task_upload_state", false)) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
    
    @Override
    protected void initTitleLeftButton() {
        setTitleDefaultLeftButton();
    }
    
    @Override
    protected void initTitleRightButton() {
        
    }
    
    @Override
    public void onDestroy() {
        // Location is stopped before the map view is destroyed, because the listener writes
        // location data into the map.
        app.stopLocation();
        mMapView.onDestroy();
        super.onDestroy();
    }
    
}
