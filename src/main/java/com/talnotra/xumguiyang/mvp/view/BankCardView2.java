package com.talnotra.xumguiyang.mvp.view;

/**
 * Bank card binding: the two phone hints and the bound hook.
 */
public interface BankCardView2 extends BaseView {

    String getPhoneEmptyHint();
    String getPhoneInvalidHint();

    void onBindSuccess();
}
