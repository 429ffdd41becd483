/*
 * Sends a phone-binding request that carries a login profile (openId, unionId, sex, icon,
 * nickName) together with mobile, password, captcha and a login flag. It can also fetch a
 * verification code for a phone number. Both requests run on the io scheduler and report on the
 * main thread through a BaseObserver built on the application context. The class keeps no state
 * and does not require the two methods to be called in any order. The captcha that
 * loginWithDetails needs is supplied by the caller.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.LoginWithDetailsApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信登录绑定手机号的处理类
 */

public class BindingPhonePresenter implements LoginWithDetailsApi {
    
    @Override
    public void loginWithDetails(String mobile, String password, String captcha, String openId, String unionId, int login, String sex, String icon, String nickName, final DataCallback<LoginResponse> callback) {
        // All nine values go to setBindingPhone in the same order as the signature, with login as
        // an int. None of them is checked here, so empty or null profile fields reach the request
        // unchanged.
        RetrofitUtil.initAPIService().setBindingPhone(mobile,password,captcha,openId,unionId,login,sex,icon,nickName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<LoginResponse>() {
                    // A successful bind delivers a LoginResponse rather than BaseResponseData, so
                    // callers get login data back from this call.
                    @Override
                    public void onDataLoaded(String message, LoginResponse data) {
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
    public void requestValidateCode(String phone, final DataCallback<ValidateResponse> callback) {
        // requestValidateCode uses getValidate, while the bank-card and pay-password presenters
        // use getRegainValidate for their code requests. The phone string is forwarded without
        // checks.
        RetrofitUtil.initAPIService().getValidate(phone)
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
