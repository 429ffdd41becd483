/*
 * Wraps four account-binding requests behind WeChatBindingApi. Each one is a single call on the io
 * scheduler whose outcome reaches the caller on the main thread through a BaseObserver. Three of
 * them deliver BindingWeChatResponse. unbindWeChat takes an untyped DataCallback and delivers
 * BaseResponseData. The API call each method makes is stated beside it and does not always match
 * the method's name. No state is kept, and the class enforces no order among the calls.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.BindingWeChatResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.WeChatBindingApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信登录绑定的处理类
 */

public class WeChatPresenter implements WeChatBindingApi {
    @Override
    public void bindWeChatAccount(int userId, String captcha, String phone, final DataCallback<BindingWeChatResponse> callback) {
        // bindWeChatAccount sends userId, captcha and phone, in that order, to setUnBindingWeChat.
        RetrofitUtil.initAPIService().setUnBindingWeChat(userId,captcha,phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<BindingWeChatResponse>() {
                    @Override
                    public void onDataLoaded(String message, BindingWeChatResponse data) {
                        callback.onDataLoaded(message,data);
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

    @Override
    public void bindWeChat(int userId, final DataCallback<BindingWeChatResponse> callback) {
        // bindWeChat sends only userId, to setBindingWeChat.
        RetrofitUtil.initAPIService().setBindingWeChat(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<BindingWeChatResponse>() {
                    @Override
                    public void onDataLoaded(String message, BindingWeChatResponse data) {
                        callback.onDataLoaded(message,data);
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

    @Override
    public void updateWeChatBinding(int userId, String randomCode, String captcha, final DataCallback<BindingWeChatResponse> callback) {
        // updateWeChatBinding sends userId, randomCode and captcha to getBindingRandomCode.
        // randomCode is passed through unchanged.
        RetrofitUtil.initAPIService().getBindingRandomCode(userId,randomCode,captcha)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<BindingWeChatResponse>() {
                    @Override
                    public void onDataLoaded(String message, BindingWeChatResponse data) {
                        callback.onDataLoaded(message,data);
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
    @Override
    public void unbindWeChat(String status, int remark, final DataCallback callback) {
        // unbindWeChat sends status and remark to setCheckTxState. This is the same call
        // PlayPasswordPresenter.validateCode makes, again with the String first and the int
        // second.
        RetrofitUtil.initAPIService().setCheckTxState(status,remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<BaseResponseData>() {
                    // The data passed on is BaseResponseData, not BindingWeChatResponse, so
                    // callers of this method must not cast it to the binding type.
                    @Override
                    public void onDataLoaded(String message, BaseResponseData data) {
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
