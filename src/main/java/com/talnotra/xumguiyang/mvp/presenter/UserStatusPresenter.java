/*
 * Asks cheackUserStatus for the status of one user id. It passes the CheackUserUserStatus result,
 * or the error or warning text, to the caller on the main thread, while the network work runs on
 * the io scheduler.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.CheackUserUserStatus;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.UserStatusApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人中心用户状态检测处理
 */

public class UserStatusPresenter implements UserStatusApi {
    @Override
    public void checkUserStatus(int userId, final DataCallback<CheackUserUserStatus> callback) {
        // There is no cached status, so each call sends a new request, and repeated calls from a
        // screen refresh send repeated requests.
        RetrofitUtil.initAPIService().cheackUserStatus(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<CheackUserUserStatus>() {
                    @Override
                    public void onDataLoaded(String message, CheackUserUserStatus data) {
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
