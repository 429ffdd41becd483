/*
 * Adapts an RxJava stream of BaseResponse into DataCallback calls for a single-object request. A
 * reply whose flag is "0" passes its message and object to onDataLoaded; other flags, and
 * exceptions from that call, go to onError. A null reply and each stream error go to onWarning.
 * Both paths dispose the subscription saved in onSubscribe, so each instance serves one response.
 */
package com.talnotra.xumguiyang.net;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.net.response.BaseResponse;
import com.talnotra.xumguiyang.net.response.ResultException;
import com.talnotra.xumguiyang.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class BaseObserver<T> implements Observer<BaseResponse<T>> {
    LoadingDialog dialog;
    private DataCallback mListener;
    private Disposable disposable;
    protected Context mContext;

    public BaseObserver(Context context, DataCallback<T> listener) {
        this.mContext = context;
        this.mListener = listener;
    }
    public BaseObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        if (tBaseResponse != null) {
            if (tBaseResponse.getReturnFlag().equals("0")) {

                try {
                    // There is no emptiness check here, so a null returnObj is passed straight to
                    // onDataLoaded. Any exception the listener throws becomes onError with the
                    // server message.
                    mListener.onDataLoaded(tBaseResponse.getReturnStr(), tBaseResponse.getReturnObj());

                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onError(tBaseResponse.getReturnStr());
                }
            } else {
                mListener.onError(tBaseResponse.getReturnStr());
            }

        } else {
            Logger.log("o00000000", "onError_网路异常  true ");
            mListener.onWarning("服务器异常，请稍后再试！");
        }

        // Reached after each branch above, so the stream is released after one value.
        disposable.dispose();

    }

    @Override
    public void onError(Throwable e) {
        try {
            // Network-class exceptions call onFailure with true. Then a ResultException supplies
            // its own message to onWarning, and any other error gets the generic server-error
            // text.
            if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
                onFailure(e, true);
                Logger.log("onError_", "onError_网路异常  true ");
            } else {
                onFailure(e, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (e instanceof ResultException) {
            mListener.onWarning(((ResultException) e).getReturnStr());
        } else {
            mListener.onWarning("服务器异常，请稍后再试！");
        }
        Logger.log("onError_", "onError_" + e.toString());
        disposable.dispose();
    }

    @Override
    public void onComplete() {

    }

    /*
  失败回调
   */
    protected void onFailure(Throwable e, boolean isNetWorkError) {

    }

    protected void onRequestStart() {
        showProgressDialog();
    }

    protected void onRequestEnd() {
        closeProgressDialog();
    }

    /**
     * 显示加载对话框
     */
    public void showProgressDialog() {
        if (dialog == null) {
            // Created lazily on the application context; the TYPE_SYSTEM_ALERT set below lets it
            // show without an activity window.
            dialog = new LoadingDialog(MyApplication.getContext(),"加载中...");
        }
        Window window = dialog.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    /**
     * 关闭加载框
     */
    public void closeProgressDialog() {
        dialog.cancel();
        dialog.dismiss();
    }

}
