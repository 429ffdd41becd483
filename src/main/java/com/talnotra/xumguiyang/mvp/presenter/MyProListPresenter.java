package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.FilteredListApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的任务列表(按状态过滤、分页)
 */

public class MyProListPresenter implements FilteredListApi {
    @Override
    public void queryFilteredList(int userId, int type, int page, int size, String state, final ListCallback<CommonListResponse> callback) {
        // getTaskkList takes userId, type, state, page, size: state moves before the paging values.
        RetrofitUtil.initAPIService().getTaskkList(userId, type, state, page, size)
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
