package com.talnotra.xumguiyang.mvp.view;

/**
 * Verifying report screen: submit dialog and button, hints for the missing fields, success.
 */
public interface ReportView2 extends BaseView {

    void showSubmitDialog();

    void dismissSubmitDialog();

    void showProgress();

    void hideProgress();

    void onSubmitSuccess();

    String getContentHint();

    String getLocationHint();

    String getImageHint();

    String getImageCountHint();

    String getScoreHint();

    String getSubtitle();
}
