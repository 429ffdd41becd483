/*
 * Adds a bank card and requests a verification code, each as a single asynchronous request on the
 * shared API service. Both methods follow the same path: build the call from
 * RetrofitUtil.initAPIService(), run it on the io scheduler, move its results to the Android main
 * thread, and give them to a BaseObserver built on the application context. The class has no
 * fields, so calls do not depend on each other and may overlap. Results reach the caller only
 * through the DataCallback it passes in.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.ValidateApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 添加银行卡及获取验证码的处理类
 */

public class BankCardPresenter2 implements ValidateApi {
    @Override
    public void sendCode(String telphone, int code, String password, String remark, final DataCallback<BaseResponseData> callback) {
        // telphone, code, password and remark go to setAddBankCard in signature order, with code
        // as an int. observeOn makes the callback methods below run on the main thread, so callers
        // can update views from them. subscribeOn keeps the network work off the main thread
        // wherever it sits in the chain.
        RetrofitUtil.initAPIService().setAddBankCard(telphone,code,password,remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<BaseResponseData>() {
                    // Each override passes one outcome, with its message text, unchanged to the
                    // caller's callback. Which of the three runs is decided by the BaseObserver
                    // that wraps this object.
                    @Override
                    public void onDataLoaded(String message, BaseResponseData data) {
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
    public void validate(String loginName, final DataCallback<ValidateResponse> callback) {
        // validate sends only loginName to getRegainValidate and gets back a ValidateResponse. The
        // callback adds no handling of its own, so error and warning text reach the caller as the
        // observer produced them.
        RetrofitUtil.initAPIService().getRegainValidate(loginName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<ValidateResponse>() {
                    @Override
                    public void onDataLoaded(String message, ValidateResponse data) {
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
}
