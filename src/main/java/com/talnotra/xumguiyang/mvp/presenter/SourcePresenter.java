/*
 * Requests a list of SoueceResponse items for the given type, places and userId strings and passes
 * the result to a ListCallback. The request runs on the io scheduler and results arrive on the
 * main thread. BaseListObserver, typed explicitly and built with the application context, relays
 * loaded, error, warning and empty outcomes unchanged.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.SoueceResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.SourceApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SourcePresenter implements SourceApi {
    @Override
    public void getSources(String type, String places, String userId, ListCallback<SoueceResponse> callback) {
        // All three arguments go to getSource as strings in the order received, so a numeric user
        // id must be converted by the caller first.
        RetrofitUtil.initAPIService()
                .getSource(type, places, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<SoueceResponse>(MyApplication.getInstance().getApplicationContext(), new ListCallback<SoueceResponse>() {
                    @Override
                    public void onListLoaded(String msg, List<SoueceResponse> data) {
                        callback.onListLoaded(msg, data);
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void onWarning(String msg) {
                        callback.onWarning(msg);
                    }

                    @Override
                    public void onEmpty(String msg) {
                        callback.onEmpty(msg);
                    }
                }));
    }
}
