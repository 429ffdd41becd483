package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.MyAccountResponse;

/**
 * Account hub: opens recharge, withdraw and card binding, and shows account info, action details
 * and login info.
 */
public interface MyAccountView extends BaseView {

    void openRecharge();

    void openWithdraw();

    void openBindCard();

    void showAccountInfo(MyAccountResponse response);

    void showAccountAction(String accountNo, int cardType, int amount, String password);

    void showAccountMessage(String message);

    void showLoginInfo(LoginResponse login);
}
