package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.ForgetPasswordResponse;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.ForgetPasswordApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 忘记密码：短信验证码重置登录密码或支付密码
 */
public class RetrievePasswordPresenter implements ForgetPasswordApi {
    @Override
    public void forgetPassword(String username, String validate, String password, String isnewedition,
                               DataCallback<ForgetPasswordResponse> callback) {
        RetrofitUtil.initAPIService().setNewPassword(username, validate, password, isnewedition)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), callback));
    }

    @Override
    public void resetPassword(String username, String validate, String password, String isnewedition,
                              DataCallback<ForgetPasswordResponse> callback) {
        RetrofitUtil.initAPIService().setNewPlayPassword(username, validate, password, isnewedition)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), callback));
    }

    @Override
    public void requestValidateCode(String phone, DataCallback<ValidateResponse> callback) {
        RetrofitUtil.initAPIService().getRegainValidate(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), callback));
    }
}
