package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

import java.util.List;

/**
 * Paged CommonListResponse list filtered by a type, with paging getters.
 */
public interface CheckListView {

    int getPageIndex();

    int getPageSize();

    String getCurrentType();

    void onListLoaded(List<CommonListResponse> data);

    void clearOnTypeChange();

    void showMessage(String msg);

    void showLoading2();

    void hideLoading2();

}
