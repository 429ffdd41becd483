package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.CheackUserUserStatus;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.UserStatusApi;
import com.talnotra.xumguiyang.mvp.presenter.UserStatusPresenter;
import com.talnotra.xumguiyang.mvp.view.CheckUserStatusView;

/**
 * 举报前检测用户状态：正常（flag "0"）时打开举报，被禁用时提示原因
 */
public class CheckUserStatusPresenter {
    private CheckUserStatusView view;
    private UserStatusApi model;

    public CheckUserStatusPresenter(CheckUserStatusView view) {
        this.view = view;
        this.model = new UserStatusPresenter();
    }

    public void checkUserStatus() {
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.checkUserStatus(UserSession.getUserId(), new DataCallback<CheackUserUserStatus>() {
            @Override
            public void onDataLoaded(String desc, CheackUserUserStatus status) {
                view.hideLoading();
                if ("0".equals(status.getFlag())) {
                    view.openReport();
                } else {
                    view.showToast(status.getObj());
                }
            }

            @Override
            public void onWarning(String desc) {
                view.hideLoading();
                view.showToast(desc);
            }

            @Override
            public void onError(String desc) {
                view.hideLoading();
                view.showToast(desc);
            }
        });
    }
}
