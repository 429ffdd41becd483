package com.talnotra.xumguiyang.mvp.view;

/**
 * Pager-style reward screen with pull-to-refresh show and hide hooks.
 */
public interface RewardView extends BaseView {

    void selectPage(int i);

    void loadNextPage();

    void showPullRefresh();

    void hidePullRefresh();
}
