/*
 * Shows a map fragment that centres on the device's position once, using location started and
 * stopped through the application object. onCreateView inflates the layout and enables the map's
 * my-location layer. It then wires the search views, starts location with the inner listener,
 * removes two map child views and hides the zoom controls. Each accepted fix moves the location
 * marker, and only the first fix per fragment instance also animates the camera. Every fix stops
 * location again. Pause, resume and destroy are forwarded to the map view, and onDestroy nulls it
 * so later fixes are dropped.
 */
package com.talnotra.xumguiyang.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.http.api.GetGridsByKeyWordApi;
import com.talnotra.xumguiyang.http.api.GetGridsByLatLonApi;
import com.talnotra.xumguiyang.http.api.GetGridsByRoadKeyWordApi;
import com.talnotra.xumguiyang.util.AlertDialogUtil;

public class GridLiDeMap extends BaseFragment {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    // 是否首次定位
    boolean isFirstLoc = true;
    protected MyApplication app = null;
    /**
     * One listener per fragment, handed to startLocation; it reads mMapView, mBaiduMap, isFirstLoc
     * and app from this fragment when a fix arrives.
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    // 搜索按钮
    private EditText mSearchTextView = null;
    private ImageView mBtnSearch = null;

    private TextView mAddressTextView = null;

    private GetGridsByKeyWordApi mGetGridsByKeyWordApi = null;

    private GetGridsByRoadKeyWordApi mGetGridsByRoadKeyWordApi = null;

    private GetGridsByLatLonApi mGetGridsByLatLonApi = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_grid_map, null);
        mView = v;
        // The application object supplies startLocation and stopLocation, which this fragment uses
        // to run location for myListener.
        app = (MyApplication) mContext.getApplication();

        mGetGridsByKeyWordApi = GetGridsByKeyWordApi.getInstance(mContext);

        mGetGridsByRoadKeyWordApi = GetGridsByRoadKeyWordApi.getInstance(mContext);

        mGetGridsByLatLonApi = GetGridsByLatLonApi.getInstance(mContext);

        mMapView = (MapView) mView.findViewById(R.id.activity_grid_mapview);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // NORMAL mode with the direction flag on and no custom marker, so the layer draws its
        // default location marker.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));

        initGridFragment();

        // Location starts only after the location layer is enabled and configured, so the first
        // fix can be drawn as soon as it arrives.
        app.startLocation(myListener);

        initData();
        return v;
    }

    @Override
    public void onDestroy() {
        // Location is stopped before the map view is destroyed, and the field is then nulled so
        // any fix delivered afterwards hits the null check in onReceiveLocation and is ignored.
        app.stopLocation(); // 停止百度定位
        mMapView.onDestroy();
        mMapView = null;

        super.onDestroy();

    }

    @Override
    public void onPause() {
        // The map view must be told about pause and resume so it follows the fragment lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    private void initGridFragment() {

        mSearchTextView = (EditText) mView.findViewById(R.id.activity_map_search_key_auto);
        mBtnSearch = (ImageView) mView.findViewById(R.id.activity_map_search_icon);
        mAddressTextView = (TextView) mView.findViewById(R.id.activity_map_address_textview);

        // 隐藏顶部
        mView.findViewById(R.id.activity_grid_map_title).setVisibility(View.GONE);
        mBtnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initData() {
        // Indices shift after each removal: once child 1 is gone, index 2 holds the child that was
        // originally at index 3, so these two calls remove original children 1 and 3.
        mMapView.removeViewAt(1);
        mMapView.removeViewAt(2);
        mMapView.showZoomControls(false);
    }

    /**
     * Builds a single-choice dialog listing the search types in the order lat/lon, name/number,
     * road. Choosing an item, pressing cancel or cancelling the dialog all just dismiss it.
     */
    public void showSearchTypeDialog() {
        AlertDialogUtil.AlertDialogParams params = new AlertDialogUtil.AlertDialogParams();
        if (params != null) {
            params.mTitleResId = R.string.choose;
            String[] nameArr = {getString(R.string.search_grid_latlon),
                    getString(R.string.search_grid_nameno),
                    getString(R.string.search_grid_road)};
            params.mItems = nameArr;
            params.mItemClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            };

            params.mNegativeButtonResId = android.R.string.cancel;
            params.mNegativeButtonClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };

            params.mOnCancelListener = new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };

            AlertDialogUtil.singleChoseAlert(mContext, params);

        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The marker takes the fix's radius as accuracy and its latitude and longitude, with
            // the same direction value on every fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // isFirstLoc is true only until the first accepted fix, so the camera flies to that
            // point at zoom 18 once; after that, fixes only move the marker. Every accepted fix
            // then calls app.stopLocation, so each startLocation yields a single update.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
            // 停止百度定位
            app.stopLocation();
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void handleBroadcaster(Intent intent) {

    }

    @Override
    protected void handleErrorUI() {

    }
}
