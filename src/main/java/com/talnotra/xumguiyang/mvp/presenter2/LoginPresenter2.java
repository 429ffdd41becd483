package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.AppInfo;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.LoginWXInforResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.WeChatLoginApi;
import com.talnotra.xumguiyang.mvp.presenter.WeChatLoginPresenter;
import com.talnotra.xumguiyang.mvp.view.LoginView2;

/**
 * 登录：账号密码登录和微信登录
 */
public class LoginPresenter2 {
    private LoginView2 view;
    private WeChatLoginApi model;

    public LoginPresenter2(LoginView2 view) {
        this.view = view;
        this.model = new WeChatLoginPresenter();
    }

    public void login(String account, String password) {
        UserSession.clearAuthorization();
        view.showLoading4();
        model.loginByAccount(account, DataUtil.encryptPassword(password), UserSession.getDeviceId(), 0,
                AppInfo.getVersionName(), "1", loginCallback);
    }

    /**
     * 微信授权后：取微信用户信息，再以unionid登录（没有账号时服务端注册）
     */
    public void loginWithWeChat(String openid, String accessToken) {
        UserSession.clearAuthorization();
        view.showLoading4();
        model.loginByWeChat(openid, accessToken, new DataCallback<LoginWXInforResponse>() {
            @Override
            public void onDataLoaded(String infoMsg, LoginWXInforResponse info) {
                model.loginWithCode(info.getNickname(), info.getSex(), info.getHeadimgurl(), info.getUnionid(), 1,
                        UserSession.getDeviceId(), 0, AppInfo.getVersionName(), loginCallback);
            }

            @Override
            public void onError(String infoMsg) {
                view.hideLoading4();
                view.showMessage(infoMsg);
            }

            @Override
            public void onWarning(String warningMsg) {
                view.hideLoading4();
                view.showMessage(warningMsg);
            }
        });
    }

    /**
     * 登录成功：保存登录状态；没有绑定手机号的先去绑定，看过引导视频的回首页，否则先看视频
     */
    private DataCallback<LoginResponse> loginCallback = new DataCallback<LoginResponse>() {
        @Override
        public void onDataLoaded(String infoMsg, LoginResponse response) {
            view.hideLoading4();
            view.showMessage(infoMsg);
            if (response.getLoginname() == null || response.getLoginname().equals("")) {
                view.navigateToBindPhone(response);
                return;
            }
            UserSession.saveLoginInfo(response);
            if (PrefsUtil.getInt2("playVideo", 0) == 100) {
                view.onLoginSuccess();
                view.navigateToMain();
            } else {
                view.navigateToMedia(response);
            }
        }

        @Override
        public void onError(String infoMsg) {
            view.hideLoading4();
            view.showMessage(infoMsg);
        }

        @Override
        public void onWarning(String warningMsg) {
            view.hideLoading4();
            view.showMessage(warningMsg);
        }
    };
}
