package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.FilteredListApi;
import com.talnotra.xumguiyang.mvp.presenter.MyProListPresenter;
import com.talnotra.xumguiyang.mvp.view.MyThingView;

import java.util.List;

/**
 * 我的事情：自己上报(type 0)的列表，getPageTitle()为状态过滤（""为全部）
 */
public class MyThingPresenter {
    private MyThingView view;
    private FilteredListApi model;

    public MyThingPresenter(MyThingView view) {
        this.view = view;
        this.model = new MyProListPresenter();
    }

    public void loadThings(final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        // The view hands out the page number as getPageTotal() and the page size as getPageIndex().
        model.queryFilteredList(UserSession.getUserId(), 0, view.getPageTotal(), view.getPageIndex(), view.getPageTitle(),
                new ListCallback<CommonListResponse>() {
                    @Override
                    public void onListLoaded(String message, List<CommonListResponse> data) {
                        loaded(showLoading);
                        view.showPageList(data);
                    }

                    @Override
                    public void onWarning(String message) {
                        failed(showLoading, message);
                    }

                    @Override
                    public void onError(String message) {
                        failed(showLoading, message);
                    }

                    @Override
                    public void onEmpty(String message) {
                        failed(showLoading, message);
                    }
                });
    }

    private void loaded(boolean showLoading) {
        if (showLoading) {
            view.hideLoading();
        }
    }

    private void failed(boolean showLoading, String message) {
        loaded(showLoading);
        view.showToast(message);
        view.showPageEmpty();
    }
}
