package com.talnotra.xumguiyang.old;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.activity.ActivityBindingWeChat;
import com.talnotra.xumguiyang.activity.BlankCarListActivity;
import com.talnotra.xumguiyang.activity.MessageListActivity;
import com.talnotra.xumguiyang.activity.MoneyDetailActivity;
import com.talnotra.xumguiyang.activity.MyInfoActivity;
import com.talnotra.xumguiyang.activity.MyJobActivity;
import com.talnotra.xumguiyang.activity.NoteListActivity;
import com.talnotra.xumguiyang.activity.NoteSearchActivity;
import com.talnotra.xumguiyang.activity.OtherActivity;
import com.talnotra.xumguiyang.activity.OtherNewActivity;
import com.talnotra.xumguiyang.activity.PersonalActivity;
import com.talnotra.xumguiyang.activity.PersonalDataActivity;
import com.talnotra.xumguiyang.activity.SetPayPwdActivity;
import com.talnotra.xumguiyang.activity.ValidateActivity;
import com.talnotra.xumguiyang.activity.WithdrawalsActivity;
import com.talnotra.xumguiyang.common.bean.ADInfo;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.mvp.ui.activity.AboutActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ForgetPasswordActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyFavoriteActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.SettingActivity;
import com.talnotra.xumguiyang.util.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.StandInServer;

