/*
 * Fetches one page of a paged list through getProCheckList and reports it with a ListCallback,
 * which tells an empty result apart from a loaded one. Each call fetches a single page. The class
 * has no fields, so the caller must track paging state such as the next page number.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.CommonListApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 项目查账页面列表(分页类)处理
 */

public class ProCheckListPresenter implements CommonListApi {
    @Override
    public void queryCommonList(int page, int size, int type, String level, final ListCallback<CommonListResponse> callback) {
        // The API takes page, level, type, size, while this method's signature has page, size,
        // type, level. For page 2 with 20 items of type 1 at level "A", the call is
        // getProCheckList(2, "A", 1, 20).
        RetrofitUtil.initAPIService().getProCheckList(page,level,type,size)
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

                    // An empty page is reported here rather than through onListLoaded, so a caller
                    // that appends pages must treat onEmpty as the end of the list.
                    @Override
                    public void onEmpty(String message) {
                        callback.onEmpty(message);
                    }
                }));
    }
}
