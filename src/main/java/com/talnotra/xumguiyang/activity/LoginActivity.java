/*
 * Lets a user sign in with an account and password, and saves the user once the server accepts
 * them. loginIn checks both fields, remembers the account and starts an asynchronous request
 * through LoginApi. The outcome comes back as a broadcast intent to handleBroadcaster. On success
 * it stores the user in UserPreferences and in the local user table through mUserModelDBApi, then
 * finishes the activity. onDestroy then sees the stored user id and, only on the very first login,
 * opens MediaActivity to play a bundled raw video.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.http.api.LoginApi;
import com.talnotra.xumguiyang.http.parse.UserModelParse;
import com.talnotra.xumguiyang.util.SystemUtil;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UserPreferences;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText accountEdt;		//账号输入框
	private EditText passwordEdt;		//密码输入框
	private Button loginBtn;			//登陆按钮
	private TextView RegisterBtn;		//注册按钮
	private TextView mTextViewForgetPwd;
	private TextView mTextViewPwd;
	
	private UserModelDBApi mUserModelDBApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag already reads true during the base class's
		// onCreate.
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initTitle();
		mUserModelDBApi = new UserModelDBApi(mContext);
		initView();
	}

	public void initView() {
		loginBtn = (Button) findViewById(R.id.activity_login_login_btn);
		RegisterBtn = (TextView) findViewById(R.id.activity_login_register_btn);
		
		mTextViewForgetPwd = (TextView)findViewById(R.id.activity_login_forget_pwd);
		
		accountEdt = (EditText) findViewById(R.id.activity_login_account_edt);
		passwordEdt = (EditText) findViewById(R.id.activity_login_password_edt);
		
		
		// Prefills the account saved by loginIn. That save happens before the request, so the
		// account appears here even after a failed attempt.
		String userName = UserPreferences.getInstance(mContext).GetLastLoginAccount();
		accountEdt.setText(userName);
		mTextViewPwd =(TextView) findViewById(R.id.activity_login_forget_pwd);

		loginBtn.setOnClickListener(this);
		mTextViewForgetPwd.setOnClickListener(this);
		mTextViewPwd.setOnClickListener(this);
		
		// Shows the register label as link-styled text. Taps still go through onClick to
		// RegisterActivity, because this activity is set as the click listener.
		Spannable spannable = new SpannableString(getString(R.string.login_register));
		if (spannable != null) {
			URLSpan urlSpan = new URLSpan(getString(R.string.login_register));
			spannable.setSpan(urlSpan, 0, RegisterBtn.getText().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			RegisterBtn.setText(spannable);
			RegisterBtn.setLinksClickable(true);
			RegisterBtn.setOnClickListener(this);
		}
	}

	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_login_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.title_activity_login;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			// Only message id 2 is handled. Within it, status 0 means a response to parse and -1
			// means failure; any other status or message is ignored.
			int message = intent.getIntExtra(
					"http_broadcast_message", -1);
			int status = intent.getIntExtra(
					"http_broadcast_result_status", -1);
			String responseMessage = intent
					.getStringExtra("http_broadcast_result_message");
			switch (message) {
			case 2:
				if (status == 0) {
					String resonpse = intent
							.getStringExtra("http_broadcast_success_response");
					UserModelParse parse = UserModelParse.getInstance();
					UserModel userModel = parse.parseNode(resonpse);
					// The response counts as a login only if it parses to a user whose id is
					// greater than 0. A null or id-0 result gets the same login_false toast as a
					// failure.
					if(userModel!=null && userModel.getUser_id()>0){
						
				
                    	// The saved password is whatever the field holds when the broadcast
                    	// arrives.
                    	userModel.setPwd(passwordEdt.getText().toString());
                    	mUserPreferences.setLastLoginAccount(userModel.getUser_id(), userModel.getPwd(), userModel.getNickname(),userModel.getPhone());
                    	mUserPreferences.setPayPassWord(userModel.getPaypassword());
                    	mUserModelDBApi.add(userModel);
                    	// Finishing triggers onDestroy, which reads the user id stored just above
                    	// to decide on the intro video.
                    	this.finish();
                    }else {
							ToastUtil.showToast(this,
									1, R.string.login_false);
                     }
				} else if (status == -1) {
					// Shows the server's message when there is one, and otherwise the generic
					// login_false string.
					if (responseMessage != null) {
						ToastUtil.showToast(mContext,
								1, responseMessage);

					} else {
						ToastUtil.showToast(mContext,
								1, R.string.login_false);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Runs on every destroy, not just after a success. Any user id above 0 stored by an
		// earlier login also leads into gotoAppMedia.
		long userId = mUserPreferences.GetLastLoginUserId();
		if (userId > 0) {
			gotoAppMedia();
		}
		super.onDestroy();
	}

	private void gotoAppMedia() {
		boolean isFirstLogin = mUserPreferences.getFirstLoginApp();
		if (!isFirstLogin) {
			// The flag is set before the video starts, so it plays at most once, even if this
			// activity is destroyed again.
			mUserPreferences.setFirstLoginApp(true);
			// getResourceName gives the resource's full name string, not a file path. The
			// is_uri_play extra goes along with it.
			String path = getResources().getResourceName(R.raw.spzy);
			Intent videoIntent = new Intent(mContext, MediaActivity.class);
			videoIntent.putExtra("is_uri_play", true);
			videoIntent.putExtra("video", path);
			mContext.startActivity(videoIntent);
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
		case R.id.activity_login_login_btn:
			loginIn();
			break;
		case R.id.activity_login_register_btn:
			Intent intent = new Intent(mContext, RegisterActivity.class);
			// Request code 0. onActivityResult reacts to result code 1 only, by filling in the
			// registered account and clearing the password.
			startActivityForResult(intent, 0);
			break;
		case R.id.activity_login_forget_pwd:
			Intent intentForget = new Intent(mContext, ForgetPassWordActivity.class);
			intentForget.putExtra("TYPE",true);
			startActivity(intentForget);
		}
	}

	private void loginIn() {
		String account = accountEdt.getText().toString();
		String pwd = passwordEdt.getText().toString();
		// toString on the field text is never null, so the empty check is what really stops the
		// request.
		if (account == null || account.length() <= 0) {
			ToastUtil.showToast(mContext, 0,
					R.string.login_account);
			return;
		}
		if (pwd == null || pwd.length() <= 0) {
			ToastUtil.showToast(mContext, 0,
					R.string.login_password);
			return;
		}
		mUserPreferences.setLastLoginAccount(account);
		showProgressBar(R.string.logining);
		String Version = SystemUtil.getApkVersion(mContext);
		// Sends the app version and the constant 2 along with the credentials. No reply is
		// returned here; the result is handled in handleBroadcaster.
		LoginApi.getInstance(mContext).login(account, pwd,Version,2);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode)
		{
		case 1:
			Bundle extras = data.getExtras();
		    String usrname = extras.getString("user_account");
		    accountEdt.setText(usrname);
		    passwordEdt.setText("");
			break;
		}
	}
}
