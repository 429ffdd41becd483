package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;

import java.util.List;

/**
 * 按类型分页的资讯列表（首页列表和各列表页）。
 */
public interface CivilianView extends BaseView {

    /**
     * 模块（列表页为 1）
     */
    int getDefaultType();

    /**
     * 列表类别（首页标签 4 或 0，列表页 6、7 ...）
     */
    int getListType();

    /**
     * 子类别（0）
     */
    int getStartPage();

    /**
     * 要加载的页，从 1 开始
     */
    int getPage();

    int getPageSize();

    void showList(List<CommonListResponse> list);

    void onLoadError();
}
