/*
 * Submits one record of account, content, captcha and shopUrl through the four-string setFeedback.
 * It passes the single outcome to the caller's DataCallback on the main thread. It shares the
 * setFeedback name with FeedbackPresenter but uses a different overload with a different argument
 * list. The class keeps no state.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.RecordSubmitApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *  简单提交
 */

public class SimpleFeedbackPresenter implements RecordSubmitApi {
    @Override
    public void submitRecord(String account, String content, String captcha, String shopUrl, final DataCallback<BaseResponseData> callback) {
        // Arguments keep signature order. None of them is checked, so empty or null strings go
        // straight into the request.
        RetrofitUtil.initAPIService().setFeedback(account,content,captcha,shopUrl)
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
}
