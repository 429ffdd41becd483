/*
 * Base for screens that share a title bar, a progress dialog and a broadcast channel for HTTP
 * results. onCreate records each instance in the static sAllActivity list; onDestroy removes it,
 * and exit finishes all of them together. If a subclass set mIsNeedRegistCast before onCreate,
 * onCreate also creates a receiver, which onResume registers and onPause unregisters. Each
 * broadcast is posted to the UI handler and closes the progress dialog. It then goes to
 * handleErrorUI when it carries an error code, or to handleBroadcaster otherwise. initTitle finds
 * the title view from getTitleViewResId, then calls the subclass hooks that fill in its name and
 * buttons.
 */
package com.talnotra.xumguiyang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.http.HttpConstant;
import com.talnotra.xumguiyang.ui.UiWidgetUtil;
import com.talnotra.xumguiyang.util.ProgressDialogUtil;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UserPreferences;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends Activity {
    /**
     * 所有Activitytivity
     */
    public static List<Activity> sAllActivity = new LinkedList<Activity>();

    /**
     * 是否需要先登陆其才能进行操作.
     */
    protected boolean mIsNeedLogin = false;

    /**
     * Shared Preferences Utility
     */
    protected UserPreferences mUserPreferences = null;

    // 是否有返回输入提示
    protected boolean mISHasBackTip = false;

    /**
     * 是否需要注册广播
     */
    protected boolean mIsNeedRegistCast = false;

    /**
     * Created in onCreate only when mIsNeedRegistCast is true at that moment; otherwise it stays
     * null, and onResume and onPause use it only under the same flag.
     */
    private APPBroadcasterReciever mAppBroadcasterReciever;

    // title view
    protected View mTitleView = null;

    public RelativeLayout mTitleLayoutContainer = null;

    // title view title
    public TextView mTitleNameView = null;

    public ImageView mTitleRightImageView = null;

    public ImageView mTitleMediumImageView = null;

    public ImageView mTitleLeftImageView = null;

    public Context mContext = null;

    /**
     * Created in onCreate on the activity's thread, so runnables the receiver posts to it run
     * there; onDestroy clears any that are still pending.
     */
    protected Handler mHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mContext = this;
        mUserPreferences = UserPreferences.getInstance(this);
        // Paired with the removal in onDestroy; exit relies on this list to finish every screen
        // still alive.
        sAllActivity.add(this);

        // The flag is read here, so subclasses must set it before calling super.onCreate.
        if (mIsNeedRegistCast) {
            mAppBroadcasterReciever = new APPBroadcasterReciever();
        }
    }

    /**
     * 
     * @Title: isNeedToLogin
     * @Description: check if the login account is empty.
     * @return true, login account is empty, false, login account is not empty.
     */
    public boolean isNeedToLogin() {
        boolean isNeedToLogin = false;
        // A stored user id of zero or below counts as logged out. The login screen is started but
        // this screen stays open, and the caller decides what to skip.
        if (mUserPreferences.GetLastLoginUserId() <= 0) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            isNeedToLogin = true;
        }
        return isNeedToLogin;
    }

    public void initTitle() {
        // A non-positive id means the subclass has no title bar, and none of the setup below runs.
        int titleResId = getTitleViewResId();
        if (titleResId > 0) {
            mTitleView = findViewById(titleResId);
            if (mTitleView != null) {
                // The left and right image views are cached before the hooks run, because
                // initTitleLeftButton and initTitleRightButton reach them through setTitleImage
                // and getTitleButton. In the other order those calls would see null and do
                // nothing.
                mTitleLeftImageView = (ImageView) mTitleView.findViewById(R.id.module_activity_title_image_left);
                mTitleRightImageView = (ImageView) mTitleView.findViewById(R.id.module_activity_title_image_right);
                initTitleName();
                initTitleLeftButton();
                initTitleRightButton();
                initTitleContainer();
            }
        }

    }

    public void initTitle(boolean titleLogoVisible) {
        int titleResId = getTitleViewResId();
        if (titleResId > 0) {
            mTitleView = findViewById(titleResId);
            if (mTitleView != null) {
                mTitleLeftImageView = (ImageView) mTitleView.findViewById(R.id.module_activity_title_image_left);
                mTitleRightImageView = (ImageView) mTitleView.findViewById(R.id.module_activity_title_image_right);
                initTitleName();
                // Same sequence as initTitle(), with the middle logo set up between the name and
                // the buttons.
                initTileLogo(titleLogoVisible);
                initTitleLeftButton();
                initTitleRightButton();
                initTitleContainer();
            }
        }

    }

    protected void initTileLogo(boolean isVisible) {
        // Relies on mTitleView being non-null, which initTitle(boolean) checks before it calls
        // this.
        mTitleMediumImageView = (ImageView) mTitleView.findViewById(R.id.module_activity_title_image_medium);
        if (isVisible) {
            mTitleMediumImageView.setVisibility(View.VISIBLE);
        } else {
            mTitleMediumImageView.setVisibility(View.GONE);
        }

    }

    /**
     * set left button of title to the default back button.
     */
    protected void setTitleDefaultLeftButton() {
        setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With mISHasBackTip set, the screen closes only after the confirm dialog;
                // otherwise it finishes at once as cancelled. The soft keyboard is hidden in both
                // cases.
                if (mISHasBackTip) {
                    showBackEditDialog();
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                UiWidgetUtil.hideSoftInput(mContext, v);
            }
        });

    }

    /**
     * set right button of title to the default settings button.
     */
    protected void setTitleDefaultRightButton() {
        setTitleImage(false, true, R.drawable.setting_stateful, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OtherActivity opens on top of this screen, which stays in the back stack.
                Intent intent = new Intent(mContext, OtherActivity.class);
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * set title title.
     */
    protected void initTitleName() {
        if (mTitleView != null) {
            // The text view is looked up in the whole activity layout rather than inside
            // mTitleView, so any view with that id in the content can be picked.
            mTitleNameView = (TextView) findViewById(R.id.module_activity_title_textView);
            if (mTitleNameView != null) {
                // A non-positive id from getTitleNameResId leaves the layout's own text in place.
                int titleNameResId = getTitleNameResId();
                if (titleNameResId > 0) {
                    mTitleNameView.setText(titleNameResId);
                }
            }
        }
    }

    protected void initTitleName(int restitleID) {
        // An id of 0 passes this guard but fails the > 0 test below, so only positive ids change
        // the text.
        if (mTitleView != null && restitleID >= 0) {
            mTitleNameView = (TextView) findViewById(R.id.module_activity_title_textView);
            if (mTitleNameView != null) {
                int titleNameResId = restitleID;
                if (titleNameResId > 0) {
                    mTitleNameView.setText(titleNameResId);
                }
            }
        }
    }

    private void initTitleContainer() {
        if (mTitleView != null) {
            mTitleLayoutContainer = (RelativeLayout) findViewById(R.id.module_activity_title_relativeLayout);
        }
    }

    /**
     * set image left or right of title is visible.Modify the image or add click
     * listener.
     * 
     * @param isleft ,boolean true,means left.false means right.
     * @param visible ,boolean ,whether show the left/right button.
     * @param drawableResId ,int ,the image of left/right.
     * @param listener , the click listener left/right.
     */
    protected void setTitleImage(boolean isleft, boolean visible, int drawableResId,
            View.OnClickListener listener) {
        if (mTitleView != null) {
            ImageView imageView = (ImageView) getTitleButton(isleft);
            if (imageView != null) {
                // A drawable id of 0 or below hides the button even when visible is true, and the
                // listener is attached only when the button is shown. For example, (false, true,
                // -1, l) hides the right button and ignores l.
                if (visible && drawableResId > 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(drawableResId);
                    imageView.setOnClickListener(listener);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * get title button,left or right.
     * 
     * @param isleft
     * @return left button if isleft is true ,right if false;
     */
    protected View getTitleButton(boolean isleft) {
        View view = null;
        // Returns the views cached by initTitle, so this yields null before initTitle runs or when
        // there is no title bar.
        if (mTitleView == null) {
            view = null;
        } else {
            if (isleft) {
                view = mTitleLeftImageView;
            } else {
                view = mTitleRightImageView;
            }
        }
        return view;
    }

    public void setTitleVisible(boolean isShow) {
        if (mTitleView != null) {
            if (isShow) {
                mTitleView.setVisibility(View.VISIBLE);
            } else {
                mTitleView.setVisibility(View.GONE);
            }
        }

    }

    protected void closeActivty() {
        finish();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Dropping pending posts keeps queued broadcast handling from touching views after the
            // screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        sAllActivity.remove(this);
    }

    /**
     * 程序结束时退出
     */
    public void exit() {
        // finish() only schedules destruction, so entries leave the list later in onDestroy, not
        // during this loop.
        for (Activity activity : sAllActivity) {
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsNeedRegistCast) {
            // Only broadcasts with this action string reach handleBroadcaster or handleErrorUI.
            IntentFilter filter = new IntentFilter("TALNOTRA_GUIYANGXUM://");
            // Android 13 (TIRAMISU) and later require an export flag when registering a receiver
            // at runtime; NOT_EXPORTED keeps broadcasts from other apps out, as the app's own
            // signature permission does before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mAppBroadcasterReciever, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mAppBroadcasterReciever, filter, HttpConstant.BROADCAST_PERMISSION, null);
            }
        }
    }

    @Override
    public void onPause() {
        // The dialog is closed here because, once the receiver is unregistered, no reply can
        // arrive to hide it.
        this.hideProgressBar();
        if (mIsNeedRegistCast) {
            // Matches the registration in onResume under the same flag, so the flag must stay
            // unchanged after onCreate for the two calls to pair.
            unregisterReceiver(mAppBroadcasterReciever);
        }
        super.onPause();
    }

    protected abstract int getTitleViewResId();

    protected abstract int getTitleNameResId();

    protected abstract void initTitleLeftButton();

    protected abstract void initTitleRightButton();

    protected abstract void handleErrorUI();

    protected abstract void handleBroadcaster(Intent intent);

    private class APPBroadcasterReciever extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The work is posted to mHandler, so it runs after onReceive returns, on the
            // activity's thread.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    hideProgressBar();
                    // Any broadcast that carries an error code goes to handleErrorUI instead of
                    // handleBroadcaster. Codes -1, -2 and -3 show a toast first, with -2 and -3
                    // sharing the network message; any other code shows no toast.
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

    /**
     * Show progressbar
     * 
     * @param msgId The progressbar's message id.
     */
    protected void showProgressBar(int msgId) {
        // A negative message id shows nothing; 0 still opens the dialog.
        if (msgId >= 0) {
            ProgressDialogUtil.ProgressDialogParams params = new ProgressDialogUtil.ProgressDialogParams();
            params.mMessageResId = msgId;
            ProgressDialogUtil.showProgressDialog(this, params);
        }
    }

    /**
     * Show progressbar
     * 
     * @param msgId The progressbar's message id.
     * @param isCanceledOnTouchOutside The progressbar is Canceled or not.
     */
    protected void showProgressBar(int msgId, boolean isCanceledOnTouchOutside) {
        if (msgId >= 0) {
            ProgressDialogUtil.ProgressDialogParams params = new ProgressDialogUtil.ProgressDialogParams();
            // mCancleable takes the flag; the one-argument overload leaves it at the params
            // default.
            params.mCancleable = isCanceledOnTouchOutside;
            params.mMessageResId = msgId;
            ProgressDialogUtil.showProgressDialog(this, params);
        }
    }

    /**
     * Hide the progressbar.
     */
    protected void hideProgressBar() {
        ProgressDialogUtil.hideProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected void showBackEditDialog() {
        // The negative button has no listener, so it only closes the dialog and the screen stays
        // open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要退出编辑界面吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }).setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void gotoLogin() {
        // Finishes this screen and clears the stored login before opening the login screen.
        finish();
        mUserPreferences.logoff();
        ToastUtil.showToast(this, Toast.LENGTH_SHORT, R.string.account_exception);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

}
