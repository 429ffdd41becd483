package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

import java.util.List;

/**
 * Titled paged CommonListResponse list with an empty state and paging getters.
 */
public interface CheckListView extends BaseView {

    String getCommonTitle();

    void showCommonEmpty();

    void showCommonList(List<CommonListResponse> list);

    int getCommonCount();
    int getCommonPage();

}
