package com.talnotra.xumguiyang.old;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.activity.ActivityBindingType;
import com.talnotra.xumguiyang.activity.ActivityBindingWeChat;
import com.talnotra.xumguiyang.activity.Activity_WebChat_Step;
import com.talnotra.xumguiyang.activity.BindingBlankCarActivity;
import com.talnotra.xumguiyang.activity.BlankCarListActivity;
import com.talnotra.xumguiyang.activity.JltxActivity;
import com.talnotra.xumguiyang.activity.MoneyDetailActivity;
import com.talnotra.xumguiyang.activity.OtherNewActivity;
import com.talnotra.xumguiyang.activity.RechargeActivity;
import com.talnotra.xumguiyang.activity.SetPayPwdActivity;
import com.talnotra.xumguiyang.activity.WithdrawalsActivity;
import com.talnotra.xumguiyang.money.MoneyScreens;
import com.talnotra.xumguiyang.mvp.ui.activity.BlankCarDetailActivity;
import com.talnotra.xumguiyang.util.UserPreferences;
import com.talnotra.xumguiyang.widget.dialog.GetCodeDialog;
import com.talnotra.xumguiyang.widget.dialog.InputTwoButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.MoneyPaths;
import standin.StandInServer;

import static com.talnotra.xumguiyang.old.OldAccountTest.app;
import static com.talnotra.xumguiyang.old.OldScreens.row;
import static com.talnotra.xumguiyang.old.OldScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** O2: the older version's bank cards, recharge, withdrawals and withdrawing, money detail and WeChat binding. */
@RunWith(RobolectricTestRunner.class)
public class OldMoneyTest {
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
    public void bankCardListDetailAndUnbind() throws Exception {
        TestSupport.loginAs(server, 1);
        BlankCarListActivity cards = OldScreens.next(profileRow(R.id.activity_other_new_bank_relatively), BlankCarListActivity.class);
        ListView list = (ListView) cards.findViewById(R.id.activity_base_show_listview);
        assertEquals(1, list.getAdapter().getCount() - 1);
        assertEquals("中国工商银行", text(row(list, 0), R.id.module_blank_car_item_name));
        assertEquals("6222021********0123", text(row(list, 0), R.id.module_blank_car_item_code));

        list.performItemClick(row(list, 0), 1, 0);
        BlankCarDetailActivity detail = OldScreens.nextForResult(cards, BlankCarDetailActivity.class);
        assertEquals("中国工商银行", text(detail, R.id.activity_blankcar_blank_name_txt));
        detail.findViewById(R.id.activity_blankcar_btn).performClick();
        MoneyScreens.confirm(InputTwoButtonDialog.class, R.id.text_txt, "12345678");
        Dialog sms = MoneyScreens.dialog(GetCodeDialog.class);
        ((EditText) sms.findViewById(R.id.phone_edt)).setText("13800000001");
        sms.findViewById(R.id.getCode_btn).performClick();
        TestSupport.waitFor(() -> !server.table("sms").isEmpty());
        MoneyScreens.confirm(GetCodeDialog.class, R.id.verification_code_edt, (String) server.table("sms").get(0).get("code"));
        TestSupport.waitFor(detail::isFinishing);
        assertTrue(server.table("bankcards").isEmpty());

        OldScreens.back(detail);
        assertEquals(0, list.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, cards.mTitleRightImageView.getVisibility());
    }

    @Test
    public void bindCardFromTheEmptyList() throws Exception {
        TestSupport.loginAs(server, 2);
        BlankCarListActivity cards = OldScreens.next(profileRow(R.id.activity_other_new_bank_relatively), BlankCarListActivity.class);
        assertEquals("还没有绑定银行卡", TestSupport.toast());
        BindingBlankCarActivity bind = OldScreens.nextForResult(cards, BindingBlankCarActivity.class);
        ((EditText) bind.findViewById(R.id.activity_binding_blank_car)).setText("6217001234567890555");
        ((EditText) bind.findViewById(R.id.activity_binding_blank_car_ex)).setText("6217001234567890555");
        bind.findViewById(R.id.activity_binding_commint).performClick();
        OldScreens.serve();
        assertTrue(bind.isFinishing());
        assertEquals("绑定成功", TestSupport.toast());
        Map<String, Object> card = server.find("bankcards", "banknum", "6217001234567890555");
        assertEquals("13800000002", card.get("username"));
        assertEquals("中国建设银行", card.get("bankname"));

        OldScreens.back(bind);
        ListView list = (ListView) cards.findViewById(R.id.activity_base_show_listview);
        assertEquals("中国建设银行", text(row(list, 0), R.id.module_blank_car_item_name));
    }

