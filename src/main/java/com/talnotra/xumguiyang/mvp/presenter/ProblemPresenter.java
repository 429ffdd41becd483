/*
 * Implements ProblemApi by issuing each request through the Retrofit service from RetrofitUtil and
 * relaying the outcome to the caller's callback. Both methods follow one shape: build the RxJava
 * request, run its subscription on the io scheduler, deliver results on the Android main thread,
 * and subscribe a BaseListObserver or BaseObserver wrapping an anonymous callback that forwards
 * every event unchanged. The callback argument is captured by that anonymous class, so it must be
 * non-null by the time any event fires.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.CheackReceiveResponse;
import com.talnotra.xumguiyang.mvp.bean.ProblemListRespone;
import com.talnotra.xumguiyang.mvp.contract.ProblemApi;
import com.talnotra.xumguiyang.net.BaseListObserver;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProblemPresenter implements ProblemApi {
    @Override
    public void getProblems(ListCallback<ProblemListRespone> callback) {
        // subscribeOn applies to the whole chain wherever it sits, while observeOn moves only the
        // later steps, so the forwarded callbacks run on the main thread and may touch views.
        RetrofitUtil.initAPIService().getProblemList("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseListObserver<ProblemListRespone>(MyApplication.a().getApplicationContext(), new ListCallback<ProblemListRespone>() {
                    @Override
                    public void onListLoaded(String message, List<ProblemListRespone> data) {
                        callback.onListLoaded(message,data);
                    }

                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onWarning(String warning) {
                        callback.onWarning(warning);
                    }

                    @Override
                    public void onEmpty(String warning) {
                        // Forwarded like the other events; this list path has a fourth event that
                        // the DataCallback path in submitProblemAnswer does not implement.
                        callback.onEmpty(warning);
                    }
                }));
    }

    @Override
    public void submitProblemAnswer(String problem, String chartDetailId, String userId, String answer, String answerId, DataCallback<CheackReceiveResponse> callback) {
        // The five strings go to setSubmitAnswer in declaration order, so reordering these
        // parameters changes the request sent.
        RetrofitUtil.initAPIService().setSubmitAnswer(problem,chartDetailId,userId,answer,answerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<CheackReceiveResponse>(MyApplication.a().getApplicationContext(), new DataCallback<CheackReceiveResponse>() {
                    @Override
                    public void onDataLoaded(String message, CheackReceiveResponse data) {
                        callback.onDataLoaded(message,data);
                    }

                    @Override
                    public void onError(String error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onWarning(String warning) {
                        callback.onWarning(warning);
                    }
                }));
    }
}
