/*
 * Groups five separate requests for bank-card deletion, pay-password checks and verification codes
 * behind ValidateBindingApi. Each method maps one API call to one callback chain. The request runs
 * on the io scheduler, and results come back on the main thread through a BaseObserver built on
 * the application context. Each of the three outcomes is passed on unchanged. No fields are kept,
 * so the methods need no set order, and calling a method again sends another request.
 * validateWithInfo and validateCode take an untyped DataCallback and deliver BaseResponseData to
 * it.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.ValidateBindingApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 删除银行卡及支付密码校验的处理类
 */

public class PlayPasswordPresenter implements ValidateBindingApi {
    @Override
    public void validateWithInfo(String telphone, String code, int unit, String remark, final DataCallback callback) {
        // telphone, code, unit and remark go to setDeleteBankCard in signature order. Here code is
        // a String, while BankCardPresenter2.sendCode sends its code as an int.
        RetrofitUtil.initAPIService().setDeleteBankCard(telphone, code, unit, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<BaseResponseData>() {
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
    public void validateCode(String message, int status, final DataCallback callback) {
        // The message and status arguments go to setCheckTxState. Inside the three callback
        // overrides, their own message parameter hides this one. There, message is the text handed
        // back by the observer, not the value that was sent.
        RetrofitUtil.initAPIService().setCheckTxState(message, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<BaseResponseData>() {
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
    public void requestData(int userId, final DataCallback<BaseResponseData> callback) {
        // Makes the same request as PlayPwdCheckPresenter.requestData. The two copies stay in step
        // only if both are edited together.
        RetrofitUtil.initAPIService().setPlayPwdCheck(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<BaseResponseData>() {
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
    public void requestDataWithParams(int userId, String currentPwd, String newPwd, final DataCallback<BaseResponseData> callback) {
        // currentPwd and newPwd follow userId in that order. Swapping them would send the new
        // value in the current password's place.
        RetrofitUtil.initAPIService().setVerificationPlayPassword(userId,currentPwd,newPwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<BaseResponseData>() {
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
    public void checkCode(String phone, final DataCallback<ValidateResponse> callback) {
        // checkCode sends only the phone to getRegainValidate, the same call that
        // BankCardPresenter2.validate makes. No code value is part of this request.
        RetrofitUtil.initAPIService().getRegainValidate(phone)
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
