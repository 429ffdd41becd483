package com.talnotra.xumguiyang.mvp.view;

/**
 * Content screen exposing title and body text plus a refresh hook.
 */
public interface BankCardView2 extends BaseView {

    String getContentTitle();
    String getContentBody();

    void refreshContent();
}
