/*
 * Binds a phone number to an account that arrived without one. The LoginResponse from the
 * "BindIdingPhoneActivity" extra supplies the id and unionid, and the user types a phone, a
 * verification code and a password. The layout is shared with the forgot-password screen, so its
 * texts are relabelled in initContentView. LoginPresenter receives this view and a
 * CountdownHandler: sendLoginCode and login report back through refreshDetail or showDetailEmpty,
 * and the handler drives the resend countdown on the code button. Back from both the title arrow
 * and the hardware key clears the tracked activity stack.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.ActivityManager;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.bus.CloseHomeActivityEven;
import com.talnotra.xumguiyang.common.bus.EventBusManager;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.presenter2.LoginPresenter;
import com.talnotra.xumguiyang.mvp.view.LoginView;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;

public class BindingPhoneActivity extends BaseUIActivity implements LoginView {
    @BindView(R.id.activity_forget_pwd_hint)
    TextView activity_forget_pwd_hint;
    @BindView(R.id.activity_forget_pwd_phone_edt)
    EditText activity_forget_pwd_phone_edt;
    @BindView(R.id.activity_forget_pwd_new_edt)
    EditText activity_forget_pwd_new_edt;
    @BindView(R.id.activity_forget_pwd_botton_hint)
    TextView activity_forget_pwd_botton_hint;
    @BindView(R.id.activity_forget_pwd_verification_code)
    EditText activity_forget_pwd_verification_code;
    @BindView(R.id.activity_forget_pwd_getCode_btn)
    Button activity_forget_pwd_getCode_btn;
    @BindView(R.id.activity_forget_pwd_commint_btn)
    Button activity_forget_pwd_commint_btn;
    private LoginPresenter bindingPresenter;
    /**
     * Null when the extra is missing, in which case the submit button silently does nothing.
     */
    LoginResponse loginResponse;
    /**
     * Must exist before the presenter is built, since LoginPresenter takes it in its constructor.
     */
    CountdownHandler countdownHandler;

    @Override
    protected int getTitleBarId() {
        return R.id.activity_forget_pwd_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.activity_bingding_phone;
    }

    @Override
    protected void initTitleRightImage() {
    }

    @Override
    protected void initTitleLeftImage() {
        // Instead of returning to the previous screen, this finishes every tracked activity and
        // starts LoginActivity afresh.
        setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager.finishAll();
                Intent intent = new Intent(BindingPhoneActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initUI() {
        loginResponse = (LoginResponse) getIntent().getSerializableExtra("BindIdingPhoneActivity");
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        activity_forget_pwd_hint.setText(getString(R.string.password));
        activity_forget_pwd_phone_edt.setHint(getString(R.string.title_activity_bingding_phone_hint));
        activity_forget_pwd_commint_btn.setText(getString(R.string.activity_bingding));
        activity_forget_pwd_botton_hint.setText(getString(R.string.activity_bingding_hint));
        // Order matters: initHandler must run before the presenter is created, or the presenter
        // would receive a null handler.
        initHandler();
        bindingPresenter = new LoginPresenter(this, countdownHandler);
    }

    @OnClick({R.id.activity_forget_pwd_commint_btn, R.id.activity_forget_pwd_getCode_btn})
    public void onViewClicked(View view) {
        // All three fields are read on every click, though the code button only sends the phone.
        String phone = activity_forget_pwd_phone_edt.getText().toString().intern();
        String code = activity_forget_pwd_verification_code.getText().toString().intern();
        String pwd = activity_forget_pwd_new_edt.getText().toString().intern();
        switch (view.getId()) {
            case R.id.activity_forget_pwd_commint_btn:
                if (loginResponse != null) {
                    // The numeric id becomes a string by concatenation; the unionid from the same
                    // response is passed alongside.
                    bindingPresenter.login(loginResponse.getId() + "", phone, code, pwd, loginResponse.getUnionid());
                }
                break;
            case R.id.activity_forget_pwd_getCode_btn:
                bindingPresenter.sendLoginCode(phone);
                break;
        }
    }

    @Override
    public void refreshDetail() {
        // Posts a CloseHomeActivityEven carrying 100 on the event bus before opening MainActivity
        // and closing this screen.
        EventBusManager.sendEvent(new CloseHomeActivityEven(100));
        Intent intent = new Intent(BindingPhoneActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showDetailEmpty() {
        Intent intent = new Intent(BindingPhoneActivity.this, MediaActivity.class);
        // MediaActivity is told, through the "is_uri_play" flag, to play from a URI.
        intent.putExtra("is_uri_play", true);
        startActivity(intent);
        finish();
    }

    @Override
    public String getDetailId() {
        // This and the next four getters return fixed validation messages (here: the phone number
        // must not be empty) rather than screen data.
        return " 手机号码不能为空";
    }

    @Override
    public String getDetailStatus() {
        return "手机号码不合法";
    }

    @Override
    public String getDetailAmount() {
        return "验证码不能为空";
    }

    @Override
    public String getDetailTitle() {
        return "密码位数不正确";
    }

    @Override
    public String getDetailSubtitle() {
        return "密码不能为空";
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    //倒计时
    class CountdownHandler extends Handler {
        /**
         * msg.what carries the seconds left: a positive value shows a label such as "(45)" and
         * disables the button, while zero or below restores the label, re-enables the button and
         * cancels the presenter's timer; the null checks cover messages arriving after the views
         * were unbound.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                if (activity_forget_pwd_getCode_btn == null) {
                    return;
                }
                activity_forget_pwd_getCode_btn.setText(getString(R.string.get_auth_code) + "(" + msg.what + ")");
                activity_forget_pwd_getCode_btn.setEnabled(false);
            } else {
                if (activity_forget_pwd_getCode_btn == null) {
                    return;
                }
                activity_forget_pwd_getCode_btn.setText(getString(R.string.get_auth_code));
                activity_forget_pwd_getCode_btn.setEnabled(true);
                // Reaches into the presenter's timer field so that no more ticks are posted once
                // the countdown reaches zero.
                bindingPresenter.timer.cancel();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // CountdownHandler is an inner class and so holds a reference to the activity; the
        // annotation only silences the lint warning about that.
        countdownHandler = new CountdownHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown messages so none are handled after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Finishes every tracked activity, but the key still goes on to the superclass,
                // whose result is returned.
                ActivityManager.finishAll();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
