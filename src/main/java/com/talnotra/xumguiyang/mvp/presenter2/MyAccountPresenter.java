package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.MyAccountResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.UserAccountApi;
import com.talnotra.xumguiyang.mvp.presenter.UserAccountPresenter;
import com.talnotra.xumguiyang.mvp.view.MyAccountView;

/**
 * “我的”页面：用户信息和我的奖金
 */
public class MyAccountPresenter {
    private MyAccountView view;
    private UserAccountApi model;

    public MyAccountPresenter(MyAccountView view) {
        this.view = view;
        this.model = new UserAccountPresenter();
    }

    /**
     * @param showLoading 首次加载时显示加载框，下拉刷新时不显示
     */
    public void loadAccount(final boolean showLoading) {
        if (model.getLoginState() == 0) {
            view.showNotLoggedIn();
            view.stopRefreshing();
            return;
        }
        if (showLoading) {
            view.showLoading();
        }
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.queryLogin(UserSession.getUserId(), new DataCallback<LoginResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, LoginResponse loginResponse) {
                view.setLoginResponse(loginResponse);
                view.showUserInfo(loginResponse.getNickname(), loginResponse.getSex(), loginResponse.getIntegral(),
                        loginResponse.getPhoto());
                loadBalance(showLoading);
            }

            @Override
            public void onError(String infoMsg) {
                finish(showLoading);
                view.showMessage(infoMsg);
                view.showAccountFailed();
            }

            @Override
            public void onWarning(String warningMsg) {
                finish(showLoading);
                view.showMessage(warningMsg);
                view.showAccountFailed();
            }
        });
    }

    private void loadBalance(final boolean showLoading) {
        model.queryAccount(UserSession.getUserId(), new DataCallback<MyAccountResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, MyAccountResponse myAccountResponse) {
                finish(showLoading);
                view.showAccount(myAccountResponse);
            }

            @Override
            public void onError(String infoMsg) {
                finish(showLoading);
                view.showMessage(infoMsg);
                view.showAccountFailed();
            }

            @Override
            public void onWarning(String warningMsg) {
                finish(showLoading);
                view.showMessage(warningMsg);
                view.showAccountFailed();
            }
        });
    }

    private void finish(boolean showLoading) {
        if (showLoading) {
            view.hideLoading();
        }
        view.stopRefreshing();
    }

    /**
     * 我的消息（登录后）
     */
    public void showUserId() {
        if (model.getLoginState() == 0) {
            view.showMessage("请先登录");
            return;
        }
        view.openMyMessage(String.valueOf(UserSession.getUserId()));
    }
}
