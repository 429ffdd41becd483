/*
 * Loads a feedback list and submits a feedback entry. The list goes through BaseListObserver with
 * a ListCallback, which can report an empty result as well as loaded, error and warning outcomes.
 * The submission goes through BaseObserver with a DataCallback. Both requests run on the io
 * scheduler and report on the main thread, and the class keeps no state between calls.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.FeedbackResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.FeedbackApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 意见反馈页面的处理
 */

public class FeedbackPresenter implements FeedbackApi {
    @Override
    public void getFeedbackList( final ListCallback<FeedbackResponse> callback) {
        // The list request is getTargetArea with a fixed empty-string argument. The callback is
        // this method's only parameter, so no caller input changes what is requested.
        RetrofitUtil.initAPIService().getTargetArea("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver(MyApplication.a().getApplicationContext(), new ListCallback<FeedbackResponse>() {
                    @Override
                    public void onListLoaded(String message, List<FeedbackResponse> data) {
                        callback.onListLoaded(message,data);
                    }

                    @Override
                    public void onError(String message) {
                        callback.onError(message);
                    }

                    @Override
                    public void onWarning(String message) {
                        callback.onWarning(message);
                    }

                    // onEmpty is passed on separately from onListLoaded. Callers must handle it as
                    // its own case, because which of the four outcomes fires is decided by
                    // BaseListObserver.
                    @Override
                    public void onEmpty(String message) {
                        callback.onEmpty(message);
                    }
                }));
    }
    @Override
    public void submitFeedback(int userId, String info, int remarks, int name, String content, int remark, final DataCallback<BaseResponseData> callback) {
        // setFeedback receives userId, remark, info, remarks, name, content. remark moves from
        // sixth place in this method's signature to second place in the call. For example,
        // submitFeedback(7, "x", 1, 2, "y", 3, cb) sends setFeedback(7, 3, "x", 1, 2, "y"). Keep
        // the two int parameters remark and remarks apart when editing either side.
        RetrofitUtil.initAPIService().setFeedback(userId,remark,info,remarks,name,content)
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
