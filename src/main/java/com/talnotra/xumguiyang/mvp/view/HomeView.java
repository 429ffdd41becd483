package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.ChartResponse;
import com.talnotra.xumguiyang.mvp.bean.HomeBannerResponse;

import java.util.List;

/**
 * Home screen: banner list, chart list, and a chart visibility toggle.
 */
public interface HomeView extends BaseView {
    void setChartVisible(boolean titleText);

    void showBanners(List<HomeBannerResponse> data);
    void showCharts(List<ChartResponse> list);

}
