package com.talnotra.xumguiyang.account;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ForgetPasswordActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.RegisterActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.UserInforActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.BindingPhoneActivity;
import com.talnotra.xumguiyang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Timer;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N5: login, register, forgot password, WeChat login, bind phone, logout, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the Me tab of a new home screen. */
    static MainActivity meTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.activity_main_tab_ll)).getChildAt(4).performClick();
        TestSupport.settle();
        return main;
    }

    @Test
    public void loginByPasswordFromMeTab() throws Exception {
        MainActivity main = meTab();
        main.findViewById(R.id.fragment_my_info_ll).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_account_edt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.activity_login_password_edt)).setText("abc12345");
        login.findViewById(R.id.activity_login_login_btn).performClick();
        TestSupport.waitFor(() -> login.isFinishing());

        assertEquals("13800000001", server.last("/bxp/mobile/user_Login").get("username"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.isLoggedIn());
        assertEquals(1, UserSession.getUserId());
        // first login: the guide video, and the old home screen closes
        assertEquals(MediaActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void returningUserGoesStraightHome() throws Exception {
        PrefsUtil.putInt("playVideo", 100);
        MainActivity main = meTab();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_login_account_edt)).setText("13800000002");
        ((EditText) login.findViewById(R.id.activity_login_password_edt)).setText("qwer12345");
        login.findViewById(R.id.activity_login_login_btn).performClick();
        TestSupport.waitFor(() -> login.isFinishing());
        assertEquals(2, UserSession.getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void registerFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.activity_login_register_btn).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        ((EditText) register.findViewById(R.id.activity_register_account_edt)).setText("13911112222");
        register.findViewById(R.id.activity_register_getCode_btn).performClick();
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        stopCountdown(register, "presenter", "countdownTimer");
        ((EditText) register.findViewById(R.id.activity_register_nickName_edt)).setText("新用户");
        ((EditText) register.findViewById(R.id.activity_register_pwd_edt)).setText("newpass88");
        ((EditText) register.findViewById(R.id.activity_register_sure_pwd_edt)).setText("newpass88");
        ((EditText) register.findViewById(R.id.activity_register_authcode_edt)).setText(smsCode("13911112222"));
        register.findViewById(R.id.activity_register_register_btn).performClick();
        TestSupport.waitFor(() -> register.isFinishing());

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        java.util.Map<String, Object> user = server.find("users", "loginname", "13911112222");
        assertEquals("newpass88", user.get("password"));
        assertEquals("新用户", user.get("nickname"));
    }

    @Test
    public void forgotPasswordBySmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.activity_login_forget_pwd).performClick();
        Intent toForget = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, toForget).setup().get();
        ((EditText) forget.findViewById(R.id.activity_forget_pwd_phone_edt)).setText("13800000002");
        forget.findViewById(R.id.activity_forget_pwd_getCode_btn).performClick();
        // the code is on its way: the button waits out its count
        TestSupport.waitFor(() -> !forget.findViewById(R.id.activity_forget_pwd_getCode_btn).isEnabled());
        ((EditText) forget.findViewById(R.id.activity_forget_pwd_verification_code)).setText(smsCode("13800000002"));
        ((EditText) forget.findViewById(R.id.activity_forget_pwd_new_edt)).setText("reset9999");
        forget.findViewById(R.id.activity_forget_pwd_commint_btn).performClick();
        TestSupport.waitFor(() -> forget.isFinishing());

        assertEquals("reset9999", server.find("users", "id", 2).get("password"));
        assertEquals("", server.find("users", "id", 2).get("paypassword"));
    }

    @Test
    public void logoutFromUserInfo() throws Exception {
        TestSupport.loginAs(server, 1);
        MainActivity main = meTab();
        TestSupport.waitFor(() -> server.last("/bxp/mobile/myaccount") != null);
        TestSupport.settle();
        main.findViewById(R.id.fragment_my_info_ll).performClick();
        Intent toInfo = shadowOf(main).getNextStartedActivityForResult().intent;
        UserInforActivity info = Robolectric.buildActivity(UserInforActivity.class, toInfo).setup().get();
        info.titleImageRight.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_middle_tv).performClick();
        TestSupport.waitFor(() -> info.isFinishing());

        assertEquals("1", server.last("/bxp/mobile/deleteUser").get("userId"));
        assertFalse(UserSession.isLoggedIn());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // the account stays: logging out is all mobile/deleteUser does
        assertEquals(Boolean.FALSE, server.find("users", "id", 1).get("online"));
    }

    @Test
    public void weChatLoginThenBindPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installWeChat(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.weixing_btn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pw_middle_tv).performClick();
        TestSupport.settle();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("_wxapi_sendauth_req_scope"));

        // WeChat answers the app's WXEntryActivity with an authorization code of the stand-in's table
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                weChatAnswer(app, "wx-auth-code-1", toWeChat.getStringExtra("_wxapi_sendauth_req_state"))).setup().get();
        TestSupport.waitFor(() -> entry.isFinishing());
        Intent withToken = shadowOf(entry).getNextStartedActivity();
        assertEquals("wx-auth-code-1", server.last("/sns/oauth2/access_token").get("code"));
        LoginActivity weChatLogin = Robolectric.buildActivity(LoginActivity.class, withToken).setup().get();
        TestSupport.waitFor(() -> weChatLogin.isFinishing());
        assertEquals("unionid-wx-1", server.last("/bxp/mobile/wechat_Register").get("unionid"));
        Intent toBind = shadowOf(weChatLogin).getNextStartedActivity();
        assertEquals(BindingPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        assertFalse(UserSession.isLoggedIn());

        // bind a phone: ask for a code, enter it with a password
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.activity_forget_pwd_phone_edt)).setText("13900000009");
        bind.findViewById(R.id.activity_forget_pwd_getCode_btn).performClick();
        TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        stopCountdown(bind, "bindingPresenter", "timer");
        ((EditText) bind.findViewById(R.id.activity_forget_pwd_verification_code)).setText(smsCode("13900000009"));
        ((EditText) bind.findViewById(R.id.activity_forget_pwd_new_edt)).setText("wxpass123");
        TestSupport.settle();
        bind.findViewById(R.id.activity_forget_pwd_commint_btn).performClick();
        TestSupport.waitFor(() -> bind.isFinishing());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("13900000009", UserSession.getLoginName());
        assertEquals("wxpass123", server.find("users", "unionid", "unionid-wx-1").get("password"));
        assertEquals("13900000009", server.find("users", "unionid", "unionid-wx-1").get("loginname"));
    }

    /** The code button's countdown ticks from a timer thread for a minute: stop it before it ticks into later tests. */
    static void stopCountdown(Object screen, String presenterField, String timerField) throws Exception {
        Field field = screen.getClass().getDeclaredField(presenterField);
        field.setAccessible(true);
        Object presenter = field.get(screen);
        ((Timer) presenter.getClass().getField(timerField).get(presenter)).cancel();
    }

    String smsCode(String phone) {
        return (String) server.find("sms", "phone", phone).get("code");
    }

    /** WeChat is installed (its package carries the signature the SDK checks for). */
    static void installWeChat(Application app) throws Exception {
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** The intent WeChat starts the app's WXEntryActivity with after the user agrees to sign in. */
    static Intent weChatAnswer(Application app, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
