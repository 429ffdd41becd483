package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.CommonPagingApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的收藏列表(分页)
 */

public class FavoriteListPresenter implements CommonPagingApi {
    @Override
    public void queryCommonPaging(int userId, int size, int page, final ListCallback<CommonListResponse> callback) {
        RetrofitUtil.initAPIService().getFavorite(userId, size, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<CommonListResponse>(MyApplication.a().getApplicationContext(), new ListCallback<CommonListResponse>() {
                    @Override
                    public void onListLoaded(String message, List<CommonListResponse> data) {
                        callback.onListLoaded(message, data);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onWarning(String message) {
                        callback.onWarning(message);
                    }

                    @Override
                    public void onEmpty(String message) {
                        callback.onEmpty(message);
                    }
                }));
    }
}
