/*
 * Switches the screen among loading, error, empty and content states.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface PhoneCodeView extends BaseView {

    void showStatusLoading();

    void showStatusError();

    void showStatusEmpty();

    void showStatusContent();
}
