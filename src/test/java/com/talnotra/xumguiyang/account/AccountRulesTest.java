package com.talnotra.xumguiyang.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.ui.activity.ChangePasswordActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ForgetPasswordActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.RegisterActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.SettingActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.SettingPasswordActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.BindingPhoneActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.SettingUserInforActivity;
import com.talnotra.xumguiyang.widget.dialog.VersionHintDialog;
import com.talnotra.xumguiyang.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The checks the account screens make before they send, and the server's refusals they show. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the toast it shows (after any answer from the server). */
    static String click(Activity a, int id) throws Exception {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A user of the server's table as the app's screens receive it. */
    LoginResponse user(int id) {
        return server.gson.fromJson(server.gson.toJson(server.find("users", "id", id)), LoginResponse.class);
    }

    @Test
    public void loginChecksAndWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.activity_login_account_edt, "1380000");
        assertEquals("手机号码为空或格式不正确", click(login, R.id.activity_login_login_btn));
        fill(login, R.id.activity_login_account_edt, "13800000001");
        assertEquals("密码不能为空", click(login, R.id.activity_login_login_btn));
        assertNull(server.last("/bxp/mobile/user_Login"));

        fill(login, R.id.activity_login_password_edt, "wrong1234");
        assertEquals("密码错误", click(login, R.id.activity_login_login_btn));
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecks() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("手机号码不能为空", click(register, R.id.activity_register_getCode_btn));
        fill(register, R.id.activity_register_account_edt, "12345678901");
        assertEquals("手机号码不合法", click(register, R.id.activity_register_getCode_btn));
        assertNull(server.last("/bxp/mobile/getValidate"));
        fill(register, R.id.activity_register_account_edt, "13911113333");
        assertEquals("昵称不能为空", click(register, R.id.activity_register_register_btn));
        fill(register, R.id.activity_register_nickName_edt, "新人");
        fill(register, R.id.activity_register_pwd_edt, "short12");
        assertEquals("密码位数不正确", click(register, R.id.activity_register_register_btn));
        fill(register, R.id.activity_register_pwd_edt, "longer123");
        fill(register, R.id.activity_register_sure_pwd_edt, "longer124");
        assertEquals("两次输入的密码不一致", click(register, R.id.activity_register_register_btn));
        fill(register, R.id.activity_register_sure_pwd_edt, "longer123");
        assertEquals("验证码不能为空", click(register, R.id.activity_register_register_btn));
        assertNull(server.last("/bxp/mobile/user_Register"));

        fill(register, R.id.activity_register_authcode_edt, "000000");
        assertEquals("验证码错误", click(register, R.id.activity_register_register_btn));
        assertNull(server.find("users", "loginname", "13911113333"));
        fill(register, R.id.activity_register_account_edt, "13800000001");
        assertEquals("该手机号已注册", click(register, R.id.activity_register_register_btn));
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgotPayPasswordChecks() throws Exception {
        TestSupport.loginAs(server, 1);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent().putExtra("changPwd", 101)).setup().get();
        change.findViewById(R.id.activity_change_password_forget_pwd_txt).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(change).getNextStartedActivity()).setup().get();
        fill(forget, R.id.activity_forget_pwd_phone_edt, "13800000001");
        assertEquals("验证码不能为空", click(forget, R.id.activity_forget_pwd_commint_btn));
        fill(forget, R.id.activity_forget_pwd_verification_code, "123456");
        fill(forget, R.id.activity_forget_pwd_new_edt, "123456789");
        // a pay password has exactly eight characters
        assertEquals("密码位数不正确", click(forget, R.id.activity_forget_pwd_commint_btn));
        assertNull(server.last("/bxp/mobile/retrievepaypassword"));
        fill(forget, R.id.activity_forget_pwd_new_edt, "87654321");
        assertEquals("验证码错误", click(forget, R.id.activity_forget_pwd_commint_btn));
        assertEquals("12345678", server.find("users", "id", 1).get("paypassword"));
    }

    @Test
    public void changePasswordChecks() throws Exception {
        TestSupport.loginAs(server, 1);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent().putExtra("changPwd", 102)).setup().get();
        assertEquals("请输入原密码", click(change, R.id.activity_change_password_save_btn));
        fill(change, R.id.activity_change_password_original_edt, "abc12345");
        assertEquals("请输入新登录密码（8-14位）", click(change, R.id.activity_change_password_save_btn));
        fill(change, R.id.activity_change_password_new_edt, "new1234");
        assertEquals("密码位数不正确", click(change, R.id.activity_change_password_save_btn));
        assertNull(server.last("/bxp/mobile/change_password"));

        fill(change, R.id.activity_change_password_original_edt, "abc99999");
        fill(change, R.id.activity_change_password_new_edt, "new123456");
        assertEquals("原密码错误", click(change, R.id.activity_change_password_save_btn));
        assertEquals("abc12345", server.find("users", "id", 1).get("password"));
        assertFalse(change.isFinishing());

        ChangePasswordActivity pay = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent().putExtra("changPwd", 101)).setup().get();
        fill(pay, R.id.activity_change_password_original_edt, "12345678");
        fill(pay, R.id.activity_change_password_new_edt, "new123456");
        assertEquals("密码位数不正确", click(pay, R.id.activity_change_password_save_btn));
        assertNull(server.last("/bxp/mobile/change_paypassword"));
    }

    @Test
    public void setPayPasswordChecks() throws Exception {
        TestSupport.loginAs(server, 2);
        SettingPasswordActivity set = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        assertEquals("请输入支付密码", click(set, R.id.activity_setting_pay_pwd_commint_btn));
        fill(set, R.id.activity_setting_pay_pwd_edt, "123456");
        assertEquals("支付密码为8位", click(set, R.id.activity_setting_pay_pwd_commint_btn));
        assertNull(server.last("/bxp/mobile/setpaypassword"));
    }

    @Test
    public void bindPhoneChecks() throws Exception {
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class,
                new Intent().putExtra("BindIdingPhoneActivity", user(2))).setup().get();
        fill(bind, R.id.activity_forget_pwd_phone_edt, "1390000");
        assertEquals("手机号码不合法", click(bind, R.id.activity_forget_pwd_getCode_btn));
        fill(bind, R.id.activity_forget_pwd_phone_edt, "13800000001");
        assertEquals("验证码不能为空", click(bind, R.id.activity_forget_pwd_commint_btn));
        fill(bind, R.id.activity_forget_pwd_verification_code, "123456");
        assertEquals("密码不能为空", click(bind, R.id.activity_forget_pwd_commint_btn));
        fill(bind, R.id.activity_forget_pwd_new_edt, "short");
        assertEquals("密码位数不正确", click(bind, R.id.activity_forget_pwd_commint_btn));
        assertNull(server.last("/bxp/mobile/wechat_update"));
        fill(bind, R.id.activity_forget_pwd_new_edt, "longer123");
        // user 1 holds this phone already
        assertEquals("该手机号已被绑定", click(bind, R.id.activity_forget_pwd_commint_btn));
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void profileNeedsANickname() throws Exception {
        TestSupport.loginAs(server, 1);
        SettingUserInforActivity edit = Robolectric.buildActivity(SettingUserInforActivity.class,
                new Intent().putExtra("MyCentreResponse", user(1))).setup().get();
        edit.titleImageRight.performClick();
        fill(edit, R.id.activity_personal_data_nickname_edt, "");
        ShadowToast.reset();
        edit.titleImageRight.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/bxp/mobile/user_update"));
    }

    @Test
    public void weChatLoginRefusals() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.weixing_btn).performClick();
        ShadowToast.reset();
        shadowOf(MeJobsTest.app()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_middle_tv).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // an authorization code WeChat's web API does not know
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                LoginJobsTest.weChatAnswer(MeJobsTest.app(), "forged-code", "s")).setup().get();
        TestSupport.waitFor(() -> entry.isFinishing());
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertNull(server.last("/bxp/mobile/wechat_Register"));
    }

    @Test
    public void forcedUpdateCannotBePutOff() throws Exception {
        server.table("appversion").get(0).put("type", 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.settle();
        SettingsJobsTest.clickRow(settings, 0);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionHintDialog);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.Later_txt).getVisibility());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    @Test
    public void noUpdateWhenTheAppIsTheLatest() throws Exception {
        server.table("appversion").get(0).put("versioncode", "1.0");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestSupport.settle();
        ShadowToast.reset();
        SettingsJobsTest.clickRow(settings, 0);
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof VersionHintDialog);
    }
}
