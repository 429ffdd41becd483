/*
 * Entry screen for the survey. It requests phone-state and location permissions, starts location
 * updates through MyApplication and keeps the resolved address. Tapping the join image opens
 * ResearchActivity with that address, so joining works only after a location callback has supplied
 * a non-empty address. The title bar's right text opens the history list.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.research;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.util.DeviceInfo;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.CheackReceiveResponse;
import com.talnotra.xumguiyang.mvp.view.ResearchRulesView;

/**
 * 进入后的展示界面
 */

public class ResearchRulesActivity extends BaseUIActivity implements ResearchRulesView {
    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {
        setTitleRightText("历史");
    }

    @Override
    public void onTitleRightTextClick() {
        startActivity(new Intent(this,HistoryJoinActivity.class));
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_research_rules_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_research_rules;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_research_rules;
    }

    private ImageView joinImage;
    CheackReceiveResponse receiveResponse;
    @Override
    public void initUI() {
    }

    /**
     * Empty until a location callback fills it; the join click checks it for null and empty.
     */
    String address ="";

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // Request code 300: if it is denied, showPermissionDeniedTip closes the screen.
        requestPermission(300,Manifest.permission.READ_PHONE_STATE);
        joinImage =(ImageView) findViewById(R.id.juin_iamge);
        joinImage.setOnClickListener(new View.OnClickListener() { // 参与
            @Override
            public void onClick(View v) {
                // Taps before an address is known do nothing and show no message.
                if (address!=null && !address.equals("")){
                    Intent intent =new Intent(ResearchRulesActivity.this,ResearchActivity.class);
                    intent.putExtra("address", address);
                    if(receiveResponse!=null){
                        intent.putExtra("cheackReceive",receiveResponse);
                    }
                    startActivity(intent);
                    // Finishing here means Back from the questionnaire skips this screen.
                    finish();
                }
            }
        });

        // Must be set before the location permission result and before onDestroy, which both use
        // app.
        app =MyApplication.getInstance();
        // Request code 200 starts location in onPermissionSuccess.
        requestPermission(200,Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void showPermissionDeniedTip(int requestCode) {
        super.showPermissionDeniedTip(requestCode);
        if(requestCode==300){
            finish();
        }
    }

    private MyApplication app;

    /**
     * Sets up the location client and starts listening; each callback overwrites address with the
     * latest result.
     */
    private void requestLocation(){
        app.initLocationClient(app.getApplicationContext(),true);
        app.startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null location is ignored, so the previous address stays.
                if (bdLocation!=null){
                    double latitude = bdLocation.getLatitude();    //获取纬度信息
                    double longitude = bdLocation.getLongitude();    //获取经度信息

                    address =bdLocation.getAddrStr();
                    Logger.info("ResearchRulesActivity","纬度————"+latitude);
                    Logger.info("ResearchRulesActivity","经度————"+longitude);
                    Logger.info("ResearchRulesActivity","地址————"+address);
                    Logger.info("ResearchRulesActivity","imei————"+ DeviceInfo.getImei());
                }
            }
        },true);
    }

    @Override
    public void onPermissionSuccess(int requestCode) {
        if(requestCode==200){
            requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates when the screen closes; depends on app having been set in
        // initContentView.
        app.stopLocation();
    }

    @Override
    public void showToast(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }
}
