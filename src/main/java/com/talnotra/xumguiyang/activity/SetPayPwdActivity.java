/*
 * Screen for setting a six-character payment password. The submit button validates the input,
 * shows a progress indicator and sends the password through SetPayPwdApi tagged with request code
 * 44. The reply arrives later as a broadcast to handleBroadcaster. On success, the text still in
 * the field is saved into mUserPreferences and the screen closes. On failure, the message parsed
 * from the response body is shown. The forgot link opens ForgetPasswordActivity with TYPE false.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.http.api.SetPayPwdApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.util.ToastUtil;

public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener{
	private EditText mEditText_Pwd;
	private Button mButton_Subimt;
	private TextView mTextView_Forget;
	private Intent intent;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate() so the value is already in place when the base class's
		// creation code runs.
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpay_pwd);
		initTitle();
		initView();
		initData();
	}
	
	private void initData(){}

	private void initView() {
		this.mEditText_Pwd = (EditText)findViewById(R.id.activity_setpay_pwd_text);
		this.mButton_Subimt = (Button)findViewById(R.id.activity_setpay_pwd_commint);
		this.mTextView_Forget = (TextView)findViewById(R.id.activity_setpay_pwd_forget_pwd_btn); 
		this.mButton_Subimt.setOnClickListener(this);
		this.mTextView_Forget.setOnClickListener(this);
	}

	@Override
	protected void handleErrorUI() {
		
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_setpay_pwd_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.pay_pwd;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			// The request code is read first; -1 when absent matches no case, so unrelated
			// broadcasts are ignored.
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra("http_broadcast_result", false);
			String responseMessage = intent.getStringExtra("http_broadcast_result_message");
			String resonpse = intent.getStringExtra("http_broadcast_success_response");
			switch (message) {
			case 44:
				if (status) {
					// The saved password is re-read from the field, so the field must hold the
					// same text at reply time as at submit time.
					mUserPreferences.setPayPassWord(mEditText_Pwd.getText().toString().trim());
					ToastUtil.showToast(mContext, 1, responseMessage);
					this.finish();
				}else {
					// On failure the raw response body is parsed into an ErrorModel; a null model
					// shows nothing.
					ErrorModel model = ErrorModelParse.getInstance().parseNode(resonpse);
					if (model != null) {
						ToastUtil.showToast(mContext, 1, model.getMsg());
					}
				}
			default:
				break;
			}
		}
	}

	@Override
	protected void initTitleLeftButton() {
		this.setTitleDefaultLeftButton();
	}

	@Override
	protected void initTitleRightButton() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_setpay_pwd_commint:
			if(check()){
				this.showProgressBar(R.string.setting);
				// 44 is the request code the reply broadcast carries back to handleBroadcaster;
				// the two values must stay equal.
				SetPayPwdApi.getInstance(mContext).setPayPwd(mUserPreferences.GetLastLoginUserId(), mEditText_Pwd.getText().toString().trim(), 44);
			}
			break;
		case R.id.activity_setpay_pwd_forget_pwd_btn:
			intent = new Intent(mContext, com.talnotra.xumguiyang.mvp.ui.activity.ForgetPasswordActivity.class);
			intent.putExtra("TYPE", false);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	// The pay password must be exactly 6 characters
	private boolean check() {
		// Length is taken after trim, e.g. "12345" and "1234567" both show the pay_pwd_null toast
		// and return false, while " 123456 " passes.
		boolean flag = false;
		String userPwd = this.mEditText_Pwd.getText().toString().trim();
		if(userPwd == null || userPwd.length()<=0 || userPwd.length()<6 || userPwd.length()>6)
		{
			ToastUtil.showToast(this.mContext, 0, R.string.pay_pwd_null);
		}else{
			flag = true;
		}
		return flag;
	}
}
