/*
 * Login screen that accepts a phone number and password and offers a WeChat login through a bottom
 * popup. LoginPresenter2 performs the logins and calls back navigateToMain, navigateToBindPhone,
 * navigateToMedia or onLoginSuccess, each of which leaves this screen. If the activity starts with
 * a LoginWXResponse extra, initContentView logs in straight away with its openid and access token.
 * The popup dims the window while it is open, and the window is made opaque again both when an
 * option is clicked and when the popup is dismissed.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.ActivityManager;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.bus.CloseHomeActivityEven;
import com.talnotra.xumguiyang.common.bus.EventBusManager;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.LoginWXResponse;
import com.talnotra.xumguiyang.mvp.view.LoginView2;
import com.talnotra.xumguiyang.mvp.presenter2.LoginPresenter2;
import com.talnotra.xumguiyang.mvp.ui.activity.user.BindingPhoneActivity;
import com.talnotra.xumguiyang.widget.popup.PhotoPopup;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * 登录
 */
public class LoginActivity extends BaseUIActivity implements LoginView2 {

    @BindView(R.id.activity_login_account_edt)
    EditText activity_login_account_edt;
    @BindView(R.id.activity_login_password_edt)
    EditText activity_login_password_edt;
    @BindView(R.id.activity_login_forget_pwd)
    TextView activity_login_forget_pwd;
    @BindView(R.id.activity_login_login_btn)
    TextView activity_login_login_btn;
    @BindView(R.id.weixing_btn)
    TextView weixing_btn;

    @BindView(R.id.activity_login_register_btn)
    TextView activity_login_register_btn;

    private MyApplication app;
    private PhotoPopup sharePopup;
    /**
     * Filled by validateInput and then passed to the presenter, so login must only follow a
     * successful validation.
     */
    private String account;
    private String password;
    private LoginPresenter2 loginPresenter;
    /**
     * Non-null only when the screen was started with WeChat authorisation data, which triggers an
     * automatic login.
     */
    private LoginWXResponse wxResponse;
    private IDiffDevOAuth wxOAuth;

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void showLoading4() {
        showLoading();
    }

    @Override
    public void hideLoading4() {
        hideLoading();
    }

    @Override
    public void initUI() {
        // initUI reads the extra that initContentView then checks.
        wxResponse = (LoginWXResponse) getIntent().getSerializableExtra("LoginWXResponse");
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        app = MyApplication.getInstance();
        wxOAuth = DiffDevOAuthFactory.getDiffDevOAuth(); //授权登录
        loginPresenter = new LoginPresenter2(this);
        MyApplication.getInstance();
        if (wxResponse != null) {
            Logger.log("http", " 获取数据   value_" + wxResponse.getOpenid());
            loginPresenter.loginWithWeChat(wxResponse.getOpenid(), wxResponse.getAccess_token());
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_login_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_login;
    }

    @OnClick({R.id.activity_login_forget_pwd, R.id.activity_login_login_btn, R.id.activity_login_register_btn, R.id.weixing_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_login_forget_pwd:
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                // The value 102 is passed to ForgetPasswordActivity under the "changPwd" key.
                intent.putExtra("changPwd", 102);
                startActivity(intent);
                break;
            case R.id.activity_login_register_btn:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.activity_login_login_btn:
                if (validateInput()) {
                    loginPresenter.login(account, password);
                }
                break;
            case R.id.weixing_btn:
                // The popup is created again on each tap and shown anchored to the bottom centre
                // of the screen.
                sharePopup = new PhotoPopup(LoginActivity.this, "", "微信登录", popupClickListener);
                sharePopup.setFocusable(true);
                sharePopup.setOutsideTouchable(true);
                sharePopup.setBackgroundDrawable(new BitmapDrawable());
                sharePopup.setPartsVisible(false, true);
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                // The window is dimmed to 70% opacity; popupClickListener and DismissListener both
                // restore it to 1.
                localLayoutParams.alpha = 0.7F;
                getWindow().setAttributes(localLayoutParams);
                sharePopup.showAtLocation((View) findViewById(R.id.weixing_btn), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                sharePopup.setOnDismissListener(new DismissListener());
                break;
        }
    }

    /**
     * Trims both fields and rejects a phone number shorter than 11 characters or an empty
     * password, showing a centred toast. For example, "1380013800" has 10 characters and fails,
     * while any 11-character value passes this check.
     */
    public boolean validateInput() {
        account = activity_login_account_edt.getText().toString().trim();
        password = activity_login_password_edt.getText().toString().trim();
        if ("".equals(account) || account.length() < 11) {
            ToastUtil.showCenteredToast("手机号码为空或格式不正确");
            return false;
        } else if ("".equals(password)) {
            ToastUtil.showCenteredToast("密码不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void navigateToMain() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void navigateToBindPhone(LoginResponse response) {
        Intent intent = new Intent(this, BindingPhoneActivity.class);
        intent.putExtra("BindIdingPhoneActivity", response);
        startActivity(intent);
        finish();
    }

    @Override
    public void navigateToMedia(LoginResponse object) {
        Intent intent = new Intent(this, MediaActivity.class);
        intent.putExtra("is_uri_play", true);
        startActivity(intent);
        finish();
        // CloseHomeActivityEven is sent with 100 after this screen has been finished.
        EventBusManager.sendEvent(new CloseHomeActivityEven(100));
    }

    @Override
    public void onLoginSuccess() {
        Logger.log("LoginActivity", "登录成功啦？？？");
        // ActivityManager.finishAll is called here, not only this activity's finish.
        ActivityManager.finishAll();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(msg);
    }


    private View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Any option closes the popup, but only pw_middle_tv starts the WeChat login; the
            // window brightness is restored in every case.
            sharePopup.dismiss();
            switch (v.getId()) {
                case R.id.pw_middle_tv:
                    startWeChatLogin();
                    break;
            }
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.alpha = 1f;
            getWindow().setAttributes(localLayoutParams);
        }
    };

    /**
     * Restores full opacity when the popup is closed by a touch outside it or by the back key.
     */
    class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.alpha = 1f;
            getWindow().setAttributes(localLayoutParams);
        }
    }


    private void startWeChatLogin() {
        // Shows a toast and sends nothing if the WeChat client is not installed.
        if (!app.getWxApi().isWXAppInstalled()) {
            ToastUtil.showToast("您还未安装微信客户端");
            return;
        }
        // Each request carries a new random UUID as its state value.
        String state = UUID.randomUUID().toString();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        System.out.println("state: " + state);
        app.getWxApi().sendReq(req);
    }
}
