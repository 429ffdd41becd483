/*
 * Single-callback contract, onNotify, which does not extend BaseView.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface NotifyView {

    void onNotify();
}
