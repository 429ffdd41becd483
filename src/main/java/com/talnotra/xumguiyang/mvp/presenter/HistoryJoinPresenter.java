package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.HistoryJoinRespone;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.HistoryJoinApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 历史检查列表(分页)
 */

public class HistoryJoinPresenter implements HistoryJoinApi {
    @Override
    public void queryHistoryJoin(String userCode, String imei, int page, int size, final ListCallback<HistoryJoinRespone> callback) {
        RetrofitUtil.initAPIService().getHistoryJoinList(userCode, imei, page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<HistoryJoinRespone>(MyApplication.a().getApplicationContext(), new ListCallback<HistoryJoinRespone>() {
                    @Override
                    public void onListLoaded(String message, List<HistoryJoinRespone> data) {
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
