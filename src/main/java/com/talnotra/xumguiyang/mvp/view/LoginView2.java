package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;

/**
 * Login screen: its own loading and message hooks, then where a logged-in user goes next (bind a
 * phone, the guide video, or the home screen).
 */
public interface LoginView2 {

    void navigateToBindPhone(LoginResponse response);

    void navigateToMedia(LoginResponse response);

    void navigateToMain();

    void onLoginSuccess();

    void showLoading4();

    void hideLoading4();

    void showMessage(String msg);
}
