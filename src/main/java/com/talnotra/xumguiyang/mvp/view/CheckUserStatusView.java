/*
 * Screen whose one extra hook, openReport, opens a report.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface CheckUserStatusView extends BaseView {

    void openReport();
}
