package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.DataSubmitApi;
import com.talnotra.xumguiyang.mvp.presenter.GrabTaskPresenter;
import com.talnotra.xumguiyang.mvp.view.CheckView;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

/**
 * 核实详情：抢单
 */
public class UserInfoPresenter {
    private CheckView view;
    private DataSubmitApi model;

    public UserInfoPresenter(CheckView view) {
        this.view = view;
        this.model = new GrabTaskPresenter();
    }

    public void grabOrder(int awardId, String address, String lon, String lat) {
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        view.showGrabbing();
        model.submitData(awardId, UserSession.getUserId(), address, lon, lat, new DataCallback<BaseResponseData>() {
            @Override
            public void onDataLoaded(String desc, BaseResponseData data) {
                view.dismissProgress();
                view.showToast(desc);
                view.onGrabSuccess();
            }

            @Override
            public void onWarning(String desc) {
                view.dismissProgress();
                view.showToast(desc);
            }

            @Override
            public void onError(String desc) {
                onWarning(desc);
            }
        });
    }
}
