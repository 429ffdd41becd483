package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.ChartResponse;
import com.talnotra.xumguiyang.mvp.bean.HomeBannerResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.HomeApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页轮播图和图表数据的请求
 */

public class HomePresenter implements HomeApi {
    @Override
    public void getHomeBanner(String type, ListCallback<HomeBannerResponse> callback) {
        RetrofitUtil.initAPIService().getbanner(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<HomeBannerResponse>(MyApplication.a().getApplicationContext(), callback));
    }

    @Override
    public void getChart2(String type, ListCallback<ChartResponse> callback) {
        RetrofitUtil.initAPIService().getChart(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<ChartResponse>(MyApplication.a().getApplicationContext(), callback));
    }
}
