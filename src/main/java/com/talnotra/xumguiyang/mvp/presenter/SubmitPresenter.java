/*
 * Submits a multipart form of eleven RequestBody text parts plus a list of file parts through
 * setSubmit, returning a FileResponse to a DataCallback. The request runs on the io scheduler and
 * is observed on the main thread. A BaseObserver given the application context forwards data,
 * error and warning unchanged.
 */
package com.talnotra.xumguiyang.mvp.presenter;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.mvp.bean.FileResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.ReportModel;
import com.talnotra.xumguiyang.net.BaseObserver;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 提交信息
 */

public class SubmitPresenter implements ReportModel{
    @Override
    public void submitReport(RequestBody title, RequestBody content, RequestBody phone, RequestBody number, RequestBody articath, RequestBody number2, RequestBody descripe, RequestBody cudate, RequestBody imgPhoto, RequestBody ids, RequestBody file, List<MultipartBody.Part> fileList, DataCallback<FileResponse> callback) {
        // Unlike ReportPresenter, this passes the parts to setSubmit in exactly this method's
        // parameter order, with fileList last. Adding a field means changing both signatures at
        // the same position.
        RetrofitUtil.initAPIService()
                .setSubmit(title, content, phone, number, articath, number2, descripe, cudate, imgPhoto, ids, file, fileList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<>(MyApplication.getInstance().getApplicationContext(), new DataCallback<FileResponse>() {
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
