/*
 * Shows the user a random code to send through a chat app to bind the account. The code comes from
 * the "SJM" intent extra or, when that is absent or empty, from a server request. The request goes
 * out through BindingWeChatApi with message id 46, and its reply comes back as a broadcast that
 * BaseActivity's receiver passes to handleBroadcaster. handleBroadcaster stores the code in sjm
 * and shows or hides the code panel and button. The button copies sjm to the clipboard and opens
 * the chat app's launcher screen if its package is installed.
 */
package com.talnotra.xumguiyang.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.http.api.BindingWeChatApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.http.parse.ParseState;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.List;

/**
 * 微信绑定步骤
 *
 */
public class Activity_WebChat_Step extends BaseActivity implements OnClickListener {
    private TextView mTextViewDsb;
    private Button mButton_Btn;
    private LinearLayout mLinearLayout_dsb;
    private String sjm = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, because BaseActivity creates its broadcast receiver
        // only if this flag is already true; without it the reply to bindWeChat would never reach
        // handleBroadcaster.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_step);
        initTitle();
        initView();
        initData();
    }

    private void initData() {
        // With a non-empty extra the text is shown at once and no request is made; the button and
        // panel keep the visibility the layout gives them.
        sjm = getIntent().getStringExtra("SJM");
        if (sjm != null && sjm.length() > 0) {
            mTextViewDsb.setText(getString(R.string.dsb, mUserPreferences.GetLastLoginAccount(), sjm));
        } else {
            bindWeChat();
        }
    }

    private void bindWeChat() {
        // The base receiver hides this dialog when any broadcast arrives, and onPause hides it
        // too.
        showProgressBar(R.string.loading, false);
        // The last argument, 46, is the message id echoed in the reply broadcast; it must match
        // the case in handleBroadcaster, or the code is dropped.
        BindingWeChatApi.getInstance(mContext).bindWeChat(mUserPreferences.GetLastLoginUserId(),
                mUserPreferences.GetLastLoginAccount(), "", 46);
    }

    private void initView() {
        mTextViewDsb = (TextView) findViewById(R.id.activity_webchat_step_dsb_txt);
        mButton_Btn = (Button) findViewById(R.id.activity_webchat_step_btn);
        mLinearLayout_dsb = (LinearLayout) findViewById(R.id.activity_webchat_step_dsb_ll);
        mButton_Btn.setOnClickListener(this);
    }

    /**
     * Left empty: for a broadcast with an error code the base class has already shown its toast,
     * and this screen keeps its current views.
     */
    @Override
    protected void handleErrorUI() {
    }

    @Override
    protected int getTitleViewResId() {
        return R.id.activity_webchat_step_title;
    }

    @Override
    protected int getTitleNameResId() {
        return R.string.openwebchat_bz;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {
        if (intent != null) {
            // -1 is the fallback when the extra is missing; it matches no case, so the broadcast
            // is ignored.
            int message = intent.getIntExtra("http_broadcast_message", -1);
            boolean status = intent.getBooleanExtra("http_broadcast_result", false);
            String resonpse = intent.getStringExtra("http_broadcast_success_response");
            String resultMessage = intent.getStringExtra("http_broadcast_result_message");
            switch (message) {
                case 46:
                    if (status) {
                        // A successful reply with an empty or missing code is handled as a
                        // failure: the controls are hidden and sjm is not changed.
                        String code = ParseState.parseObjStr(resonpse);
                        if (code != null && code.length() > 0) {
                            sjm = code;
                            mTextViewDsb.setText(getString(R.string.dsb,
                                    mUserPreferences.GetLastLoginAccount(), code));
                            mButton_Btn.setVisibility(View.VISIBLE);
                            mLinearLayout_dsb.setVisibility(View.VISIBLE);
                        } else {
                            mButton_Btn.setVisibility(View.GONE);
                            mLinearLayout_dsb.setVisibility(View.GONE);
                            ToastUtil.showToast(mContext, Toast.LENGTH_SHORT, "获取微信绑定随机码,失败,请重试!");
                        }

                    } else {
                        mButton_Btn.setVisibility(View.GONE);
                        mLinearLayout_dsb.setVisibility(View.GONE);
                        // On failure the server's message is shown when the body parses into an
                        // ErrorModel; otherwise a fixed retry message is shown.
                        ErrorModel errorModel = ErrorModelParse.getInstance().parseNode(resonpse);
                        if (errorModel != null) {
                            ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,
                                    errorModel.getMsg());
                        } else {
                            ToastUtil.showToast(mContext, Toast.LENGTH_SHORT, "获取微信绑定随机码,失败,请重试!");
                        }
                    }

                    break;
            }
        }
    }

    @Override
    protected void initTitleLeftButton() {
        setTitleDefaultLeftButton();
    }

    @Override
    protected void initTitleRightButton() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_webchat_step_btn:
                if (isWeixinAvilible()) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(sjm);
                    ToastUtil.showToast(mContext, Toast.LENGTH_LONG, "随机码已经成功复制.");
                    openWeCath();
                } else {
                    ToastUtil.showToast(mContext, Toast.LENGTH_SHORT, "请先安装微信.");
                }
                break;

            default:
                break;
        }

    }

    /**
     * Scans every installed package name for an exact match. It returns true on the first hit, and
     * false when the list is null or holds no match.
     */
    private boolean isWeixinAvilible() {
        final PackageManager packageManager = mContext.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the chat app's main launcher activity by explicit component; FLAG_ACTIVITY_NEW_TASK
     * opens it in its own task rather than on top of this screen.
     */
    private void openWeCath() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }
}
