package com.talnotra.xumguiyang.mvp.view;

/**
 * Shared feedback hooks; every view here extends it except NotifyView, LoginView2 and MyAccountView.
 */
public interface BaseView {

    void showToast(String str);

    void showLoading();

    void hideLoading();
}
