/*
 * Declares two list queries, each selected by a type string: home banner entries and ChartResponse
 * items.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.ChartResponse;
import com.talnotra.xumguiyang.mvp.bean.HomeBannerResponse;

/**
 * 首页 banner 轮播
 */
public interface HomeApi {

    void getHomeBanner(String type, ListCallback<HomeBannerResponse> callback);

    void getChart2(String type, ListCallback<ChartResponse> callback);
}
