/*
 * Implements ReceiveApi by calling getReceive on the Retrofit service with the chart and user ids,
 * running the request on the io scheduler and delivering on the Android main thread. A
 * BaseObserver wraps an anonymous DataCallback that forwards data, error and warning events
 * straight to the caller's callback, which must therefore be non-null.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.ReceiveResultsResponse;
import com.talnotra.xumguiyang.mvp.contract.ReceiveApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReceivePresenter implements ReceiveApi {
    @Override
    public void getReceiveResults(String chartId,String userId, com.talnotra.xumguiyang.mvp.callback.DataCallback<ReceiveResultsResponse> callback) {
        RetrofitUtil.initAPIService().getReceive(chartId,userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ReceiveResultsResponse>(MyApplication.a().getApplicationContext(), new com.talnotra.xumguiyang.mvp.callback.DataCallback<ReceiveResultsResponse>() {
                    // Passes message and data on unchanged; any checks on them belong to the
                    // caller.
                    @Override
                    public void onDataLoaded(String message, ReceiveResultsResponse data) {
                        callback.onDataLoaded(message,data);
                    }

                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onWarning(String warning) {
                        callback.onWarning(warning);
                    }
                }));
    }
}
