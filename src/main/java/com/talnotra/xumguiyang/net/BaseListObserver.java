/*
 * Adapts an RxJava stream of BaseListResponse into ListCallback calls for one list request. onNext
 * sorts the reply into a loaded list, an empty-list error, a warning or a server-error notice.
 * onError separates network-class failures for the onFailure hook, then reports through onEmpty.
 * Both dispose the subscription saved in onSubscribe, so each instance handles one response.
 */
package com.talnotra.xumguiyang.net;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.net.response.BaseListResponse;
import com.talnotra.xumguiyang.net.response.ResultException;
import com.talnotra.xumguiyang.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * @param <T>
 */
public class BaseListObserver<T>  implements Observer<BaseListResponse<T>> {
    LoadingDialog dialog;
    /**
     * Raw type; set only by the two-argument constructor and called by both onNext and onError.
     */
    private ListCallback mListener;
    private Disposable disposable;
    protected Context mContext;

    public BaseListObserver(Context context, ListCallback<T> listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public BaseListObserver() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(BaseListResponse<T> tBaseResponse) {
        if (tBaseResponse != null) {
            // Flag "0" marks success; any other flag sends the server's message to onWarning
            // instead.
            if (tBaseResponse.getReturnFlag().equals("0")) {

                try {
                    // An empty list is reported through onError with a no-more-data message. A
                    // null list throws here and falls to the catch, ending in onWarning with the
                    // server message.
                    if (tBaseResponse.getReturnObj().size()>0) {
                        mListener.onListLoaded(tBaseResponse.getReturnStr(), tBaseResponse.getReturnObj());
                    } else {
                        mListener.onError("没有数据了！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onWarning(tBaseResponse.getReturnStr());
                }
            } else {
                mListener.onWarning(tBaseResponse.getReturnStr());
            }

        } else {
            mListener.onEmpty("服务器异常，请稍后再试！");
        }
        // Releases the request after its single reply; RxJava runs onSubscribe first, which is
        // what sets this field.
        disposable.dispose();
    }

    public void getServiceDataNull(String str) {
    }

    @Override
    public void onError(Throwable e) {
        try {
            // Connection, timeout, NetworkErrorException and unknown-host errors count as network
            // failures for onFailure. The hook call is wrapped in try/catch so an exception thrown
            // there cannot skip the listener call below.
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
            mListener.onEmpty(((ResultException) e).getReturnStr());
        } else {
            mListener.onEmpty("服务器异常，请稍后再试！");
        }
        Logger.log("onError_", "onError_" + e.toString());
        disposable.dispose();
    }

    @Override
    public void onComplete() {

    }

    /**
     * 失败回调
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
            // Built on the application context, so the system-alert window type set next is what
            // lets it show without an activity window.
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
        // The dialog is created only in showProgressDialog, so closing must follow a show.
        dialog.cancel();
        dialog.dismiss();
    }
}
