package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.SoueceResponse;

import java.util.List;

/**
 * Paged SoueceResponse list with an empty state; count and page drive paging.
 */
public interface SourceView extends BaseView {


    void showSourceEmpty();

    void showSourceList(List<SoueceResponse> list);

    int getSourceCount();
    int getSourcePage();
}
