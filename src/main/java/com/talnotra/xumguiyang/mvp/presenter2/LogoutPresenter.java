package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.UserLoginApi;
import com.talnotra.xumguiyang.mvp.presenter.DeleteUserPresenter;
import com.talnotra.xumguiyang.mvp.view.RefreshView;

/**
 * 退出登录：通知服务端删除登录用户，清除本地登录状态
 */
public class LogoutPresenter {
    private RefreshView view;
    private UserLoginApi model;

    public LogoutPresenter(RefreshView view) {
        this.view = view;
        this.model = new DeleteUserPresenter();
    }

    public void logout() {
        view.showLoading();
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.getLoginInfo(UserSession.getUserId(), new DataCallback<LoginResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, LoginResponse loginResponse) {
                view.hideLoading();
                view.showToast(infoMsg);
                PrefsUtil.putInt("islogin", 0);
                PrefsUtil.putInt("id", 0);
                PrefsUtil.putString("loginname", "");
                UserSession.clearAuthorization();
                view.refreshData();
            }

            @Override
            public void onError(String infoMsg) {
                view.hideLoading();
                view.showToast(infoMsg);
            }

            @Override
            public void onWarning(String warningMsg) {
                view.hideLoading();
                view.showToast(warningMsg);
            }
        });
    }
}
