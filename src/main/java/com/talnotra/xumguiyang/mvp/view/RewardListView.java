package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.RewardListResponse;

import java.util.List;

/**
 * Paged reward list; getCurrentPage and getPageCount supply the paging state.
 */
public interface RewardListView extends BaseView {
    void showRewardList(List<RewardListResponse> list);

    void hideEmpty();

    void showEmpty();

    String getRewardTitle();

    int getCurrentPage();

    int getPageCount();
}
