/*
 * Adds one hook, refreshData, to BaseView's toast and loading methods.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface RefreshView extends BaseView {

    void refreshData();
}
