package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.FilteredListApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 按状态、类别分页的项目列表（proj/getProList）
 */

public class FilteredListPresenter implements FilteredListApi {
    /**
     * sign1 is sent as the state and startTime, a number, as isdel.
     */
    @Override
    public void queryFilteredList(int type, int sign1, int page, int size, String startTime, ListCallback<CommonListResponse> callback) {
        RetrofitUtil.initAPIService().getProList(sign1, type, Integer.parseInt(startTime), page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<CommonListResponse>(MyApplication.a().getApplicationContext(), callback));
    }
}
