package com.talnotra.xumguiyang.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.presenter2.BankCardPresenter;
import com.talnotra.xumguiyang.mvp.view.BankCardView2;

/**
 * 绑定银行卡：卡号和手机验证码，绑定成功后以RESULT_OK结束
 */
public class BindingBankCardActivity extends BaseUIActivity implements BankCardView2, View.OnClickListener {
    private EditText cardNumberEdt;
    private EditText phoneEdt;
    private EditText codeEdt;
    private Button getCodeBtn;
    private BankCardPresenter presenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_binding_bank_card;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_binding_bank_card_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_binding_bank_card;
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        cardNumberEdt = (EditText) findViewById(R.id.activity_binding_bank_card_number_edt);
        phoneEdt = (EditText) findViewById(R.id.activity_binding_bank_card_phone_edt);
        codeEdt = (EditText) findViewById(R.id.activity_binding_bank_card_code_edt);
        getCodeBtn = (Button) findViewById(R.id.activity_binding_bank_card_get_code_btn);
        phoneEdt.setText(UserSession.getLoginName());
        getCodeBtn.setOnClickListener(this);
        findViewById(R.id.activity_binding_bank_card_commit_btn).setOnClickListener(this);
        presenter = new BankCardPresenter(this, new CountdownHandler());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_binding_bank_card_get_code_btn:
                presenter.sendValidateCode(phoneEdt.getText().toString().trim());
                break;
            case R.id.activity_binding_bank_card_commit_btn:
                presenter.bindBankCard(cardNumberEdt.getText().toString().trim(), codeEdt.getText().toString().trim());
                break;
        }
    }

    @Override
    public String getPhoneEmptyHint() {
        return getString(R.string.phone_empty_hint);
    }

    @Override
    public String getPhoneInvalidHint() {
        return getString(R.string.phone_invalid_hint);
    }

    @Override
    public void onBindSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        if (presenter.timer != null) {
            presenter.timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * msg.what为剩余秒数：大于0时按钮显示倒计时并不可点，到0恢复并停止计时
     */
    @SuppressLint("HandlerLeak")
    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                getCodeBtn.setText(getString(R.string.get_auth_code) + "(" + msg.what + ")");
                getCodeBtn.setEnabled(false);
            } else {
                getCodeBtn.setText(getString(R.string.get_auth_code));
                getCodeBtn.setEnabled(true);
                presenter.timer.cancel();
            }
        }
    }
}
