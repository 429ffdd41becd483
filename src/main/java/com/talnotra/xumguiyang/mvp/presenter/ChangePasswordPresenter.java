/*
 * Sends a user id with an old and a new password string to setSettingPlayPassword on the shared
 * Retrofit service. The outcome comes back through a DataCallback typed to ChangePasswordResponse.
 * The request runs on the io scheduler and is observed on the main thread. A BaseObserver given
 * the application context forwards data, errors and warnings unchanged.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.ChangePasswordResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.ChangePasswordApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePasswordPresenter implements ChangePasswordApi{
    @Override
    public void changePassword(int userId, String oldPassword, String newPassword, DataCallback<ChangePasswordResponse> callback) {
        // Both passwords go out as given, old before new. No comparison or emptiness check happens
        // before the call.
        RetrofitUtil.initAPIService()
                .setSettingPlayPassword(userId,oldPassword,newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(),
                        new DataCallback<ChangePasswordResponse>() {
                            @Override
                            public void onDataLoaded(String msg, ChangePasswordResponse data) {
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
