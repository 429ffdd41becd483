package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.MyMessageResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.MessageApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的消息
 */

public class MessagePresenter implements MessageApi {
    @Override
    public void queryMessages(int userId, final DataCallback<MyMessageResponse> callback) {
        RetrofitUtil.initAPIService().getMyMessage(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<MyMessageResponse>(MyApplication.a().getApplicationContext(), new DataCallback<MyMessageResponse>() {
                    @Override
                    public void onDataLoaded(String message, MyMessageResponse data) {
                        callback.onDataLoaded(message, data);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onWarning(String message) {
                        callback.onWarning(message);
                    }
                }));
    }
}
