package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.SoueceResponse;

import java.util.List;

/**
 * Paged SoueceResponse list with a failure hook; page size and page drive paging.
 */
public interface SourceView extends BaseView {


    void onLoadFailed();

    void onRecordsLoaded(List<SoueceResponse> list);

    int getPageSize();
    int getPage();
}
