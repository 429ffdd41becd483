package com.talnotra.xumguiyang.mvp.view;

/**
 * Account balance screen: recharge and withdraw entry points, account and amount getters.
 */
public interface ReportView2 extends BaseView {

    void showRecharge();

    void showWithdraw();

    String getAccountNo();

    String getAccountName();

    String getAccountType();

    void refreshAccount();

    String getTotalAmount();

    String getBalance();

    String getFrozenAmount();
}
