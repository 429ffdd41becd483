package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.MyAccountResponse;

/**
 * Account hub: the logged-out state, a failed account load and the end of a refresh, the account
 * balances, the user's data, messages and the user's own message list.
 */
public interface MyAccountView {

    void showNotLoggedIn();

    void showAccountFailed();

    void stopRefreshing();

    void showAccount(MyAccountResponse response);

    void showUserInfo(String nickname, int sex, int integral, String photo);

    void showMessage(String message);

    void setLoginResponse(LoginResponse login);

    void openMyMessage(String id);

    void showLoading();

    void hideLoading();
}
