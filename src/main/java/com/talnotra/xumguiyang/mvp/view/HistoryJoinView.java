/*
 * Paged HistoryJoinRespone list that supplies page index and size and has a load-failure hook.
 */
package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.HistoryJoinRespone;

import java.util.List;

public interface HistoryJoinView extends BaseView {


    void onLoadFailed();

    void showHistory(List<HistoryJoinRespone> unJoinResearchResponseList);

    int getPageIndex();

    int getPageSize();
}
