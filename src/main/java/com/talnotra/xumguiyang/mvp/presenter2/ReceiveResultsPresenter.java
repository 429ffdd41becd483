package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.DeviceInfo;
import com.talnotra.xumguiyang.mvp.bean.ReceiveResultsResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.ReceiveApi;
import com.talnotra.xumguiyang.mvp.presenter.ReceivePresenter;
import com.talnotra.xumguiyang.mvp.view.ReceiveResultsView;

/**
 * 调研结果：领取奖励，成功后showLoadState()
 */
public class ReceiveResultsPresenter {
    private ReceiveResultsView view;
    private ReceiveApi model;

    public ReceiveResultsPresenter(ReceiveResultsView view) {
        this.view = view;
        this.model = new ReceivePresenter();
    }

    public void confirmResult() {
        view.showLoading();
        model.getReceiveResults(UserSession.getUserId() + "", DeviceInfo.getImei(), new DataCallback<ReceiveResultsResponse>() {
            @Override
            public void onDataLoaded(String message, ReceiveResultsResponse data) {
                view.hideLoading();
                view.showToast(message);
                view.showLoadState();
            }

            @Override
            public void onWarning(String message) {
                view.hideLoading();
                view.showToast(message);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showToast(message);
            }
        });
    }
}
