/*
 * Adds one hook, showLoadState, to BaseView's toast and loading methods.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface ReceiveResultsView extends BaseView {
    void showLoadState();
}
