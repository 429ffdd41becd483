package com.talnotra.xumguiyang.money;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingBankCardActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingWeChatActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.ForgetPasswordActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.RewardActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.user.RewardListActivity;
import com.talnotra.xumguiyang.widget.PickerView;
import com.talnotra.xumguiyang.widget.dialog.InputTwoButtonDialog;
import com.talnotra.xumguiyang.widget.dialog.PickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N8 rewards: the list with its type filter and paging, withdrawing one to a bank card or WeChat, the pay password. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private StandInServer server;
    private RewardListActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.loginAs(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rewardListPagesAndFilters() throws Exception {
        for (int id = 11; id <= 18; id++) server.table("rewards").add(reward(id));
        MainActivity main = MoneyScreens.meTab();
        main.findViewById(R.id.my_fragment_head_extract_img).performClick();
        showList(MoneyScreens.next(main, RewardListActivity.class));
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("10", server.last("/bxp/proj/myCashList").get("everypage"));

        ((SpringView) list.findViewById(R.id.activity_reward_pringView_sw)).callLoadmore();
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("2", server.last("/bxp/proj/myCashList").get("pagenum"));

        list.titleImageRight.performClick();
        PickerDialog filter = (PickerDialog) MoneyScreens.dialog(PickerDialog.class);
        ((PickerView) filter.findViewById(R.id.dialog_pick_view)).setPosition(3);
        TestSupport.settle();
        filter.findViewById(R.id.ok_txt).performClick();
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("3", server.last("/bxp/proj/myCashList").get("state"));
        assertEquals("1", server.last("/bxp/proj/myCashList").get("pagenum"));
        list.titleImageRight.performClick();
        filter.findViewById(R.id.ok_txt).performClick(); // the same filter again
        StandInServer.Request shown = server.last("/bxp/proj/myCashList");
        ((SpringView) list.findViewById(R.id.activity_reward_pringView_sw)).callLoadmore();
        TestSupport.waitFor(() -> server.last("/bxp/proj/myCashList") != shown);
        assertEquals("a load-more after the same filter asks for the next page", "2", server.last("/bxp/proj/myCashList").get("pagenum"));
        TestSupport.settle();
        assertEquals("提取成功", ((Button) MoneyScreens.rowView(rows, 0, R.id.item_reward_list_btn)).getText().toString());
    }

    @Test
    public void withdrawToBankCard() throws Exception {
        RewardActivity reward = withdrawScreen(0);
        assertEquals("提现金额：¥5.0", ((TextView) reward.findViewById(R.id.activity_reward_money_txt)).getText().toString());
        MoneyScreens.clickRow((RecyclerView) reward.findViewById(R.id.activity_reward_rlst), 1);
        MoneyScreens.confirm(InputTwoButtonDialog.class, R.id.text_txt, "12345678");
        TestSupport.waitFor(reward::isFinishing);

        assertEquals(2L, server.find("rewards", "id", 1).get("state"));
        assertEquals(0L, server.find("rewards", "id", 1).get("bindType"));
        assertEquals(7.0, server.find("users", "id", 1).get("noreceive"));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(reward).getResultIntent());
        TestSupport.settle();
        assertEquals("提现中", ((Button) MoneyScreens.rowView(rows, 0, R.id.item_reward_list_btn)).getText().toString());
    }

    @Test
    public void withdrawToWeChat() throws Exception {
        Map<String, Object> binding = new LinkedHashMap<>();
        binding.put("userId", 1L);
        binding.put("code", "");
        binding.put("type", 3L);
        binding.put("openid", "openid-wx-1");
        server.table("wechat_bindings").add(binding);
        RewardActivity reward = withdrawScreen(1);
        MoneyScreens.clickRow((RecyclerView) reward.findViewById(R.id.activity_reward_rlst), 0);
        MoneyScreens.confirm(InputTwoButtonDialog.class, R.id.text_txt, "12345678");
        TestSupport.waitFor(reward::isFinishing);

        assertEquals("1", server.last("/bxp/mobile/weiXinWithdrawals").get("BindType"));
        assertEquals(1L, server.find("rewards", "id", 2).get("bindType"));
        assertEquals(5.0, server.find("users", "id", 1).get("noreceive"));
    }

    @Test
    public void forgotPayPasswordLeadsToItsReset() throws Exception {
        RewardActivity reward = withdrawScreen(0);
        MoneyScreens.clickRow((RecyclerView) reward.findViewById(R.id.activity_reward_rlst), 1);
        MoneyScreens.dialog(InputTwoButtonDialog.class).findViewById(R.id.forget_pwd_txt).performClick();
        assertTrue(reward.isFinishing());
        ForgetPasswordActivity forget = MoneyScreens.next(reward, ForgetPasswordActivity.class);
        assertEquals(101, forget.getIntent().getIntExtra("changPwd", 0));

        ((EditText) forget.findViewById(R.id.activity_forget_pwd_phone_edt)).setText("13800000001");
        forget.findViewById(R.id.activity_forget_pwd_getCode_btn).performClick();
        TestSupport.waitFor(() -> !server.table("sms").isEmpty());
        ((EditText) forget.findViewById(R.id.activity_forget_pwd_verification_code)).setText((String) server.table("sms").get(0).get("code"));
        ((EditText) forget.findViewById(R.id.activity_forget_pwd_new_edt)).setText("87654321");
        forget.findViewById(R.id.activity_forget_pwd_commint_btn).performClick();
        TestSupport.waitFor(forget::isFinishing);
        assertEquals("87654321", server.find("users", "id", 1).get("paypassword"));
    }

    @Test
    public void wrongPayPasswordWithdrawsNothing() throws Exception {
        RewardActivity reward = withdrawScreen(0);
        MoneyScreens.clickRow((RecyclerView) reward.findViewById(R.id.activity_reward_rlst), 1);
        MoneyScreens.confirm(InputTwoButtonDialog.class, R.id.text_txt, "00000000");
        TestSupport.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(reward.isFinishing());
        assertNull(server.last("/bxp/mobile/Withdrawals"));
        assertEquals(1L, server.find("rewards", "id", 1).get("state"));
        assertEquals(12.0, server.find("users", "id", 1).get("noreceive"));
    }

    @Test
    public void withdrawingWithNothingBoundOpensTheBindPage() throws Exception {
        TestSupport.loginAs(server, 2);
        RewardActivity reward = withdrawScreen(0);
        RecyclerView ways = (RecyclerView) reward.findViewById(R.id.activity_reward_rlst);
        MoneyScreens.clickRow(ways, 1);
        TestSupport.waitFor(() -> shadowOf(reward).peekNextStartedActivity() != null);
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        MoneyScreens.next(reward, BindingBankCardActivity.class);

        MoneyScreens.clickRow(ways, 0);
        TestSupport.waitFor(() -> shadowOf(reward).peekNextStartedActivity() != null);
        MoneyScreens.next(reward, BindingWeChatActivity.class);
        assertNull(server.last("/bxp/mobile/Verificationpaypassword"));
        assertEquals(1L, server.find("rewards", "id", 5).get("state"));
    }

    private void showList(RewardListActivity screen) throws Exception {
        list = screen;
        rows = (RecyclerView) list.findViewById(R.id.activity_reward_rlst);
        TestSupport.waitFor(() -> !((BaseQuickAdapter) rows.getAdapter()).getData().isEmpty());
        TestSupport.settle();
    }

    /** The reward list as the Me tab opens it; a click on the row's withdraw button opens the withdraw screen. */
    private RewardActivity withdrawScreen(int row) throws Exception {
        showList(Robolectric.setupActivity(RewardListActivity.class));
        MoneyScreens.rowView(rows, row, R.id.item_reward_list_btn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(list).peekNextStartedActivityForResult();
        assertEquals(2006, started.requestCode);
        return Robolectric.buildActivity(RewardActivity.class, started.intent).setup().get();
    }

    /** A reward of user 1 that can be withdrawn. */
    private static Map<String, Object> reward(long id) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("userId", 1L);
        row.put("title", "上报问题");
        row.put("mome", "贵阳市云岩区");
        row.put("money", 1.0);
        row.put("state", 1L);
        row.put("cudate", 1733000000000L);
        row.put("bindType", -1L);
        return row;
    }
}