    @Test
    public void rechargeAmount() throws Exception {
        TestSupport.loginAs(server, 1);
        RechargeActivity recharge = OldScreens.start(RechargeActivity.class, new Intent(app(), RechargeActivity.class).putExtra("MONEY", 12.5f));
        EditText money = (EditText) recharge.findViewById(R.id.activity_recharge_money);
        assertEquals("可提现金额 12.5 元", money.getHint().toString());
        money.setText("10");
        recharge.findViewById(R.id.activity_recharge_commint).performClick();
        assertNull(TestSupport.toast());
        assertEquals(0, OldScreens.serve());
    }

    @Test
    public void withdrawalsListFilteredByState() throws Exception {
        TestSupport.loginAs(server, 1);
        WithdrawalsActivity withdrawals = OldScreens.next(profileRow(R.id.activity_other_new_withdrawals_layout), WithdrawalsActivity.class);
        ListView list = (ListView) withdrawals.findViewById(R.id.activity_base_show_listview);
        assertEquals(4, list.getAdapter().getCount() - 1);
        assertEquals("上报问题：占道经营", text(row(list, 0), R.id.module_withdrawals_title));
        assertEquals("提现", text(row(list, 0), R.id.module_withdrawals_btn));

        withdrawals.mTitleRightImageView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.module_dialog_queryhs_text_ygq).performClick();
        OldScreens.serve();
        assertEquals("3", server.last("/bxp/proj/myCashList").get("state"));
        assertEquals(2, list.getAdapter().getCount() - 1);
        assertEquals("已提现", text(row(list, 0), R.id.module_withdrawals_btn));
    }

    @Test
    public void withdrawRewardToBankCard() throws Exception {
        TestSupport.loginAs(server, 1);
        JltxActivity withdraw = withdrawScreen(0);
        assertEquals("¥5", text(withdraw, R.id.activity_jltx_money));
        // no pay password on this phone yet: it is set first
        withdraw.findViewById(R.id.activity_jltx_bank).performClick();
        OldScreens.serve();
        SetPayPwdActivity pay = OldScreens.next(withdraw, SetPayPwdActivity.class);
        ((EditText) pay.findViewById(R.id.activity_setpay_pwd_text)).setText("135790");
        pay.findViewById(R.id.activity_setpay_pwd_commint).performClick();
        OldScreens.serve();
        OldScreens.back(pay);

        withdraw.findViewById(R.id.activity_jltx_bank).performClick();
        OldScreens.serve();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mome_edittext)).setText("135790");
        ShadowDialog.getLatestDialog().findViewById(R.id.module_dialog_edit_layout_ok_btn).performClick();
        OldScreens.serve();
        assertEquals("提现申请已提交", TestSupport.toast());
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.activity_jltx_layout_img).getVisibility());
        assertEquals(View.GONE, withdraw.findViewById(R.id.activity_jltx_bank).getVisibility());
        Map<String, Object> reward = server.find("rewards", "id", 1);
        assertEquals(2L, reward.get("state"));
        assertEquals(0L, reward.get("bindType"));
        assertEquals(7.0, server.find("users", "id", 1).get("noreceive"));
    }

    @Test
    public void moneyDetail() throws Exception {
        TestSupport.loginAs(server, 1);
        MoneyDetailActivity detail = OldScreens.next(profileRow(R.id.activity_other_new_money_detail), MoneyDetailActivity.class);
        assertEquals("提现金额：¥", text(detail, R.id.activity_balance_money));
        ListView list = (ListView) detail.findViewById(R.id.activity_balance_show_listview);
        assertEquals("-1", server.last("/bxp/proj/myCashList").get("state"));
        assertEquals(4, list.getAdapter().getCount() - 1);
        assertEquals("+20.0", text(row(list, 2), R.id.module_money_detail_money));
        assertTrue(text(row(list, 2), R.id.module_money_detail_date).startsWith("2024-11-2"));
    }

    @Test
    public void weChatBindingSteps() throws Exception {
        TestSupport.loginAs(server, 1);
        ActivityBindingType types = OldScreens.start(ActivityBindingType.class, new Intent(app(), ActivityBindingType.class));
        types.findViewById(R.id.activity_binding_type_yh_rl).performClick();
        assertEquals(BindingBlankCarActivity.class.getName(), shadowOf(types).getNextStartedActivity().getComponent().getClassName());
        types.findViewById(R.id.activity_binding_type_wx_rl).performClick();
        ActivityBindingWeChat weChat = OldScreens.next(types, ActivityBindingWeChat.class);
        assertEquals("绑定微信后，奖励可提现到微信", text(weChat, R.id.activity_binding_wechat_memo));

        weChat.findViewById(R.id.activity_binding_wechat_commint).performClick();
        Activity_WebChat_Step step = OldScreens.next(weChat, Activity_WebChat_Step.class);
        String code = (String) server.find("wechat_bindings", "userId", 1).get("code");
        assertEquals("请在微信公众号中发送绑定码：" + code + "（账号 13800000001）", text(step, R.id.activity_webchat_step_dsb_txt));
        step.findViewById(R.id.activity_webchat_step_btn).performClick();
        assertEquals("请先安装微信.", TestSupport.toast());

        // the user sends the code to the official account, and comes back
        assertTrue(MoneyPaths.weChatMessage(server, "openid-old-1", code));
        OldScreens.back(step);
        assertEquals("解除绑定", text(weChat, R.id.activity_binding_wechat_commint));
        assertEquals("解绑微信", weChat.mTitleNameView.getText().toString());
    }

    @Test
    public void weChatUnbind() throws Exception {
        TestSupport.loginAs(server, 1);
        server.table("wechat_bindings").add(binding(1));
        UserPreferences.getInstance(app()).setPayPassWord("12345678");
        ActivityBindingWeChat weChat = OldScreens.next(profileRow(R.id.activity_other_new_community_relatively), ActivityBindingWeChat.class);
        weChat.findViewById(R.id.activity_binding_wechat_commint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.module_dialog_info_ok_btn).performClick();
        OldScreens.serve();
        assertEquals("1", server.last("/bxp/mobile/checkStatus").get("type"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mome_edittext)).setText("12345678");
        ShadowDialog.getLatestDialog().findViewById(R.id.module_dialog_edit_layout_ok_btn).performClick();
        OldScreens.serve();
        assertEquals("解绑成功", TestSupport.toast());
        assertTrue(weChat.isFinishing());
        assertTrue(server.table("wechat_bindings").isEmpty());
    }

    /** A finished WeChat binding of the user. */
    static Map<String, Object> binding(long userId) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("userId", userId);
        b.put("code", "246802");
        b.put("type", 3L);
        b.put("openid", "openid-old-1");
        return b;
    }

    /** Clicks a row of the older profile tab; the tab (the caller of what it opened). */
    static OtherNewActivity profileRow(int row) {
        OtherNewActivity tab = OldScreens.start(OtherNewActivity.class, new Intent(app(), OtherNewActivity.class));
        tab.findViewById(row).performClick();
        return tab;
    }

    /** The withdraw screen of the reward in row {@code index} of the withdrawals list. */
    static JltxActivity withdrawScreen(int index) {
        WithdrawalsActivity withdrawals = OldScreens.next(profileRow(R.id.activity_other_new_withdrawals_layout), WithdrawalsActivity.class);
        row((ListView) withdrawals.findViewById(R.id.activity_base_show_listview), index).findViewById(R.id.module_withdrawals_btn).performClick();
        return OldScreens.next(withdrawals, JltxActivity.class);
    }
}
