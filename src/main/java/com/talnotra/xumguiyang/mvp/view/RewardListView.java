package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.RewardListResponse;

import java.util.List;

/**
 * Paged reward list; getPageIndex and getPageSize supply the paging state.
 */
public interface RewardListView extends BaseView {
    void onDataLoaded(List<RewardListResponse> list);

    void onRefreshDone();

    void onEmptyData();

    String getCurrentType();

    int getPageIndex();

    int getPageSize();

    void showLoading7();

    void hideLoading7();
}
