/*
 * Takes an amount from the user against a balance passed in the MONEY extra and reacts to the
 * broadcast for request 39. A success toast is shown and the screen finishes with RESULT_OK when
 * the broadcast's result flag is true; otherwise an error toast is shown. The submit button runs
 * check on the typed text.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.util.ExpressionUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

public class RechargeActivity extends BaseActivity implements View.OnClickListener{
	
    private float mMoney;
	private EditText mMoneyEditText;
	private Button mSubmitButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base class sees it during its own onCreate.
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initTitle();
		init();
	}
	
	private void init() {
		// MONEY defaults to 0 when absent; the hint formats the amount, e.g. 12.5 becomes "12.5",
		// and at 0 or below the submit button is hidden.
		mMoney = getIntent().getFloatExtra("MONEY", 0);
		mMoneyEditText = (EditText)findViewById(R.id.activity_recharge_money);
		mSubmitButton  = (Button)  findViewById(R.id.activity_recharge_commint);
		mSubmitButton.setOnClickListener(this);
		mMoneyEditText.setHint(getString(R.string.et_recharge_money, String.valueOf(mMoney)));
		
		if(mMoney <= 0) {
			mSubmitButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void handleErrorUI() {
	}
	
	@Override
	protected int getTitleViewResId() {
		return R.id.activity_recharge_title;
	}
	
	@Override
	protected int getTitleNameResId() {
		return R.string.withdrawals;
	}
	
	@Override
	protected void handleBroadcaster(Intent intent) {
		// The progress bar is hidden for every broadcast, including those for other message
		// numbers.
		hideProgressBar();
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message", -1);
			// Success is a boolean extra here, false when missing, unlike the integer statuses
			// used by other screens.
			boolean status = intent.getBooleanExtra("http_broadcast_result", false);
			intent.getStringExtra("http_broadcast_success_response");
			switch (message) {
			case 39:
				if (status) {
					ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,getString(R.string.cash_ok));
					setResult(RESULT_OK);
					finish();
				} else {
					ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,getString(R.string.cash_error));
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void initTitleLeftButton() {
		setTitleDefaultLeftButton();
	}

	@Override
	protected void initTitleRightButton() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_recharge_commint:
			String money = mMoneyEditText.getText().toString();
			check(money);
			break;
		default:
			break;
		}
	}

	/**
	 * Empty text toasts addmoney and non-numeric text toasts addmoney_error; both return false,
	 * and only text passing both tests returns true.
	 */
	private boolean check(String money) {
		if(money == null || money.length() <= 0) {
			ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,R.string.addmoney);
			return false;
		} else if(!ExpressionUtil.isNumber(money)){
			ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,R.string.addmoney_error);
			return false;
		}
		return true;
	}
}
