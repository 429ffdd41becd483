/*
 * Implements LoginApi with two requests on the shared Retrofit service, each answered with a
 * LoginResponse through a DataCallback. loginWithFiles sends one body part and a list of file
 * parts to setUserImg. login sends a user id, password, registration id, type and phone to
 * setUserUpdata. Both run on the io scheduler, are observed on the main thread, and forward data,
 * error and warning unchanged through a BaseObserver holding the application context.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.LoginApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoPresenter implements LoginApi {
    /**
     * Sends body and fileList to setUserImg in that order as one multipart call. The file list is
     * not checked for emptiness first.
     */
    @Override
    public void loginWithFiles(RequestBody body, List<MultipartBody.Part> fileList, DataCallback<LoginResponse> callback) {
        RetrofitUtil.initAPIService()
                .setUserImg(body,fileList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(), new DataCallback<LoginResponse>() {
                    @Override
                    public void onDataLoaded(String msg, LoginResponse data) {
                        callback.onDataLoaded(msg, data);
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void onWarning(String msg) {
                        callback.onWarning(msg);
                    }
                }));
    }

    /**
     * Sends the five fields to setUserUpdata in parameter order. Every argument, the password
     * included, is passed through exactly as received.
     */
    @Override
    public void login(int userId, String password, String registrationID, String type, String phone, DataCallback<LoginResponse> callback) {
        RetrofitUtil.initAPIService()
                .setUserUpdata(userId, password, registrationID, type, phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(), new DataCallback<LoginResponse>() {
                    @Override
                    public void onDataLoaded(String msg, LoginResponse data) {
                        callback.onDataLoaded(msg, data);
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }

                    @Override
                    public void onWarning(String msg) {
                        callback.onWarning(msg);
                    }
                }));
    }
}
