/*
 * Fetches one page of a list filtered by status, type and id through getProList. It delivers rows,
 * an empty notice, a warning or an error to the caller's ListCallback on the main thread. The
 * class keeps no paging state, so the caller tracks which page to ask for next.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.CommonPageApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 项目列表页面列表的处理
 */

public class ProListPresenter implements CommonPageApi {
    @Override
    public void queryCommonPage(int page, int size, int status, int type, int id, final ListCallback<CommonListResponse> callback) {
        // getProList takes size, status, page, type, id, while the signature starts with page,
        // size. For example, queryCommonPage(1, 10, 0, 2, 5, cb) sends getProList(10, 0, 1, 2, 5).
        RetrofitUtil.initAPIService().getProList(size,status,page,type,id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver(MyApplication.a().getApplicationContext(), new ListCallback<CommonListResponse>() {
                    @Override
                    public void onListLoaded(String message, List<CommonListResponse> data) {
                        callback.onListLoaded(message,data);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onWarning(String message) {
                        callback.onWarning(message);
                    }

                    // onEmpty is passed on as its own outcome, separate from loaded rows.
                    @Override
                    public void onEmpty(String message) {
                        callback.onEmpty(message);
                    }
                }));
    }
}
