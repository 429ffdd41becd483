/*
 * Lets the user change either the login password or the pay password, chosen by the boolean TYPE
 * extra (true for login). The save button validates the three fields, keeps the new password in
 * newStr and sends a ChangePasswordApi request tagged 10. The reply arrives later as a broadcast,
 * which handleBroadcaster matches by that tag. On success the new password is written to the
 * matching preference and the screen closes, so newStr is the state carried from the click to the
 * broadcast. type is read before initTitle because the title and the visibility of the
 * forgotten-password link both depend on it.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.http.api.ChangePasswordApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.util.ToastUtil;

public class ChangePasswordActivity extends BaseActivity {

    private EditText originalEdt;
    private EditText newEdt;
    private EditText newEdtEx;
    private Button saveBtn;
    private String newStr;
    private RelativeLayout mRelativeLayoutZhmm;
    private TextView mTextViewZhmm;
    private boolean type=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class
        // initialises; the request's outcome is only seen through handleBroadcaster.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        type = getIntent().getBooleanExtra("TYPE", false);
        initTitle();
        initView();
    }

    @Override
    protected void handleErrorUI() {
    }

    @Override
    protected void handleBroadcaster(Intent intent) {
        if (intent != null) {
            int message = intent.getIntExtra("http_broadcast_message", -1);
            int status = intent.getIntExtra("http_broadcast_result_status", -1);
            String responseMessage = intent.getStringExtra("http_broadcast_result_message");
            switch (message) {
                // 10 is the tag passed with the ChangePassword call in the save handler.
                case 10:
                    // Status 0 is treated as success and -1 as failure; any other status falls
                    // through with no toast and the screen stays open.
                    if (status == 0) {
                        if (type) {
                            mUserPreferences.setLastLoginPwd(newStr);
                        } else {
                            mUserPreferences.setPayPassWord(newStr);
                        }
                        ToastUtil.showToast(mContext, 1, responseMessage);
                        finish();
                    } else if (status == -1) {
                        // On failure the raw response body is parsed for a server message, with a
                        // fixed string as the fallback when it does not parse.
                        String resonpse = intent.getStringExtra("http_broadcast_success_response");
                        ErrorModel errorModel = ErrorModelParse.getInstance().parseNode(resonpse);
                        if (errorModel != null) {
                            ToastUtil.showToast(mContext, 1, errorModel.getMsg());
                        } else {
                            ToastUtil.showToast(mContext, 1, R.string.change_password_failed);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected int getTitleViewResId() {
        return R.id.activity_change_password_title;
    }

    @Override
    protected int getTitleNameResId() {
        // The same screen serves both passwords, so the title follows type, which onCreate reads
        // before initTitle.
        return type ? R.string.title_activity_change_password : R.string.update_pay_pwd_txt;
    }

    @Override
    protected void initTitleLeftButton() {
        setTitleDefaultLeftButton();
    }

    @Override
    protected void initTitleRightButton() {
    }

    public void initView() {
        originalEdt = (EditText) findViewById(R.id.activity_change_password_original_edt);
        newEdt = (EditText) findViewById(R.id.activity_change_password_new_edt);
        newEdtEx = (EditText) findViewById(R.id.activity_change_password_new_edt_ex);
        saveBtn = (Button) findViewById(R.id.activity_change_password_save_btn);
        mRelativeLayoutZhmm = (RelativeLayout) findViewById(R.id.activity_change_password_new_pwd_rl);
        mTextViewZhmm = (TextView) findViewById(R.id.activity_change_password_new_pwd_btn);

        // The forgotten-password link applies only to the pay password, so it is hidden when TYPE
        // is true.
        if (type) {
            mRelativeLayoutZhmm.setVisibility(View.GONE);
        } else {
            mRelativeLayoutZhmm.setVisibility(View.VISIBLE);
        }

        mTextViewZhmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens recovery for the pay password (TYPE false) and closes this screen, so
                // pressing back does not return here.
                Intent intent = new Intent(mContext, ForgetPassWordActivity.class);
                intent.putExtra("TYPE", false);
                startActivity(intent);
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String originalStr = originalEdt.getText().toString();
                newStr = newEdt.getText().toString();
                String newpwdex = newEdtEx.getText().toString();

                // Checks run in order: all three fields non-empty, new differs from original, new
                // matches its confirmation. For example, original abc with new abc shows
                // password_no_same before the confirmation is looked at.
                if (!TextUtils.isEmpty(originalStr) && !TextUtils.isEmpty(newStr) && !TextUtils.isEmpty(newpwdex)) {
                    if (newStr.equals(originalStr)) {
                        ToastUtil.showToast(mContext, 1, R.string.password_no_same);
                    } else if (newStr.length() > 0) {
                        if (newStr.equals(newpwdex)) {

                            if (type) {
                                UserModelDBApi modelDBApi = new UserModelDBApi(mContext);
                                // For the login password, the locally stored account record gets
                                // the new password only when its saved password equals the typed
                                // original; the server request is sent either way.
                                UserModel userModel = modelDBApi.isExist(mUserPreferences.GetLastLoginAccount());
                                if (userModel.getPwd().equals(originalStr)) {
                                    userModel.setPwd(newStr);
                                    modelDBApi.add(userModel);
                                }

                                showProgressBar(R.string.loading);
                                // Arguments are user id, new password, original password and tag
                                // 10, which handleBroadcaster uses to recognise the reply.
                                new ChangePasswordApi(mContext, type).ChangePassword(mUserPreferences.GetLastLoginUserId(), newStr, originalStr, 10);
                            } else {

                                showProgressBar(R.string.loading);
                                new ChangePasswordApi(mContext, type).ChangePassword(mUserPreferences.GetLastLoginUserId(), newStr, originalStr, 10);

                            }
                        } else {
                            ToastUtil.showToast(mContext, 1, R.string.password_no_same_ex);
                        }

                    } else {
                        ToastUtil.showToast(mContext, 1, R.string.password_no_short);
                    }
                } else {
                    ToastUtil.showToast(mContext, 1, R.string.password_no_blank);
                }
            }
        });
    }
}