import static com.talnotra.xumguiyang.old.OldScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O1: the older version's phone validation, pay password and its reset, personal page, data and avatar, my info, the profile tabs. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {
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

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void phoneValidationBySmsCode() throws Exception {
        TestSupport.loginAs(server, 2);
        ValidateActivity validate = OldScreens.start(ValidateActivity.class, new Intent(app(), ValidateActivity.class));
        assertEquals("13800000002", text(validate, R.id.activity_validate_phones_edt));
        ((EditText) validate.findViewById(R.id.activity_validate_phones_edt)).setText("13900000009");
        validate.findViewById(R.id.activity_validate_getCode_btn).performClick();
        OldScreens.serve();
        assertFalse(validate.findViewById(R.id.activity_validate_getCode_btn).isEnabled());

        ((EditText) validate.findViewById(R.id.activity_validate_authcode_edt)).setText((String) server.find("sms", "phone", "13900000009").get("code"));
        validate.findViewById(R.id.activity_validate_btn).performClick();
        OldScreens.serve();
        assertEquals("验证成功", TestSupport.toast());
        assertTrue(validate.isFinishing());
        assertEquals("13900000009", server.find("users", "id", 2).get("loginname"));
        assertEquals("13900000009", UserSession.getLoginName());
    }

    @Test
    public void payPassword() throws Exception {
        TestSupport.loginAs(server, 2);
        SetPayPwdActivity pay = OldScreens.start(SetPayPwdActivity.class, new Intent(app(), SetPayPwdActivity.class));
        ((EditText) pay.findViewById(R.id.activity_setpay_pwd_text)).setText("246810");
        pay.findViewById(R.id.activity_setpay_pwd_commint).performClick();
        OldScreens.serve();
        assertTrue(pay.isFinishing());
        assertEquals("246810", server.find("users", "id", 2).get("paypassword"));
        String stored = UserPreferences.getInstance(app()).getPayPassWord();
        assertTrue("a pay password is set, but not as typed", stored.length() > 0 && !stored.contains("246810"));
    }

    @Test
    public void forgotPayPassword() throws Exception {
        TestSupport.loginAs(server, 1);
        SetPayPwdActivity pay = OldScreens.start(SetPayPwdActivity.class, new Intent(app(), SetPayPwdActivity.class));
        pay.findViewById(R.id.activity_setpay_pwd_forget_pwd_btn).performClick();
        ForgetPasswordActivity forget = OldScreens.next(pay, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.activity_forget_pwd_phone_edt)).setText("13800000001");
        forget.findViewById(R.id.activity_forget_pwd_getCode_btn).performClick();
        TestSupport.waitFor(() -> server.find("sms", "phone", "13800000001") != null);
        ((EditText) forget.findViewById(R.id.activity_forget_pwd_verification_code)).setText((String) server.find("sms", "phone", "13800000001").get("code"));
        ((EditText) forget.findViewById(R.id.activity_forget_pwd_new_edt)).setText("87654321");
        forget.findViewById(R.id.activity_forget_pwd_commint_btn).performClick();
        TestSupport.waitFor(forget::isFinishing);
        assertEquals("87654321", server.find("users", "id", 1).get("paypassword"));
    }

    @Test
    public void personalPageAndLogout() throws Exception {
        TestSupport.loginAs(server, 1);
        PersonalActivity personal = personalPage();
        assertEquals("贵阳市民", text(personal, R.id.activity_personal_user_id_txt));
        assertEquals("铜牌会员", text(personal, R.id.activity_personal_user_level_txt));
        assertEquals(R.drawable.personal_man, shadowOf(((ImageView) personal.findViewById(R.id.activity_personal_gender_img)).getDrawable()).getCreatedFromResId());

        personal.mTitleRightImageView.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.module_dialog_info_ok_btn).performClick();
        OldScreens.serve();
        assertEquals(false, server.find("users", "id", 1).get("online"));
        assertFalse(UserSession.isLogin());
        assertTrue(personal.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(personal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalDataViewAndEdit() throws Exception {
        TestSupport.loginAs(server, 1);
        server.find("users", "id", 1).put("email", "new@example.com");
        PersonalActivity personal = personalPage();
        personal.findViewById(R.id.activity_personal_data_relatively).performClick();
        PersonalDataActivity data = OldScreens.nextForResult(personal, PersonalDataActivity.class);
        assertEquals("new@example.com", text(data, R.id.activity_personal_data_email_edt));
        assertEquals("男", text(data, R.id.activity_personal_data_gender_edt));

        data.mTitleRightImageView.performClick();
        ((EditText) data.findViewById(R.id.activity_personal_data_realname_edt)).setText("黔小二");
        ((EditText) data.findViewById(R.id.activity_personal_data_address_edt)).setText("贵阳市花溪区");
        ((Spinner) data.findViewById(R.id.activity_personal_data_select_gender_spinner)).setSelection(1);
        data.mTitleRightImageView.performClick();
        OldScreens.serve();
        assertEquals("资料修改成功", TestSupport.toast());
        assertEquals("女", text(data, R.id.activity_personal_data_gender_edt));
        Map<String, Object> user = server.find("users", "id", 1);
        assertEquals("黔小二", user.get("nickname"));
        assertEquals("贵阳市花溪区", user.get("address"));
        assertEquals(1L, user.get("sex"));

        data.mTitleLeftImageView.performClick();
        OldScreens.back(data);
        assertEquals("黔小二", text(personal, R.id.activity_personal_user_id_txt));
        assertEquals(R.drawable.personal_woman, shadowOf(((ImageView) personal.findViewById(R.id.activity_personal_gender_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void avatarUpload() throws Exception {
        TestSupport.loginAs(server, 2);
        PersonalActivity personal = personalPage();
        personal.findViewById(R.id.activity_personal_data_relatively).performClick();
        PersonalDataActivity data = OldScreens.nextForResult(personal, PersonalDataActivity.class);
        data.findViewById(R.id.activity_personal_data_header).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app().getFilesDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(data).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        OldScreens.serve();
        assertEquals("头像上传成功", TestSupport.toast());
        assertEquals(1, server.table("uploads").size());
        String url = (String) server.find("users", "id", 2).get("photo");
        assertTrue(url.contains("/bxp/upload/avatar_2_"));
        assertEquals(url, new UserModelDBApi(app()).getUserByID(2).getHeader_url());
    }

    @Test
    public void myInfoListsReportsByState() throws Exception {
        TestSupport.loginAs(server, 1);
        OtherNewActivity tab = OldScreens.start(OtherNewActivity.class, new Intent(app(), OtherNewActivity.class));
        tab.findViewById(R.id.activity_other_new_personal_homepage_layout).performClick();
        MyInfoActivity info = OldScreens.next(tab, MyInfoActivity.class);
        ListView list = (ListView) info.findViewById(R.id.activity_base_show_listview);
        assertEquals(reports(1, -1), list.getAdapter().getCount() - 1);
        assertEquals("夜间施工噪音扰民", text(OldScreens.row(list, 0), R.id.module_my_item_header_text));
        assertEquals("审核中", text(OldScreens.row(list, 0), R.id.module_my_item_state));
        assertEquals("审核通过", text(OldScreens.row(list, 1), R.id.module_my_item_state));

        info.mTitleRightImageView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.module_dialog_query_text_tgsh).performClick();
        OldScreens.serve();
        assertEquals("1", server.last("/bxp/proj/myProList").get("state"));
        assertEquals(reports(1, 1), list.getAdapter().getCount() - 1);
        assertTrue(reports(1, 1) < reports(1, -1));
    }

    /** The user's stored reports (type 0) in the state, or in every state (-1). */
    private int reports(long userId, long state) {
        int n = 0;
        for (Map<String, Object> p : server.table("projects")) {
            if (((Number) p.get("userId")).longValue() == userId && ((Number) p.get("type")).longValue() == 0
                    && (state < 0 || ((Number) p.get("state")).longValue() == state)) n++;
        }
        return n;
    }

    @Test
    public void profileTabsRouteEachRow() throws Exception {
        TestSupport.loginAs(server, 1);
        OtherNewActivity tab = OldScreens.start(OtherNewActivity.class, new Intent(app(), OtherNewActivity.class));
        assertEquals("贵阳市民", text(tab, R.id.activity_personal_other_new_id_txt));
        assertEquals("积分:120", text(tab, R.id.activity_personal_other_new_level_txt));
        assertEquals("¥12", text(tab, R.id.activity_other_new_dlqjlje_txt));
        assertEquals("¥58.5", text(tab, R.id.activity_other_new_ljlqje_txt));
        Object[][] rows = {{R.id.activity_personal_other_new_info_layout, PersonalActivity.class},
                {R.id.activity_other_new_money_detail, MoneyDetailActivity.class}, {R.id.activity_other_new_withdrawals_layout, WithdrawalsActivity.class},
                {R.id.activity_other_new_lqjl, WithdrawalsActivity.class}, {R.id.activity_other_new_personal_homepage_layout, MyInfoActivity.class},
                {R.id.activity_other_new_personal_homepage_layout1, MyInfoActivity.class}, {R.id.activity_other_new_mycase_relatively, MyInfoActivity.class},
                {R.id.activity_other_new_message_layout, NoteSearchActivity.class}, {R.id.activity_other_new_message_relatively, MyJobActivity.class},
                {R.id.activity_other_new_bank_relatively, BlankCarListActivity.class}, {R.id.activity_other_new_community_relatively, ActivityBindingWeChat.class},
                {R.id.activity_other_new_collect_relatively, MyFavoriteActivity.class}, {R.id.activity_other_new_appabout_relatively, HelpGuideActivity.class},
                {R.id.activity_other_new_setting_relatively, SettingActivity.class}};
        Intent[] started = clickRows(tab, rows);
        assertTrue(started[4].getBooleanExtra("MYITEMSTYPE", false));
        assertFalse(started[5].getBooleanExtra("MYITEMSTYPE", true));
        assertEquals(4, started[11].getIntExtra("NOTETYPE", 0));
        assertEquals("http://app.portal.example/bxp/help/help.html", ((ADInfo) started[12].getSerializableExtra("helpGuide")).getFilePath());

        OtherActivity other = OldScreens.start(OtherActivity.class, new Intent(app(), OtherActivity.class));
        assertEquals("13800000001", text(other, R.id.activity_personal_other_id_txt));
        assertEquals("铜牌会员", text(other, R.id.activity_personal_other_level_txt));
        started = clickRows(other, new Object[][]{{R.id.activity_personal_other_info_layout, PersonalActivity.class},
                {R.id.activity_other_personal_homepage_layout, NoteSearchActivity.class}, {R.id.activity_other_message_layout, MessageListActivity.class},
                {R.id.activity_other_community_relatively, NoteListActivity.class}, {R.id.activity_other_collect_relatively, MyFavoriteActivity.class},
                {R.id.activity_other_appabout_relatively, AboutActivity.class}, {R.id.activity_other_setting_relatively, SettingActivity.class}});
        assertEquals(1, started[3].getIntExtra("NOTETYPE", 0));
        other.findViewById(R.id.activity_other_qrcode_relatively).performClick();
        assertEquals(View.VISIBLE, other.findViewById(R.id.activity_other_qrcode_layout).getVisibility());
        other.findViewById(R.id.activity_other_qrcode_layout).performClick();
        assertEquals(View.GONE, other.findViewById(R.id.activity_other_qrcode_layout).getVisibility());
    }

    @Test
    public void profileTabsSendLoggedOutUserToLogin() throws Exception {
        OtherNewActivity tab = OldScreens.start(OtherNewActivity.class, new Intent(app(), OtherNewActivity.class));
        assertEquals("点击登录", text(tab, R.id.activity_personal_other_new_id_txt));
        assertEquals(View.GONE, tab.findViewById(R.id.activity_other_new_tx).getVisibility());
        assertNull(server.last("/bxp/mobile/myaccount"));
        Object[][] rows = {{R.id.activity_personal_other_new_info_layout, LoginActivity.class},
                {R.id.activity_other_new_money_detail, LoginActivity.class}, {R.id.activity_other_new_withdrawals_layout, LoginActivity.class},
                {R.id.activity_other_new_personal_homepage_layout, LoginActivity.class}, {R.id.activity_other_new_message_relatively, LoginActivity.class},
                {R.id.activity_other_new_bank_relatively, LoginActivity.class}, {R.id.activity_other_new_community_relatively, LoginActivity.class},
                {R.id.activity_other_new_collect_relatively, LoginActivity.class}, {R.id.activity_other_new_appabout_relatively, HelpGuideActivity.class}};
        clickRows(tab, rows);

        OtherActivity other = OldScreens.start(OtherActivity.class, new Intent(app(), OtherActivity.class));
        assertEquals("点击登录", text(other, R.id.activity_personal_other_id_txt));
        clickRows(other, new Object[][]{{R.id.activity_personal_other_info_layout, LoginActivity.class},
                {R.id.activity_other_personal_homepage_layout, LoginActivity.class}, {R.id.activity_other_message_layout, LoginActivity.class},
                {R.id.activity_other_collect_relatively, LoginActivity.class}, {R.id.activity_other_community_relatively, NoteListActivity.class}});
    }

    /** Clicks each row {id, screen} and checks the screen it starts; the started intents in order. */
    private static Intent[] clickRows(android.app.Activity tab, Object[][] rows) {
        Intent[] started = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById((Integer) rows[i][0]).performClick();
            started[i] = shadowOf(tab).getNextStartedActivity();
            assertEquals(((Class<?>) rows[i][1]).getName(), started[i].getComponent().getClassName());
        }
        return started;
    }

    /** The older profile tab's header opens the personal page. */
    private PersonalActivity personalPage() {
        OtherNewActivity tab = OldScreens.start(OtherNewActivity.class, new Intent(app(), OtherNewActivity.class));
        tab.findViewById(R.id.activity_personal_other_new_info_layout).performClick();
        return OldScreens.next(tab, PersonalActivity.class);
    }
}
