package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.CommonPagingApi;
import com.talnotra.xumguiyang.mvp.presenter.FavoriteListPresenter;
import com.talnotra.xumguiyang.mvp.view.FavoriteView;

import java.util.List;

/**
 * 我的收藏：第getPageIndex()页，每页getPageSize()条
 */
public class MyFavoritePresenter {
    private FavoriteView view;
    private CommonPagingApi model;

    public MyFavoritePresenter(FavoriteView view) {
        this.view = view;
        this.model = new FavoriteListPresenter();
    }

    public void loadFavorites(final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        model.queryCommonPaging(UserSession.getUserId(), view.getPageSize(), view.getPageIndex(), new ListCallback<CommonListResponse>() {
            @Override
            public void onListLoaded(String message, List<CommonListResponse> data) {
                loaded(showLoading);
                view.showFavorites(data);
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
        view.finishRefresh();
    }
}
