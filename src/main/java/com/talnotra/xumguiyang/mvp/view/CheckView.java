package com.talnotra.xumguiyang.mvp.view;

/**
 * Adds only a data reload hook to the BaseView feedback methods.
 */
public interface CheckView extends BaseView {
    void reloadData();
}
