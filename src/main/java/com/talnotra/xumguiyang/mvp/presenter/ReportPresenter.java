/*
 * Uploads seven text parts and a list of file parts in one multipart request through setReport2,
 * and reports the FileResponse through a DataCallback. The request runs on the io scheduler and is
 * observed on the main thread. The BaseObserver, built with the application context, has an inner
 * callback that forwards each outcome unchanged.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.FileResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.FileUploadApi;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传举报信息和文件
 */

public class ReportPresenter implements FileUploadApi {
    @Override
    public void uploadFiles(RequestBody body, RequestBody body2, RequestBody body3, RequestBody body4, RequestBody body5, RequestBody body6, RequestBody body7, List<MultipartBody.Part> fileList, DataCallback<FileResponse> callback) {
        // The first body parameter is passed last to setReport2, after fileList, while body2 to
        // body7 keep their order. Reordering them here would attach each value to a different
        // parameter of setReport2.
        RetrofitUtil.initAPIService()
                .setReport2(body2, body3, body4, body5, body6, body7, fileList, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<FileResponse>(MyApplication.getInstance().getApplicationContext(), new DataCallback<FileResponse>() {
                    @Override
                    public void onDataLoaded(String msg, FileResponse data) {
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
