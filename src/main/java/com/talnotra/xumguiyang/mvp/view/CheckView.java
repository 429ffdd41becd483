package com.talnotra.xumguiyang.mvp.view;

/**
 * Check detail screen: grab progress and the grabbed task.
 */
public interface CheckView extends BaseView {
    void onGrabSuccess();

    void showGrabbing();

    void dismissProgress();
}
