package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.ChartResponse;
import com.talnotra.xumguiyang.mvp.bean.HomeBannerResponse;

import java.util.List;

/**
 * Home screen: banner list, chart list, and a research entry visibility toggle.
 */
public interface HomeView extends BaseView {
    void setResearchVisible(boolean isShow);

    void showBanners(List<HomeBannerResponse> data);
    void showChart(List<ChartResponse> list);

}
