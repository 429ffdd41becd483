package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;

/**
 * Receives login and logout results, both as LoginResponse, plus a login state display.
 */
public interface LoginView2 extends BaseView {

    void onLoginResult(LoginResponse response);

    void onLogoutResult(LoginResponse response);

    void showLoginState();

    void hideLoginState();
}
