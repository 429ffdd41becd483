/*
 * Paged CommonListResponse record list that supplies count and page and has an empty state.
 */
package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

import java.util.List;

public interface MessageListView extends BaseView {

    void showRecordEmpty();

    void showRecordList(List<CommonListResponse> list);

    int getRecordCount();
    int getRecordPage();

}
