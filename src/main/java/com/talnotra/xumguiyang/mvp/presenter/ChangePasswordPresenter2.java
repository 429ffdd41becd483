/*
 * Changes a password by one of two routes: one proven with a phone number and an SMS code, the
 * other with a sign password and a repeated new password. Each route is a single request that runs
 * on the io scheduler. Its outcome reaches the caller's DataCallback<ChangePasswordResponse> on
 * the main thread through a BaseObserver. The class has no fields, so the two methods are
 * independent and need no set order.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.ChangePasswordResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.PasswordChangeApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 修改登录密码的结果
 */

public class ChangePasswordPresenter2 implements PasswordChangeApi {
    @Override
    public void changePasswordWithSms(int userId, String cellphone, String authCode, String password, final DataCallback<ChangePasswordResponse> callback) {
        // Arguments keep their order: userId, cellphone, authCode, password. Any change to
        // setChangePassword's parameter list must keep this mapping.
        RetrofitUtil.initAPIService().setChangePassword(userId, cellphone, authCode, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<ChangePasswordResponse>() {
                    // The response is typed as ChangePasswordResponse for both routes, so one
                    // callback implementation can serve either method.
                    @Override
                    public void onDataLoaded(String message,ChangePasswordResponse data) {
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
    public void changePasswordByOld(int userId, String signPwd, String loginPassword, String loginPasswordAgain, final DataCallback<ChangePasswordResponse> callback) {
        // changePasswordByOld calls setPlayPassword with signPwd, loginPassword and
        // loginPasswordAgain after userId. Nothing here compares the two new-password strings, so
        // a caller that wants a local match check must do it before calling.
        RetrofitUtil.initAPIService().setPlayPassword(userId, signPwd, loginPassword, loginPasswordAgain)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<ChangePasswordResponse>() {
                    @Override
                    public void onDataLoaded(String message,ChangePasswordResponse data) {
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
