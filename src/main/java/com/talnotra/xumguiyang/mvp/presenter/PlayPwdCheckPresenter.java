/*
 * Sends the setPlayPwdCheck request for one user id and reports its outcome through a
 * DataCallback<BaseResponseData>. The request runs on the io scheduler and the result is delivered
 * on the main thread. It makes the same call as PlayPasswordPresenter.requestData, but behind the
 * narrower IdRequestApi, and it keeps no state.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.base.IdRequestApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 检测支付密码的是否可用
 */

public class PlayPwdCheckPresenter implements IdRequestApi {
    @Override
    public void requestData(int userId, final DataCallback<BaseResponseData> callback) {
        // userId is sent as given. There is no range check here, so zero or negative ids reach the
        // request unchanged.
        RetrofitUtil.initAPIService().setPlayPwdCheck(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(MyApplication.a().getApplicationContext(), new DataCallback<BaseResponseData>() {
                    // Only the three DataCallback outcomes exist here; there is no separate empty
                    // case as with the list presenters.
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
}
