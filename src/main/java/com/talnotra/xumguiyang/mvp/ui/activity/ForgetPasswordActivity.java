package com.talnotra.xumguiyang.mvp.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.presenter2.ForgetPasswordPresenter;
import com.talnotra.xumguiyang.mvp.view.ForgetPasswordView;

/**
 * 忘记密码：extra "changPwd" 为 102 时重置登录密码，其他（101 或没有）重置支付密码
 */
public class ForgetPasswordActivity extends BaseUIActivity implements ForgetPasswordView, View.OnClickListener {
    private EditText phoneEdt;
    private EditText codeEdt;
    private EditText newPwdEdt;
    private Button getCodeBtn;
    private CountDownTimer countDownTimer;
    private ForgetPasswordPresenter presenter;
    private int pwdType;

    @Override
    public void initIntentData() {
        pwdType = getIntent().getIntExtra("changPwd", 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_forget_pwd_title;
    }

    @Override
    protected int getTitleResId() {
        return pwdType == 102 ? R.string.tv_forget_pwd_btn : R.string.forget_pay_pwd;
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        phoneEdt = (EditText) findViewById(R.id.activity_forget_pwd_phone_edt);
        codeEdt = (EditText) findViewById(R.id.activity_forget_pwd_verification_code);
        newPwdEdt = (EditText) findViewById(R.id.activity_forget_pwd_new_edt);
        getCodeBtn = (Button) findViewById(R.id.activity_forget_pwd_getCode_btn);
        getCodeBtn.setOnClickListener(this);
        findViewById(R.id.activity_forget_pwd_commint_btn).setOnClickListener(this);
        presenter = new ForgetPasswordPresenter(this, pwdType == 102);
    }

    @Override
    public void onClick(View view) {
        String phone = phoneEdt.getText().toString().trim();
        if (view.getId() == R.id.activity_forget_pwd_getCode_btn) {
            presenter.sendCode(phone);
        } else {
            presenter.resetPassword(phone, codeEdt.getText().toString().trim(), newPwdEdt.getText().toString().trim());
        }
    }

    /**
     * 重置成功
     */
    @Override
    public void showOrderDetail() {
        finish();
    }

    /**
     * 验证码已发送：60秒后才能重新获取
     */
    @Override
    public void refreshOrder() {
        getCodeBtn.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeBtn.setText(getString(R.string.get_auth_code) + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                getCodeBtn.setText(getString(R.string.get_auth_code));
                getCodeBtn.setEnabled(true);
            }
        }.start();
    }

    /**
     * These getters return the messages of the checks, as in BindingPhoneActivity.
     */
    @Override
    public String getOrderType() {
        return "手机号码不能为空";
    }

    @Override
    public String getOrderNo() {
        return "手机号码不合法";
    }

    @Override
    public String getOrderTime() {
        return "验证码不能为空";
    }

    @Override
    public String getOrderStatus() {
        return "密码不能为空";
    }

    @Override
    public String getOrderAmount() {
        return "密码位数不正确";
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
