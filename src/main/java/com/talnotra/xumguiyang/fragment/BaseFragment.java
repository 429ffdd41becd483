/*
 * Gives fragments a shared base that shows a progress dialog and, when a subclass sets
 * mIsNeedRegistCast, listens for app broadcasts only while resumed. onAttach sets up the handler,
 * activity and preferences, and onCreate builds the receiver. onResume registers it and onPause
 * unregisters it and hides the dialog. Each received intent is posted to the handler and sent
 * either to the error path or to handleBroadcaster.
 */
package com.talnotra.xumguiyang.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.http.HttpConstant;
import com.talnotra.xumguiyang.util.ProgressDialogUtil;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UserPreferences;

public abstract class BaseFragment extends Fragment {

    /**
     * Read in onCreate, onResume and onPause, so a subclass must set it before onCreate and keep
     * it unchanged so registering and unregistering stay paired.
     */
    protected boolean mIsNeedRegistCast = false;

    public View mView = null;
    public Activity mContext = null;
    protected UserPreferences mUserPreferences = null;
    private APPBroadcasterReciever mAppBroadcasterReciever;

    protected Handler mHandler = null;

    public BaseFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("jiangtao", "onAttach");
        // The no-argument Handler binds to the looper of the thread running onAttach, so receiver
        // work later runs on that thread.
        mHandler = new Handler();
        mContext = activity;
        mUserPreferences = UserPreferences.getInstance(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mIsNeedRegistCast) {
            mAppBroadcasterReciever = new APPBroadcasterReciever();
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Passing null drops every pending callback, so queued broadcast handling never runs
            // after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    protected void showProgressBar(int resId) {
        // A negative resId shows no dialog at all.
        if (resId >= 0) {
            ProgressDialogUtil.ProgressDialogParams params = new ProgressDialogUtil.ProgressDialogParams();
            params.mMessageResId = resId;
            ProgressDialogUtil.showProgressDialog(mContext, params);
        }
    }

    protected void showProgressBar(int resId, boolean cancelable) {
        if (resId >= 0) {
            ProgressDialogUtil.ProgressDialogParams params = new ProgressDialogUtil.ProgressDialogParams();
            params.mCancleable = cancelable;
            params.mMessageResId = resId;
            ProgressDialogUtil.showProgressDialog(mContext, params);
        }
    }

    protected void hideProgressBar() {
        ProgressDialogUtil.hideProgressDialog();
    }

    protected abstract void handleBroadcaster(Intent intent);

    protected abstract void handleErrorUI();

    @Override
    public void onResume() {
        super.onResume();
        if (mIsNeedRegistCast) {
            // Only senders holding BROADCAST_PERMISSION can reach this receiver, and only for the
            // given action.
            mContext.registerReceiver(mAppBroadcasterReciever, new IntentFilter("TALNOTRA_GUIYANGXUM://"), HttpConstant.BROADCAST_PERMISSION, null);
        }
    }

    @Override
    public void onPause() {
        // Any dialog left open is closed when the fragment leaves the foreground.
        hideProgressBar();
        if (mIsNeedRegistCast) {
            mContext.unregisterReceiver(mAppBroadcasterReciever);
        }
        super.onPause();
    }

    private class APPBroadcasterReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    hideProgressBar();
                    // The error path is chosen by the extra's presence. Codes -2 and -3 both show
                    // network_abnormal, while a code such as 5 shows no toast but still calls
                    // handleErrorUI.
                    if (intent.hasExtra("http_broadcast_error_code")) {
                        int errorCode = intent.getIntExtra("http_broadcast_error_code", -1);
                        if (errorCode == -1) {
                            ToastUtil.showToast(mContext, Toast.LENGTH_LONG, R.string.invalid_value);
                        } else if (errorCode == -2) {
                            ToastUtil.showToast(mContext, Toast.LENGTH_LONG, R.string.network_abnormal);
                        } else if (errorCode == -3) {
                            ToastUtil.showToast(mContext, Toast.LENGTH_LONG, R.string.network_abnormal);
                        }
                        handleErrorUI();
                    } else {
                        handleBroadcaster(intent);
                    }
                }
            });

        }

    }

}
