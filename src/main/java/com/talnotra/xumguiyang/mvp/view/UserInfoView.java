package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;

/**
 * Login form inputs plus callbacks for a successful LoginResponse and for persisting it.
 */
public interface UserInfoView extends BaseView {
    String getAccount();

    String getPassword();

    int getLoginType();

    String getDeviceId();

    String getVerifyCode();

    void onLoginSuccess(LoginResponse response);

    String getUsername();

    String getToken();

    void saveLoginInfo(LoginResponse response);

    void setRememberPassword(boolean value);
}
