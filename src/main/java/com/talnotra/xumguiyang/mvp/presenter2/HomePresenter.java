package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.mvp.bean.ChartResponse;
import com.talnotra.xumguiyang.mvp.bean.HomeBannerResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.HomeApi;
import com.talnotra.xumguiyang.mvp.view.HomeView;

import java.util.List;

/**
 * 首页：轮播图（加载成功时显示调研入口）和图表
 */
public class HomePresenter {
    private HomeView view;
    private HomeApi model;

    public HomePresenter(HomeView view) {
        this.view = view;
        this.model = new com.talnotra.xumguiyang.mvp.presenter.HomePresenter();
    }

    public void loadHome(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        model.getHomeBanner("", new ListCallback<HomeBannerResponse>() {
            @Override
            public void onListLoaded(String desc, List<HomeBannerResponse> data) {
                view.hideLoading();
                view.showBanners(data);
                view.setResearchVisible(true);
            }

            @Override
            public void onWarning(String desc) {
                onFailed(desc);
            }

            @Override
            public void onError(String desc) {
                onFailed(desc);
            }

            @Override
            public void onEmpty(String desc) {
                onFailed(desc);
            }
        });
        model.getChart2("", new ListCallback<ChartResponse>() {
            @Override
            public void onListLoaded(String desc, List<ChartResponse> data) {
                view.showChart(data);
            }

            @Override
            public void onWarning(String desc) {
            }

            @Override
            public void onError(String desc) {
            }

            @Override
            public void onEmpty(String desc) {
            }
        });
    }

    private void onFailed(String desc) {
        view.hideLoading();
        view.showToast(desc);
        view.showBanners(null);
        view.setResearchVisible(false);
    }
}
