package com.talnotra.xumguiyang.old;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.activity.MyInfoActivity;
import com.talnotra.xumguiyang.activity.OtherNewActivity;
import com.talnotra.xumguiyang.activity.PersonalActivity;
import com.talnotra.xumguiyang.activity.PersonalDataActivity;
import com.talnotra.xumguiyang.activity.SetPayPwdActivity;
import com.talnotra.xumguiyang.activity.ValidateActivity;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

import static com.talnotra.xumguiyang.old.OldAccountTest.app;
import static com.talnotra.xumguiyang.old.OldScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O1's rules: what the older account screens refuse before sending, and what they do with the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountRulesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        OldScreens.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneValidationChecksPhoneAndCode() throws Exception {
        TestSupport.loginAs(server, 2);
        ValidateActivity validate = OldScreens.start(ValidateActivity.class, new Intent(app(), ValidateActivity.class));
        EditText phone = (EditText) validate.findViewById(R.id.activity_validate_phones_edt);
        phone.setText("");
        validate.findViewById(R.id.activity_validate_btn).performClick();
        assertEquals("请输入手机号码", TestSupport.toast());
        phone.setText("12345");
        validate.findViewById(R.id.activity_validate_getCode_btn).performClick();
        assertEquals("请输入正确的手机号码", TestSupport.toast());
        assertTrue(validate.findViewById(R.id.activity_validate_getCode_btn).isEnabled());
        phone.setText("13900000009");
        validate.findViewById(R.id.activity_validate_btn).performClick();
        assertEquals("请输入验证码", TestSupport.toast());
        assertEquals(0, OldScreens.serve());

        validate.findViewById(R.id.activity_validate_getCode_btn).performClick();
        OldScreens.serve();
        ((EditText) validate.findViewById(R.id.activity_validate_authcode_edt)).setText("wrong");
        validate.findViewById(R.id.activity_validate_btn).performClick();
        OldScreens.serve();
        assertEquals("验证码错误", TestSupport.toast());
        assertFalse(validate.isFinishing());
        assertEquals("13800000002", server.find("users", "id", 2).get("loginname"));
    }

    @Test
    public void payPasswordHasSixCharacters() throws Exception {
        TestSupport.loginAs(server, 2);
        SetPayPwdActivity pay = OldScreens.start(SetPayPwdActivity.class, new Intent(app(), SetPayPwdActivity.class));
        ((EditText) pay.findViewById(R.id.activity_setpay_pwd_text)).setText("12345");
        pay.findViewById(R.id.activity_setpay_pwd_commint).performClick();
        assertEquals("请输入支付密码", TestSupport.toast());
        assertEquals(0, OldScreens.serve());
        assertFalse(pay.isFinishing());
        assertEquals("", server.find("users", "id", 2).get("paypassword"));
    }

    @Test
    public void logoutWaitsForTheServer() throws Exception {
        TestSupport.loginAs(server, 1);
        OtherNewActivity tab = OldScreens.start(OtherNewActivity.class, new Intent(app(), OtherNewActivity.class));
        tab.findViewById(R.id.activity_personal_other_new_info_layout).performClick();
        PersonalActivity personal = OldScreens.next(tab, PersonalActivity.class);
        personal.mTitleRightImageView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.module_dialog_info_clean_btn).performClick();
        assertEquals(0, OldScreens.serve());

        server.table("users").remove(server.find("users", "id", 1));
        personal.mTitleRightImageView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.module_dialog_info_ok_btn).performClick();
        OldScreens.serve();
        assertEquals("用户不存在", TestSupport.toast());
        assertTrue(UserSession.isLogin());
        assertFalse(personal.isFinishing());
    }

    @Test
    public void personalDataRefusesLongNickname() throws Exception {
        TestSupport.loginAs(server, 1);
        PersonalDataActivity data = OldScreens.start(PersonalDataActivity.class, new Intent(app(), PersonalDataActivity.class));
        data.mTitleRightImageView.performClick();
        ((EditText) data.findViewById(R.id.activity_personal_data_realname_edt)).setText("一二三四五六");
        data.mTitleRightImageView.performClick();
        assertEquals("昵称长度不符合要求", TestSupport.toast());
        assertEquals(0, OldScreens.serve());
        assertNull(server.last("/bxp/mobile/user_update"));
        assertEquals("贵阳市民", server.find("users", "id", 1).get("nickname"));
    }

    @Test
    public void personalDataWithoutSessionGoesToLogin() throws Exception {
        PersonalDataActivity data = OldScreens.start(PersonalDataActivity.class, new Intent(app(), PersonalDataActivity.class));
        assertTrue(data.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.last("/bxp/mobile/getuser"));
    }

    @Test
    public void myInfoWithoutReports() throws Exception {
        TestSupport.loginAs(server, 2);
        MyInfoActivity info = OldScreens.start(MyInfoActivity.class, new Intent(app(), MyInfoActivity.class).putExtra("MYITEMSTYPE", true));
        assertEquals("2", server.last("/bxp/proj/myProList").get("userId"));
        assertEquals("没有更多内容了", TestSupport.toast());
        assertEquals(0, ((ListView) info.findViewById(R.id.activity_base_show_listview)).getAdapter().getCount() - 1);
    }
}
