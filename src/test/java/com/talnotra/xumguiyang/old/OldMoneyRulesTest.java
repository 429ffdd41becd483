package com.talnotra.xumguiyang.old;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.activity.ActivityBindingWeChat;
import com.talnotra.xumguiyang.activity.BindingBlankCarActivity;
import com.talnotra.xumguiyang.activity.BlankCarListActivity;
import com.talnotra.xumguiyang.activity.JltxActivity;
import com.talnotra.xumguiyang.activity.RechargeActivity;
import com.talnotra.xumguiyang.activity.SetPayPwdActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.BlankCarDetailActivity;
import com.talnotra.xumguiyang.util.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static com.talnotra.xumguiyang.old.OldAccountTest.app;
import static com.talnotra.xumguiyang.old.OldScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O2's rules: card numbers, amounts, bindings and the pay password the older money screens check, and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class OldMoneyRulesTest {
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
    public void bindCardChecksTheNumberTwice() throws Exception {
        TestSupport.loginAs(server, 1);
        BindingBlankCarActivity bind = OldScreens.start(BindingBlankCarActivity.class, new Intent(app(), BindingBlankCarActivity.class));
        EditText number = (EditText) bind.findViewById(R.id.activity_binding_blank_car);
        EditText again = (EditText) bind.findViewById(R.id.activity_binding_blank_car_ex);
        bind.findViewById(R.id.activity_binding_commint).performClick();
        assertEquals("请输入银行卡号", TestSupport.toast());
        number.setText("6217001234567890555");
        again.setText("6217001234567890556");
        bind.findViewById(R.id.activity_binding_commint).performClick();
        assertEquals("两次输入的银行卡号不一致", TestSupport.toast());
        assertEquals(0, OldScreens.serve());

        number.setText("62170012");
        again.setText("62170012");
        bind.findViewById(R.id.activity_binding_commint).performClick();
        OldScreens.serve();
        assertEquals("银行卡号应为16到19位数字", TestSupport.toast());
        assertFalse(bind.isFinishing());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.activity_binding_commint).getVisibility());
        assertEquals(1, server.table("bankcards").size());
    }

    @Test
    public void cardDetailLeftWithoutUnbindingKeepsTheList() throws Exception {
        TestSupport.loginAs(server, 1);
        BlankCarListActivity cards = OldScreens.next(OldMoneyTest.profileRow(R.id.activity_other_new_bank_relatively), BlankCarListActivity.class);
        ListView list = (ListView) cards.findViewById(R.id.activity_base_show_listview);
        list.performItemClick(OldScreens.row(list, 0), 1, 0);
        BlankCarDetailActivity detail = OldScreens.nextForResult(cards, BlankCarDetailActivity.class);
        detail.titleImageLeft.performClick();
        OldScreens.back(detail);
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertEquals(View.GONE, cards.mTitleRightImageView.getVisibility());
    }

    @Test
    public void rechargeChecksTheAmount() throws Exception {
        TestSupport.loginAs(server, 1);
        RechargeActivity none = OldScreens.start(RechargeActivity.class, new Intent(app(), RechargeActivity.class));
        assertEquals(View.GONE, none.findViewById(R.id.activity_recharge_commint).getVisibility());

        RechargeActivity recharge = OldScreens.start(RechargeActivity.class, new Intent(app(), RechargeActivity.class).putExtra("MONEY", 5f));
        recharge.findViewById(R.id.activity_recharge_commint).performClick();
        assertEquals("请输入提现金额", TestSupport.toast());
        ((EditText) recharge.findViewById(R.id.activity_recharge_money)).setText("5元");
        recharge.findViewById(R.id.activity_recharge_commint).performClick();
        assertEquals("提现金额格式不正确", TestSupport.toast());
        assertEquals(0, OldScreens.serve());
    }

    @Test
    public void withdrawWithoutBindingOpensTheBinding() throws Exception {
        TestSupport.loginAs(server, 2);
        JltxActivity withdraw = OldMoneyTest.withdrawScreen(0);
        withdraw.findViewById(R.id.activity_jltx_bank).performClick();
        OldScreens.serve();
        assertEquals("0", server.last("/bxp/mobile/isbinding").get("type"));
        assertEquals("请先绑定银行卡", TestSupport.toast());
        assertEquals(BindingBlankCarActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        withdraw.findViewById(R.id.activity_jltx_wx).performClick();
        OldScreens.serve();
        assertEquals("1", server.last("/bxp/mobile/isbinding").get("type"));
        assertEquals(ActivityBindingWeChat.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1L, server.find("rewards", "id", 5).get("state"));
    }

    @Test
    public void withdrawNeedsTheRightPayPassword() throws Exception {
        TestSupport.loginAs(server, 1);
        UserPreferences.getInstance(app()).setPayPassWord("12345678");
        JltxActivity withdraw = OldMoneyTest.withdrawScreen(0);
        withdraw.findViewById(R.id.activity_jltx_bank).performClick();
        OldScreens.serve();
        Dialog password = ShadowDialog.getLatestDialog();
        password.findViewById(R.id.module_dialog_edit_layout_ok_btn).performClick();
        assertEquals("请输入支付密码!", TestSupport.toast());
        assertEquals(0, OldScreens.serve());

        ((EditText) password.findViewById(R.id.mome_edittext)).setText("00000000");
        password.findViewById(R.id.module_dialog_edit_layout_ok_btn).performClick();
        OldScreens.serve();
        assertEquals("支付密码错误", TestSupport.toast());
        assertTrue(password.isShowing());
        assertNull(server.last("/bxp/mobile/Withdrawals"));
        assertEquals(1L, server.find("rewards", "id", 1).get("state"));
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.activity_jltx_bank).getVisibility());
    }

    @Test
    public void weChatSignedInUserWithdrawsToWeChat() throws Exception {
        // signed in with WeChat and no phone bound: the requests carry an empty user name
        Map<String, Object> user = new LinkedHashMap<>(server.find("users", "id", 2));
        user.put("id", 3L);
        user.put("loginname", "");
        user.put("paypassword", "135790");
        server.table("users").add(user);
        Map<String, Object> reward = new LinkedHashMap<>(server.find("rewards", "id", 5));
        reward.put("id", 6L);
        reward.put("userId", 3L);
        server.table("rewards").add(reward);
        server.table("wechat_bindings").add(OldMoneyTest.binding(3));
        TestSupport.loginAs(server, 3);
        UserPreferences.getInstance(app()).setPayPassWord("135790");

        JltxActivity withdraw = OldMoneyTest.withdrawScreen(0);
        withdraw.findViewById(R.id.activity_jltx_wx).performClick();
        OldScreens.serve();
        assertEquals("1", server.last("/bxp/mobile/isbinding").get("type"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mome_edittext)).setText("135790");
        ShadowDialog.getLatestDialog().findViewById(R.id.module_dialog_edit_layout_ok_btn).performClick();
        OldScreens.serve();
        assertEquals(2L, reward.get("state"));
        assertEquals(1L, reward.get("bindType"));
    }

    @Test
    public void weChatUnbindWaitsForPendingWithdrawal() throws Exception {
        TestSupport.loginAs(server, 1);
        server.table("wechat_bindings").add(OldMoneyTest.binding(1));
        server.find("rewards", "id", 2).put("state", 2L);
        server.find("rewards", "id", 2).put("bindType", 1L);
        ActivityBindingWeChat weChat = OldScreens.start(ActivityBindingWeChat.class, new Intent(app(), ActivityBindingWeChat.class));
        weChat.findViewById(R.id.activity_binding_wechat_commint).performClick();
        assertEquals(SetPayPwdActivity.class.getName(), shadowOf(weChat).getNextStartedActivity().getComponent().getClassName());

        UserPreferences.getInstance(app()).setPayPassWord("12345678");
        weChat.findViewById(R.id.activity_binding_wechat_commint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.module_dialog_info_ok_btn).performClick();
        OldScreens.serve();
        assertEquals("微信提现中", text(weChat, R.id.activity_binding_wechat_commint));
        assertFalse(weChat.findViewById(R.id.activity_binding_wechat_commint).isEnabled());
        assertEquals("有正在处理的提现，暂不能解绑", text(weChat, R.id.activity_binding_wechat_memo));
        assertNull(server.last("/bxp/mobile/Verificationpaypassword"));
        assertEquals(1, server.table("wechat_bindings").size());
    }
}
