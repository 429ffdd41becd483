/*
 * Registration screen that reads five text fields and passes them to RegisterPresenter with an
 * action code: 1 from the get-code button and 2 from the register button. The presenter gets
 * AuthCodeHandler when it is built. Messages reaching that handler carry a count in what: a
 * positive count is shown on the get-code button and disables it, while zero or less restores the
 * button and cancels the presenter's countdownTimer. reloadContent closes the screen.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.presenter2.RegisterPresenter;
import com.talnotra.xumguiyang.mvp.view.RegisterView;

public class RegisterActivity extends BaseUIActivity implements RegisterView {
    @BindView(R.id.activity_register_account_edt)
    EditText activity_register_account_edt;
    @BindView(R.id.activity_register_nickName_edt)
    EditText activity_register_nickName_edt;
    @BindView(R.id.activity_register_pwd_edt)
    EditText activity_register_pwd_edt;
    @BindView(R.id.activity_register_sure_pwd_edt)
    EditText activity_register_sure_pwd_edt;
    @BindView(R.id.activity_register_authcode_edt)
    EditText activity_register_authcode_edt;
    @BindView(R.id.activity_register_getCode_btn)
    Button activity_register_getCode_btn;
    @BindView(R.id.activity_register_register_btn)
    Button activity_register_register_btn;
    RegisterPresenter presenter;
    /**
     * 账号
     */
    String account;
    /**
     * 昵称
     */
    String nickName;
    /**
     * 密码
     */
    String password;
    /**
     * 确认密码
     */
    String confirmPassword;
    /**
     * 验证码
     */
    String authCode;
    /**
     * 用于定时回调
     */
    private Handler uiHandler;

    @Override
    protected int getTitleBarId() {
        return R.id.activity_register_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_register;
    }

    @Override
    protected void initTitleLeftImage() {
        this.initBackButton();
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    public void showLoading() {
       this.showProgressDialog();
    }

    @Override
    public void hideLoading() {
        this.hideProgressDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // The handler must exist before the presenter is built, or the presenter would receive
        // null.
        this.initHandler();
        presenter=new RegisterPresenter(this,uiHandler);
    }

    @OnClick({R.id.activity_register_getCode_btn, R.id.activity_register_register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_register_getCode_btn:
                submitForm(1);
                break;
            case R.id.activity_register_register_btn:
                submitForm(2);
                break;
            default:
                break;
        }
    }

    /**
     * The handler is an inner class that holds the activity, which the HandlerLeak lint check
     * warns about. onDestroy clears its pending messages.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        uiHandler = new AuthCodeHandler();
    }

    @Override
    public void reloadContent() {
        finish();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showToast(toast);
    }

    /**
     * 提交表单
     */
    private void submitForm(int actionType) {
        // All five values are trimmed and re-read on every click, so leading and trailing spaces
        // are dropped, even in passwords.
        account = activity_register_account_edt.getText().toString().trim();
        nickName = activity_register_nickName_edt.getText().toString().trim();
        password = activity_register_pwd_edt.getText().toString().trim();
        confirmPassword = activity_register_sure_pwd_edt.getText().toString().trim();
        authCode = activity_register_authcode_edt.getText().toString().trim();
        presenter.validateAndRegister( account,  nickName,
                password,confirmPassword,  authCode,  actionType);
    }

    class AuthCodeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: what = 60 sets the button text to the get_auth_code string followed by
            // "(60)" and disables it. what = 0 sets the plain text, enables the button and cancels
            // the timer.
            if (msg.what > 0) {
                // After unbind the button field is null, so a late message is ignored.
                if (activity_register_getCode_btn == null) {
                    return;
                }
                activity_register_getCode_btn.setText(getString(R.string.get_auth_code) + "(" + msg.what + ")");
                activity_register_getCode_btn.setEnabled(false);
            } else {
                if (activity_register_getCode_btn == null) {
                    return;
                }
                activity_register_getCode_btn.setText(getString(R.string.get_auth_code));
                activity_register_getCode_btn.setEnabled(true);
                presenter.countdownTimer.cancel();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no countdown update arrives after the screen is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }
}
