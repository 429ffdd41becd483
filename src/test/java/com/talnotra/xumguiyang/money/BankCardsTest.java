package com.talnotra.xumguiyang.money;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.TestSupport;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingBankCardActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.BindingBankCardListActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.BlankCarDetailActivity;
import com.talnotra.xumguiyang.widget.dialog.GetCodeDialog;
import com.talnotra.xumguiyang.widget.dialog.InputTwoButtonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N8 bank cards: the list from the Me tab, binding a card with an SMS code, its detail and unbinding. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {
    private StandInServer server;
    private BindingBankCardListActivity list;
    private BaseQuickAdapter cards;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.loginAs(server, 1);
        list = MoneyScreens.meEntry(3, BindingBankCardListActivity.class);
        cards = (BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.activity_bank_card_list_rlst)).getAdapter();
        TestSupport.waitFor(() -> cards.getData().size() == 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bindCard() throws Exception {
        BindingBankCardActivity bind = bindScreen();
        assertEquals("13800000001", ((EditText) bind.findViewById(R.id.activity_binding_bank_card_phone_edt)).getText().toString());
        bind.findViewById(R.id.activity_binding_bank_card_get_code_btn).performClick();
        TestSupport.waitFor(() -> !server.table("sms").isEmpty());
        ((EditText) bind.findViewById(R.id.activity_binding_bank_card_number_edt)).setText("6217001234567890123");
        ((EditText) bind.findViewById(R.id.activity_binding_bank_card_code_edt)).setText((String) server.table("sms").get(0).get("code"));
        bind.findViewById(R.id.activity_binding_bank_card_commit_btn).performClick();
        TestSupport.waitFor(bind::isFinishing);

        assertEquals("13800000001", server.find("bankcards", "banknum", "6217001234567890123").get("username"));
        returnTo(list, bind);
        TestSupport.waitFor(() -> cards.getData().size() == 2);
        TestSupport.settle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.activity_bank_card_list_rlst);
        assertEquals("中国建设银行", ((TextView) MoneyScreens.rowView(rows, 1, R.id.item_bank_card_name_txt)).getText().toString());
        assertEquals("6217*********890123", ((TextView) MoneyScreens.rowView(rows, 1, R.id.item_bank_card_code_txt)).getText().toString());
    }

    @Test
    public void bindRefusesMissingOrInvalidCardNumber() throws Exception {
        BindingBankCardActivity bind = bindScreen();
        ((EditText) bind.findViewById(R.id.activity_binding_bank_card_code_edt)).setText("123456");
        bind.findViewById(R.id.activity_binding_bank_card_commit_btn).performClick();
        assertEquals("请输入需要绑定的银行卡号", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/bxp/mobile/binding"));

        ((EditText) bind.findViewById(R.id.activity_binding_bank_card_number_edt)).setText("62170012345");
        TestSupport.settle();
        bind.findViewById(R.id.activity_binding_bank_card_commit_btn).performClick();
        TestSupport.waitFor(() -> "银行卡号应为16到19位数字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals(1, server.table("bankcards").size());
    }

    @Test
    public void cardDetailAndUnbind() throws Exception {
        BlankCarDetailActivity detail = unbindUpToSmsCode();
        Dialog sms = MoneyScreens.dialog(GetCodeDialog.class);
        ((EditText) sms.findViewById(R.id.phone_edt)).setText("13800000001");
        sms.findViewById(R.id.getCode_btn).performClick();
        TestSupport.waitFor(() -> !server.table("sms").isEmpty());
        MoneyScreens.confirm(GetCodeDialog.class, R.id.verification_code_edt, (String) server.table("sms").get(0).get("code"));
        TestSupport.waitFor(detail::isFinishing);

        assertTrue(server.table("bankcards").isEmpty());
        returnTo(list, detail);
        TestSupport.waitFor(() -> cards.getData().isEmpty());
    }

    @Test
    public void wrongSmsCodeKeepsTheCard() throws Exception {
        BlankCarDetailActivity detail = unbindUpToSmsCode();
        MoneyScreens.confirm(GetCodeDialog.class, R.id.verification_code_edt, "000000");
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(detail.isFinishing());
        assertEquals(1, server.table("bankcards").size());
    }

    private BindingBankCardActivity bindScreen() {
        list.titleImageRight.performClick();
        return MoneyScreens.next(list, BindingBankCardActivity.class);
    }

    /** Opens the card's detail from the list, clicks unbind and gives the pay password: the SMS-code dialog shows. */
    private BlankCarDetailActivity unbindUpToSmsCode() throws Exception {
        MoneyScreens.clickRow((RecyclerView) list.findViewById(R.id.activity_bank_card_list_rlst), 0);
        BlankCarDetailActivity detail = MoneyScreens.next(list, BlankCarDetailActivity.class);
        assertEquals("中国工商银行", ((TextView) detail.findViewById(R.id.activity_blankcar_blank_name_txt)).getText().toString());
        assertEquals("6222*********890123", ((TextView) detail.findViewById(R.id.activity_blankcar_blank_code_txt)).getText().toString());
        detail.findViewById(R.id.activity_blankcar_btn).performClick();
        MoneyScreens.confirm(InputTwoButtonDialog.class, R.id.text_txt, "12345678");
        assertNotNull(MoneyScreens.dialog(GetCodeDialog.class));
        return detail;
    }

    /** Hands the finished screen's result to the list that started it for a result. */
    private static void returnTo(Activity caller, Activity finished) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        TestSupport.settle();
    }
}
