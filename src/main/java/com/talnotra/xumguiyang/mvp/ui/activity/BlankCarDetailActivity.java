/*
 * Shows one bound bank card passed in by the caller and runs its unbinding through
 * PhoneCodePresenter, which answers through the PhoneCodeView status callbacks. The unbind button
 * calls startUnbind. The presenter then either closes the screen with a true result, asks for the
 * withdrawal password, sends the user to bind a card, or opens an SMS code dialog. That dialog
 * reports back through GetCodeListener: onGetCode asks the presenter to send a code, and onConfirm
 * verifies it. Countdown messages go to CountdownHandler, which the presenter receives in its
 * constructor, so initHandler has to run before the presenter is created.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.BindingBankCardListResponse;
import com.talnotra.xumguiyang.mvp.presenter2.PhoneCodePresenter;
import com.talnotra.xumguiyang.mvp.view.PhoneCodeView;
import com.talnotra.xumguiyang.widget.dialog.GetCodeDialog;
import com.talnotra.xumguiyang.widget.dialog.InputTwoButtonDialog;

public class BlankCarDetailActivity extends BaseUIActivity implements PhoneCodeView, GetCodeDialog.GetCodeListener {

    @BindView(R.id.activity_blankcar_blank_name_txt)
    TextView activity_blankcar_blank_name_txt;
    @BindView(R.id.activity_blankcar_blank_time_txt)
    TextView activity_blankcar_blank_time_txt;
    @BindView(R.id.activity_blankcar_blank_code_txt)
    TextView activity_blankcar_blank_code_txt;
    @BindView(R.id.activity_blankcar_btn)
    Button activity_blankcar_btn;


    /**
     * Card from the "BlankCarDetailActivity" intent extra. When the extra is missing it is null,
     * the text views keep their layout defaults and cardNumber stays empty.
     */
    BindingBankCardListResponse bankCard;
    PhoneCodePresenter bankCardPresenter;

    private InputTwoButtonDialog passwordDialog;

    /**
     * Passed to every presenter call that takes an index; nothing in this class changes it from 0.
     */
    private int bankIndex = 0;
    private String cardNumber = "";


    GetCodeDialog smsDialog;

    private CountdownHandler countdownHandler;
    /**
     * Button handed over by the code dialog in onGetCode; it is null until then, and the handler
     * ignores countdown messages while it is null.
     */
    private Button authCodeButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blank_card_detail;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_blank_deteil;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.activity_card_detail_title;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initToolbar() {
        // Back from the toolbar returns RESULT_OK with the extra set to false, which the caller
        // can tell apart from the true sent after a successful unbind.
        setBackButton(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.putExtra("BlankCarDetailActivity",false);
                setResult(RESULT_OK,intent);

                finish();
            }
        });
    }

    @Override
    public void initIntentData() {

        bankCard = (BindingBankCardListResponse) getIntent().getSerializableExtra("BlankCarDetailActivity");
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        initHandler();

        if (bankCard != null) {

            cardNumber = bankCard.getBanknum();

            activity_blankcar_blank_name_txt.setText(bankCard.getBankname());

            //  时间转换
            long times = Long.parseLong(bankCard.getCudate());
            // Long.parseLong needs cudate to be a decimal number; a null or non-numeric value
            // throws NumberFormatException out of initView.
            String date = DateUtil.formatTimestamp(times);
            activity_blankcar_blank_time_txt.setText(date);

            //  字符替换****
            String index1End = DataUtil.maskMiddle(cardNumber);

            activity_blankcar_blank_code_txt.setText(index1End);

        }

        // Must follow initHandler, or the presenter would receive a null handler.
        bankCardPresenter = new PhoneCodePresenter(this, countdownHandler);
    }

    @OnClick(R.id.activity_blankcar_btn)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.activity_blankcar_btn:
                //  解绑
                Logger.debug("BlankCarDetailActivity", "解绑");

                bankCardPresenter.startUnbind(bankIndex);
                break;

        }
    }

    @Override
    public void showStatusLoading() {

        // Treated as the unbind having finished: the caller receives RESULT_OK with the extra set
        // to true, and this screen closes.
        Intent intent = new Intent();
        intent.putExtra("BlankCarDetailActivity",true);
        setResult(RESULT_OK,intent);

        finish();
    }

    @Override
    public void showStatusError() {
        // 弹框
        passwordDialog = new InputTwoButtonDialog(BlankCarDetailActivity.this, "输入提现密码", "请输入",
                new InputTwoButtonDialog.InputDialogListener() {
                    @Override
                    public void onConfirm(View view, String content) {
                        passwordDialog.dismiss();
                        Logger.debug("BlankCarDetailActivity", "解绑 ？");

                        // The typed password goes to the presenter with the fixed index and the
                        // full card number, not the masked text shown on screen.
                        bankCardPresenter.bindPhoneNumber(content, bankIndex, cardNumber);
                    }

                    @Override
                    public void onCancel(View view) {
                        passwordDialog.dismiss();
                    }

                    @Override
                    public void onForgetPassword(View view) {
                        Logger.debug("BlankCarDetailActivity", "忘记密码？");

                        Intent forgetIntent = new Intent(BlankCarDetailActivity.this, ForgetPasswordActivity.class);
                        // 101 under this key matches what ChangePasswordActivity passes when its
                        // own pwdType is 101; finishing means the user does not return to this
                        // card screen afterwards.
                        forgetIntent.putExtra("changPwd", 101);
                        startActivity(forgetIntent);

                        finish();

                    }
                });
        passwordDialog.show();
    }

    @Override
    public void showStatusEmpty() {

        //  去 帮卡
        Logger.debug("BlankCarDetailActivity", " 没有帮卡 去帮卡 ？");

        startActivity(new Intent(BlankCarDetailActivity.this, BindingBankCardActivity.class));
    }

    @Override
    public void showStatusContent() {
        //  弹框  输入验证码
        smsDialog = new GetCodeDialog(BlankCarDetailActivity.this,"短信验证","请输入手机号码",this);
        smsDialog.show();

    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showLoading() {
        // 解绑 loading
        showProgressMessage("正在解绑，请稍后...");
        // Relies on showProgressMessage having set progressDialog; making it non-cancelable stops
        // the user from dismissing it while the unbind request is in progress.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }


    // Verify message code
    @Override
    public void onConfirm(View dialog, String authCode) {

        if(smsDialog!=null){
            smsDialog.dismiss();
        }

        // Action code 0 tells verifyPhoneCode that this code is for unbinding the card.
        int ACTION_UNBIND_CARD = 0;
        bankCardPresenter.verifyPhoneCode(ACTION_UNBIND_CARD, cardNumber, authCode);

    }

    // Close the dialog
    @Override
    public void onClickOn(View dialog) {

        if(smsDialog!=null){
            smsDialog.dismiss();
        }

    }

    @Override
    public void onGetCode(String phone, Button authButton) {
        this.authCodeButton = authButton;

        bankCardPresenter.sendPhoneCode(phone);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        countdownHandler = new CountdownHandler();
    }

    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the seconds left. For 30 the button reads the auth-code label
            // followed by (30) and stays disabled; 0 or less restores the plain label, re-enables
            // the button and cancels the presenter's timer.
            if (msg.what > 0) {
                if (authCodeButton == null) {
                    return;
                }
                authCodeButton.setText(getString(R.string.get_auth_code) + "(" + msg.what + ")");
                authCodeButton.setEnabled(false);
            } else {
                if (authCodeButton == null) {
                    return;
                }
                authCodeButton.setText(getString(R.string.get_auth_code));
                authCodeButton.setEnabled(true);

                bankCardPresenter.timer.cancel();
            }
        }
    }
}
