/*
 * Lets the user change one of two passwords, chosen by the "changPwd" intent extra: 102 and 101
 * pick different titles and hints, and any other value is logged as an error. The save button
 * trims both fields and hands them to ChangePasswordPresenter, which was created with the same
 * type. The forgot link moves to ForgetPasswordActivity with that type and closes this screen. The
 * presenter reports through ChangePasswordView, including token callbacks: an expired token calls
 * ActivityManager.finishAll and opens login, and a refreshed one closes this screen.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.base.ActivityManager;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.presenter2.ChangePasswordPresenter;
import com.talnotra.xumguiyang.mvp.view.ChangePasswordView;

public class ChangePasswordActivity extends BaseUIActivity implements ChangePasswordView {
    @BindView(R.id.activity_change_password_original_edt)
    EditText activity_change_password_original_edt;
    @BindView(R.id.activity_change_password_new_edt)
    EditText activity_change_password_new_edt;
    @BindView(R.id.activity_change_password_save_btn)
    Button activity_change_password_save_btn;
    @BindView(R.id.activity_change_password_forget_pwd_txt)
    TextView activity_change_password_forget_pwd_txt;

    ChangePasswordPresenter presenter;

    private String originalPwd;
    private String newPwd;
    /**
     * Stays 0 until initIntentData reads the extra, and remains 0 when the extra is absent, which
     * matches neither 102 nor 101.
     */
    private int pwdType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected int getTitleResId() {
        if (pwdType == 102) {
            return R.string.activity_setting_change_login_pwd;
        } else if (pwdType == 101) {
            return R.string.activity_setting_change_play_pwd;
        }  else {
            Logger.error("ChangePasswordActivity", "intTag_???" + pwdType);
        }

        // Reached only for types other than 102 and 101, and returns 0 rather than a string
        // resource.
        return 0;
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    protected int getTitleViewId() {
        return R.id.activity_change_pwd_title;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initToolbar() {
        initDefaultBack();
    }

    @Override
    public void initIntentData() {
        pwdType = getIntent().getIntExtra("changPwd", 0);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Created here, after initIntentData, so it receives the type already read.
        presenter = new ChangePasswordPresenter(this,pwdType);

        if (pwdType == 102) {

            activity_change_password_new_edt.setHint(R.string.change_password_new_hint);
        } else if (pwdType == 101) {

            activity_change_password_new_edt.setHint(R.string.change_password_new_play_hint);
        }  else {
            Logger.error("ChangePasswordActivity", "intTag_???" + pwdType);
        }
    }

    @OnClick({R.id.activity_change_password_save_btn, R.id.activity_change_password_forget_pwd_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_change_password_save_btn:
                //  提交
                submitPassword();
                break;
            case R.id.activity_change_password_forget_pwd_txt:

                Intent intent = new Intent(ChangePasswordActivity.this, ForgetPasswordActivity.class);
                // Passes the current type on under the same key it was read from.
                intent.putExtra("changPwd", pwdType);
                startActivity(intent);
                finish();

                break;
            default:
                Logger.error("ChangePasswordActivity", "未知id_" + view.getId());
                break;
        }
    }

    private void submitPassword() {
        originalPwd = activity_change_password_original_edt.getText().toString().trim();
        // Both values are trimmed, so spaces at either end never reach the presenter; an empty
        // field becomes an empty string.
        newPwd = activity_change_password_new_edt.getText().toString().trim();

        presenter.changePassword(originalPwd, newPwd);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public String getToken() {
        // Returns a hint string chosen by the same type test as initView, with a default hint for
        // any other type.
        if (pwdType == 102) {

            return getString(R.string.change_password_new_hint);
        } else if (pwdType == 101) {

            return getString(R.string.change_password_new_play_hint);
        }  else {

            return getString(R.string.change_password_new_default_hint);
        }
    }

    @Override
    public String getRefreshToken() {
        return getString(R.string.change_password_original_hint);
    }

    @Override
    public void onTokenExpired() {
        // ActivityManager.finishAll runs before the login screen is started from this activity.
        ActivityManager.finishAll();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onTokenRefreshed() {
        finish();
    }
}
