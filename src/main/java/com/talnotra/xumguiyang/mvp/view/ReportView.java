package com.talnotra.xumguiyang.mvp.view;

/**
 * Report screen contract: submit progress, hints for the missing fields, the chosen report type.
 */
public interface ReportView extends BaseView {
    void showLoading5();

    void hideLoading5();

    void showProgress();

    void hideProgress();

    void exitActivity();

    String getContentHint();

    String getInputLocationHint();

    String getLocationHint();

    String getImageTitle();

    String getImageCountHint();

    int getReportType();
}
