/*
 * Pay password entry screen. initUI reads the "playPwdState" flag, and initContentView shows the
 * forget-password link only when that flag is true, then creates a PasswordPresenter. The commit
 * button sends the trimmed input to that presenter, which reports back through the TextInputView
 * methods here: message strings, toasts, the loading dialog and closing the screen.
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
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.presenter2.PasswordPresenter;
import com.talnotra.xumguiyang.mvp.view.TextInputView;

public class SettingPasswordActivity extends BaseUIActivity implements TextInputView {
    @BindView(R.id.activity_setting_pay_pwd_edt)
    EditText activity_setting_pay_pwd_edt;
    @BindView(R.id.activity_setting_pay_pwd_forget_pwd_txt)
    TextView activity_setting_pay_pwd_forget_pwd_txt;
    @BindView(R.id.activity_setting_pay_pwd_commint_btn)
    Button activity_setting_pay_pwd_commint_btn;

    PasswordPresenter passwordPresenter;
    private boolean playPwdSet;


    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    public void initUI() {
        // initContentView reads this value to set the link's visibility, so it must be loaded
        // before that call.
        playPwdSet = PrefsUtil.getBoolean2("playPwdState", false);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        //已经设置过密码
        if (playPwdSet) {
            activity_setting_pay_pwd_forget_pwd_txt.setVisibility(View.VISIBLE);
        } else {
            activity_setting_pay_pwd_forget_pwd_txt.setVisibility(View.GONE);
        }
        passwordPresenter = new PasswordPresenter(this);
    }

    @OnClick({R.id.activity_setting_pay_pwd_commint_btn, R.id.activity_setting_pay_pwd_forget_pwd_txt})
    public void onViewClicked(View view) {
        // Both bound views share this handler; the view id chooses between submitting and opening
        // ForgetPasswordActivity.
        switch (view.getId()) {
            case R.id.activity_setting_pay_pwd_commint_btn:
                submitPassword();
                break;
            case R.id.activity_setting_pay_pwd_forget_pwd_txt:
                Intent intent = new Intent(SettingPasswordActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void submitPassword() {
        // The text is trimmed but not checked here; even an empty string goes to the presenter.
        String paw = activity_setting_pay_pwd_edt.getText().toString().trim();
       passwordPresenter.setPassword(paw);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showToast(text);
    }

    @Override
    public void clearInput() {
        finish();
    }

    @Override
    public String getInputText() {
        return getString(R.string.activity_setting_play_pwd_hint_error);
    }

    @Override
    public String getHintText() {
        return getString(R.string.activity_setting_play_pwd_hint_number);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
hideLoadingDialog();
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_setting_pwd_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.activity_setting_e_play_pwd;
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting_password;
    }
}
