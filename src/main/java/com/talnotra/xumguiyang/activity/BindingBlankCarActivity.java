/*
 * Collects a bank card number typed twice, along with the holder's name, phone and ID number, and
 * sends a binding request tagged 37 once the two card entries are filled in and match. The reply
 * arrives in handleBroadcaster, which clears the pending flag, hides the progress bar and passes
 * tag-37 results to refreshList. On success the screen returns RESULT_OK and closes; on failure
 * the submit button comes back and the server's message or a default one is shown. The isjdt flag
 * links onClick and onResume, so a request still pending when the screen resumes keeps the
 * progress bar visible.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.http.api.BindingBankCarApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.util.ToastUtil;

public class BindingBlankCarActivity extends BaseActivity implements
		View.OnClickListener {
	/** 真实姓名 **/
	private EditText mRealNameText;
	/** 手机号码 **/
	private EditText mPhone;
	/** 银行卡号 **/
	private EditText mBlankCarCode, mBankex;
	/** 身份证号 **/
	private EditText mIdCode;
	/** 验证码 **/
	private EditText mCheckCode;
	/** 提交 **/
	private Button mSubmitBtn;
	/** 获取验证码 **/
	private Button mCheckBtn;

	private BindingBankCarApi mBankCarApi;

	/**
	 * True from submit until any broadcast arrives; onResume reads it to decide whether to show or
	 * hide the progress bar.
	 */
	private boolean isjdt = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already true while BaseActivity's onCreate
		// runs.
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		initTitle();
		init();
		initData();
	}

	private void init() {
		mRealNameText = (EditText) findViewById(R.id.activity_binding_realy_name);
		mBlankCarCode = (EditText) findViewById(R.id.activity_binding_blank_car);
		mBankex = (EditText) findViewById(R.id.activity_binding_blank_car_ex);
		mIdCode = (EditText) findViewById(R.id.activity_binding_sfz_car);
		mCheckCode = (EditText) findViewById(R.id.activity_binding_yzm_content);
		mSubmitBtn = (Button) findViewById(R.id.activity_binding_commint);
		mCheckBtn = (Button) findViewById(R.id.activity_binding_getCode_btn);
		mPhone = (EditText) findViewById(R.id.activity_binding_phone);
		mSubmitBtn.setOnClickListener(this);
		mCheckBtn.setOnClickListener(this);
	}

	private void initData() {

	}

	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_binding_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.binding_car;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		// Every broadcast, whatever its tag, ends the pending state, so the progress bar is hidden
		// before the tag is even checked.
		isjdt = false;
		hideProgressBar();
		if (intent != null) {
			// Yields -1 when the extra is absent, which falls to the default branch and is
			// ignored.
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra("http_broadcast_result",
					false);// 都用这个判断本次请求成功OR失败
			String resonpse = intent
					.getStringExtra("http_broadcast_success_response");
			String responseMessage = intent
					.getStringExtra("http_broadcast_result_message");
			switch (message) {
			case 37:
				refreshList(status, resonpse, responseMessage);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 
	 * <p>
	 * Description： 绑定请求返回
	 * </p>
	 */
	private void refreshList(boolean status, String resonpse,
			String responseMessage) {
		// RESULT_OK is what BlankCarListActivity waits for under request 113 before reloading its
		// cards, so it must be set before finish().
		if (status) {
			mSubmitBtn.setVisibility(View.VISIBLE);
			ToastUtil.showToast(mContext, 0, responseMessage);
			setResult(RESULT_OK);
			finish();
		} else {
			// The button was hidden on submit and is shown again so the user can retry; the toast
			// text comes from ErrorModelParse when the response parses, else from binding_error.
			mSubmitBtn.setVisibility(View.VISIBLE);
			ErrorModel errorModel = ErrorModelParse.getInstance()
					.parseNode(resonpse);
			if (errorModel != null) {
				ToastUtil.showToast(mContext, 1,
						errorModel.getMsg());
			} else {
				ToastUtil.showToast(mContext, 1,
						getString(R.string.binding_error));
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
		case R.id.activity_binding_commint:
			String name = mRealNameText.getText().toString();
			String carNum = mBlankCarCode.getText().toString();
			String idCode = mIdCode.getText().toString();
			String phone = mPhone.getText().toString();
			String carex = mBankex.getText().toString();
			// Only the two card-number fields are validated by check; name, ID and phone are sent
			// exactly as typed.
			if (check(name, carNum, idCode, phone, carex)) {
				// Hiding the button blocks a second submit while this request is pending;
				// refreshList shows it again.
				mSubmitBtn.setVisibility(View.GONE);
				isjdt = true;
				showProgressBar(R.string.bindinging, false);
				mBankCarApi = BindingBankCarApi.getInstance(mContext);
				// The trailing 37 is the tag that handleBroadcaster's switch matches; the user ID
				// and login name are taken from the stored preferences.
				mBankCarApi.binding(
						mUserPreferences.GetLastLoginUserId(),
						name,
						phone,
						idCode,
						0,
						carNum,
						mUserPreferences.GetLastLoginName(),
						37);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * <p>
	 * Description： 提交校验
	 * </p>
	 */
	private boolean check(String name, String carNum, String idCode,
			String phone, String carex) {
		// Returns true only when both card fields are non-empty and equal. For example, "6222" and
		// "6222" pass, while "6222" and "6223" show et_bank_number_ex and return false; an empty
		// first or second entry shows the same et_bank_number toast.
		boolean isChecked = false;
		if (carNum == null || carNum.length() <= 0) {
			ToastUtil.showToast(mContext, 0,
					R.string.et_bank_number);

		} else if (carex == null || carex.length() <= 0) {
			ToastUtil.showToast(mContext, 0,
					R.string.et_bank_number);
		} else if (!carex.equals(carNum)) {
			ToastUtil.showToast(mContext, 0,
					R.string.et_bank_number_ex);
		} else {
			isChecked = true;
		}
		return isChecked;
	}

	@Override
	public void onResume() {
		// Runs before super.onResume: with a request outstanding the loading bar is shown again,
		// otherwise any leftover bar is hidden.
		if (isjdt) {
			showProgressBar(R.string.loading, false);
		} else {
			hideProgressBar();
		}

		super.onResume();
	}

}
