/*
 * Paged CommonListResponse list that supplies its title, total and page index and has an empty
 * state.
 */
package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

import java.util.List;

public interface MyThingView extends BaseView {

    String getPageTitle();

    void showPageEmpty();

    void showPageList(List<CommonListResponse> list);

    int getPageTotal();
    int getPageIndex();
}
