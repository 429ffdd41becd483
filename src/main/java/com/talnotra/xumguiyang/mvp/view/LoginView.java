/*
 * Detail screen contract: getters for id, status, amount, title and subtitle, plus empty-state and
 * refresh hooks.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface LoginView extends BaseView {

    void showDetailEmpty();

    void refreshDetail();

    String getDetailId();

    String getDetailStatus();

    String getDetailAmount();

    String getDetailTitle();

    String getDetailSubtitle();
}
