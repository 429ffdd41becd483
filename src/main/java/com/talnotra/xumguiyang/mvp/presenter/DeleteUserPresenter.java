/*
 * Implements UserLoginApi's getLoginInfo by calling the getDeleteUser endpoint with the user id,
 * and types the reply as LoginResponse. The request runs on the io scheduler and is observed on
 * the main thread. A BaseObserver with the application context forwards data, error and warning
 * unchanged.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.UserLoginApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DeleteUserPresenter implements UserLoginApi {
    @Override
    public void getLoginInfo(int userId, DataCallback<LoginResponse> callback) {
        // Only userId is sent. The request starts as soon as this method subscribes the chain,
        // with no confirmation step in between.
        RetrofitUtil.initAPIService()
                .getDeleteUser(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(),
                        new DataCallback<LoginResponse>() {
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
