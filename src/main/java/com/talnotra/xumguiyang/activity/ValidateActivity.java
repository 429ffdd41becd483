/*
 * Verifies the user's phone number with a code requested from the server. The code button checks
 * the number, disables itself, starts a 60-second countdown and requests a code under message code
 * 30. The verify button checks both fields and submits them with the last login user id under code
 * 31. Replies arrive in handleBroadcaster, where a successful code-31 reply saves the phone as the
 * last login name and closes the screen.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.http.api.CertificationApi;
import com.talnotra.xumguiyang.http.api.ValidateApi;
import com.talnotra.xumguiyang.util.ExpressionUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ValidateActivity extends BaseActivity {
    private EditText accountEdt;
    private EditText authCodeEdt;
    private Button mAuthCodeBtn, mVaildateBtn;
    private ValidateApi mValidateApi;
    private CertificationApi mCertificationApi;
    /**
     * Created in onCreate on the main thread, so messages posted from the timer thread are handled
     * where the button can be changed.
     */
    private Handler mhandler;
    /**
     * A new Timer is made for each code request; the handler cancels it when the countdown reaches
     * 0.
     */
    private Timer mtimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate);
        initTitle();
        mValidateApi = ValidateApi.getInstance(mContext);
        mCertificationApi = CertificationApi.getInstance(mContext);
        initView();
        initHandler();
    }

    private void initHandler() {
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what carries the seconds left: a positive value is shown as "(n)" after the
                // label, and 0 restores the label, re-enables the button and stops the timer.
                if (msg.what > 0) {
                    mAuthCodeBtn.setText(getString(R.string.get_auth_code) + "(" + msg.what + ")");
                } else {
                    mAuthCodeBtn.setText(getString(R.string.get_auth_code));
                    mAuthCodeBtn.setEnabled(true);
                    mtimer.cancel();
                }
            }
        };
    }

    private void initView() {
        accountEdt = (EditText)findViewById(R.id.activity_validate_phones_edt);
        accountEdt.setText(mUserPreferences.GetLastLoginName());
        authCodeEdt = (EditText)findViewById(R.id.activity_validate_authcode_edt);
        mAuthCodeBtn = (Button)findViewById(R.id.activity_validate_getCode_btn);
        mVaildateBtn = (Button)findViewById(R.id.activity_validate_btn);
        mVaildateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        mAuthCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPhone(accountEdt.getText().toString())) {
                    // The button stays disabled until the countdown reaches 0, so only one code
                    // request runs per countdown.
                    mAuthCodeBtn.setEnabled(false);
                    mtimer = new Timer();
                    // 60秒倒计时，每秒通知一次
                    mtimer.schedule(new TimerTask() {
                        // The counter lives in the task; the first run is after 1 s and then every
                        // 1 s, sending 60 down to 0, so after 1 s the label shows "(60)", after 60
                        // s "(1)", and after 61 s the 0 resets the button.
                        int i = 60;
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = i--;
                            mhandler.sendMessage(msg);
                        }
                    }, 1000, 1000);
                    // The countdown keeps running whatever the code-30 reply reports; an error
                    // reply only shows a toast.
                    mValidateApi.getValidate(accountEdt.getText().toString().trim(), 30);
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty number that passes isValidPhoneNum; otherwise it focuses
     * the field and shows the empty-number or invalid-number message.
     */
    private boolean checkPhone(String phone) {
        if (phone != null && phone.length() > 0) {
            if (!ExpressionUtil.isValidPhoneNum(phone)) {
                accountEdt.setFocusable(true);
                ToastUtil.showToast(mContext, 0, R.string.account_check_phone_error);
                return false;
            } else {
                return true;
            }
        } else {
            accountEdt.setFocusable(true);
            ToastUtil.showToast(mContext, 0, R.string.login_account);
        }
        return false;
    }

    /**
     * Applies the same phone checks to the trimmed text, then requires a non-empty code before
     * showing progress and submitting under code 31.
     */
    private void check() {
        String phone = accountEdt.getText().toString().trim();
        if (phone != null && phone.length() > 0) {
            if (!ExpressionUtil.isValidPhoneNum(phone)) {
                accountEdt.setFocusable(true);
                ToastUtil.showToast(mContext, 0, R.string.account_check_phone_error);
            } else {
                String validate = authCodeEdt.getText().toString().trim();
                if (validate != null && validate.length() > 0) {
                    showProgressBar(R.string.validateing);
                    mCertificationApi.setValidate(phone, validate, mUserPreferences.GetLastLoginUserId(),
                        31);
                } else {
                    authCodeEdt.setFocusable(true);
                    ToastUtil.showToast(mContext, 0, R.string.register_authcode_error_tip);
                }
            }
        } else {
            accountEdt.setFocusable(true);
            ToastUtil.showToast(mContext, 0, R.string.login_account);
        }
    }

    @Override
    protected void handleErrorUI() {
    }

    @Override
    protected int getTitleViewResId() {
        return R.id.activity_validate_title;
    }

    @Override
    protected int getTitleNameResId() {
        return R.string.authentication;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {

        if (intent != null) {
            int message = intent.getIntExtra("http_broadcast_message", -1);
            int responseCode = intent.getIntExtra("http_broadcast_result_status", -1);
            intent.getBooleanExtra("http_broadcast_result", false);
            String responseMessage = intent.getStringExtra("http_broadcast_result_message");

            // Code 30 shows the server message for any non-zero status; code 31 treats 0 as
            // success and shows the message for -1 or -3, while any other status shows nothing.
            switch (message) {
                case 30:
                    if (responseCode != 0) {
                        ToastUtil.showToast(mContext, 1, responseMessage);
                    }
                    break;
                case 31:
                    if (responseCode == 0) {
                        // Saving the verified number means initView pre-fills it from
                        // GetLastLoginName the next time this screen opens.
                        mUserPreferences.setLastLoginName(accountEdt.getText().toString().trim());
                        ToastUtil.showToast(mContext, 1, R.string.authentication_ok);
                        finish();
                    } else if (responseCode == -1) {
                        ToastUtil.showToast(mContext, 1, responseMessage);
                    } else if (responseCode == -3) {
                        ToastUtil.showToast(mContext, 1, responseMessage);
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
}
