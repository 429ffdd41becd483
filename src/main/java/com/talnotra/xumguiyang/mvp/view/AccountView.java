/*
 * Contract for a paged ListDetailedResponse list with an empty state, its own loading and enabled
 * toggles, and getters for title, count, page and detail id.
 */
package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.ListDetailedResponse;

import java.util.List;

public interface AccountView extends BaseView {

    void hideListEmpty();

    void showListEmpty();

    String getListTitle();

    String getListSubtitle();

    void showDetailedList(List<ListDetailedResponse> list);

    int getListCount();
    int getDetailId();
    int getListPage();

    void refreshList();

    void setListEnabled(boolean state);

    void showListLoading();

    void hideListLoading();
}
