/*
 * Registration screen that checks a phone account, nickname and password pair, requests a
 * verification code with a 60-second countdown on its button, and submits the form. A click on the
 * code button runs checkPhone, starts a Timer whose ticks pass through mhandler to relabel the
 * button, and calls ValidateApi with 30. The register button runs checkUser, which calls
 * RegisterApi with 1. handleBroadcaster switches on those same two numbers: 30 shows the returned
 * message, and 1 either ends the screen with the new account or shows an error.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.http.api.RegisterApi;
import com.talnotra.xumguiyang.http.api.ValidateApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.http.parse.UserModelParse;
import com.talnotra.xumguiyang.util.EncryptionUtil;
import com.talnotra.xumguiyang.util.ExpressionUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity {

    private EditText accountEdt;// 账号
    private EditText mEditTextnickName;// 昵称
    private EditText pwdEdt;// 密码
    private EditText ePwdEdt;// 确认密码

    private ImageView authcodeImg;
    private EditText authCodeEdt;
    private Button registerBtn;

    private Button mAuthCodeBtn;// 验证码按钮

    private RegisterApi mRegisterApi = null;

    private UserModelDBApi mUserModelDBApi = null;

    private String mAuthCode = null;

    /**获取验证码 */
	private ValidateApi mValidateApi;
	
	/**
	 * Created in onCreate on the main thread, so messages sent from the timer thread are handled
	 * there, where the button may be changed.
	 */
	private Handler mhandler;
	
	/**
	 * Replaced on each accepted code request and cancelled by mhandler once the countdown message
	 * reaches 0.
	 */
	private Timer mtimer;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitle();
        mRegisterApi = RegisterApi.getIns(mContext);
        mValidateApi=ValidateApi.getInstance(mContext);
        initView();
        initHandler();
    }
    
    private void initHandler(){
    	mhandler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			// msg.what carries the seconds left. Values 60 down to 1 show the label with the
    			// count in brackets, such as "(60)". Zero restores the plain label, enables the
    			// button again and stops the timer, so no negative counts are sent.
    			if(msg.what>0){
    				mAuthCodeBtn.setText(new StringBuilder(getString(R.string.get_auth_code)).append("(").append(msg.what).append(")").toString());
    			}else{
    				mAuthCodeBtn.setText(getString(R.string.get_auth_code));
    				mAuthCodeBtn.setEnabled(true);
    				mtimer.cancel();
    			}
    		}
        };
    }

    public void initView() {
        accountEdt = (EditText)findViewById(R.id.activity_register_account_edt);
        pwdEdt = (EditText)findViewById(R.id.activity_register_pwd_edt);
        ePwdEdt = (EditText)findViewById(R.id.activity_register_sure_pwd_edt);
        authCodeEdt = (EditText) findViewById(R.id.activity_register_authcode_edt);
        mEditTextnickName = (EditText) findViewById(R.id.activity_register_nickName);
        registerBtn = (Button)findViewById(R.id.activity_register_register_btn);
        mAuthCodeBtn = (Button) findViewById(R.id.register_getCode_btn);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUser();
            }
        });

        // 点击获取验证码
        mAuthCodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// checkPhone checks the whole form, not only the number, so a code is requested
				// only when the account, nickname and both password fields already pass.
				if(checkPhone(accountEdt.getText().toString())){
					// Disabled for the countdown; only the handler's 0 message enables it again.
					mAuthCodeBtn.setEnabled(false);
					mtimer = new Timer();
					// The first tick comes after one second, then one each second. Because i lives
					// in this task, every accepted request counts from 60 again. Ticks send 60, 59
					// and so on down to 0, the last one about 61 seconds after the click.
					mtimer.schedule(new TimerTask() {
						int i=60;
						@Override
						public void run() {
							Message msg = new Message();
							msg.what=i--;
							mhandler.sendMessage(msg);
						}
					}, 1000, 1000);
					
					// The account is sent trimmed, while checkPhone checked the untrimmed text.
					// The 30 matches the case 30 branch in handleBroadcaster.
					mValidateApi.getValidate(accountEdt.getText().toString().trim(),30);
				}
			}
		});
    }
    
    /**
     * 验证手机号、昵称及密码
     */
    private boolean checkPhone(String phone){
    	// Checks stop at the first failure, which focuses a field and shows a toast. The method
    	// returns true only when the phone is non-empty and valid, the nickname has 1 to 5
    	// characters, the password is non-empty, the trimmed confirmation has at least 8
    	// characters, and the two passwords are equal.
    	if (phone == null || phone.length() <= 0) {
            accountEdt.setFocusable(true);
            ToastUtil.showToast(mContext, 0, R.string.login_account);
        } else if (!ExpressionUtil.isValidPhoneNum(phone)) {
            accountEdt.setFocusable(true);
            ToastUtil.showToast(mContext, 0, R.string.account_check_phone_error);
        } else {
        	String nickName = mEditTextnickName.getText().toString();
        	if (nickName == null || nickName.length() <= 0) {
        		mEditTextnickName.setFocusable(true);
        		ToastUtil.showToast(mContext, 0,
        				R.string.login_nick_name_null);
        	}else{
        		// Example: a six-character nickname is rejected here; a five-character one passes.
        		if(nickName != null && nickName.length() > 5){
        			mEditTextnickName.setFocusable(true);
            		ToastUtil.showToast(mContext, 0, R.string.login_nick_name_len);
        		}else{
        			String pwd = pwdEdt.getText().toString();
            		// Only the confirmation is trimmed. "1234567" fails the length check and
            		// "12345678" passes. A password typed as "12345678 " no longer equals the
            		// trimmed confirmation "12345678", so the mismatch toast is shown.
            		String epwd = ePwdEdt.getText().toString().trim();
            		if (pwd == null || pwd.length() <= 0) {
                        pwdEdt.setFocusable(true);
                        ToastUtil.showToast(mContext, 0, R.string.login_password);
                    } else if (epwd == null || epwd.length() <= 7) {
                        ePwdEdt.setFocusable(true);
                        ToastUtil.showToast(mContext, 0,
                                R.string.login_epassword);
                    } else {
                        if (!pwd.equals(epwd)) {
                            ePwdEdt.setFocusable(true);
                            ToastUtil.showToast(mContext, 0,
                                    R.string.login_epassword_error);
                        } else {
                            return true;
                        }
                    }
        		}
        		
        	}
        }
    	return false;
    }

    /** 验证表单，检查注册用户信息 */
    private void checkUser() {
        // Same fields as checkPhone but in a different order and with different rules. There is no
        // nickname length limit and no minimum confirmation length, but the auth code must be
        // non-empty. Any failure focuses a field, shows a toast and sends nothing.
        String userName = accountEdt.getText().toString();
        String pwd = pwdEdt.getText().toString();
        String epwd = ePwdEdt.getText().toString().trim();
        String authCode = authCodeEdt.getText().toString();

        if (userName == null || userName.length() <= 0) {
            accountEdt.setFocusable(true);
            ToastUtil.showToast(mContext, 0, R.string.login_account);
        } else {
            String nickName = mEditTextnickName.getText().toString();
            if (nickName == null || nickName.length() <= 0) {
                mEditTextnickName.setFocusable(true);
                ToastUtil.showToast(mContext, 0,
                        R.string.login_nick_name_null);
            } else if (!ExpressionUtil.isValidPhoneNum(userName)) {
                accountEdt.setFocusable(true);
                ToastUtil.showToast(mContext, 0, R.string.account_check_phone_error);
            } else if (pwd == null || pwd.length() <= 0) {
                pwdEdt.setFocusable(true);
                ToastUtil.showToast(mContext, 0, R.string.login_password);
            } else if (epwd == null || epwd.length() <= 0) {
                ePwdEdt.setFocusable(true);
                ToastUtil.showToast(mContext, 0, R.string.login_epassword);
            } else {
                if (!pwd.equals(epwd)) {
                    ePwdEdt.setFocusable(true);
                    ToastUtil.showToast(mContext, 0,
                            R.string.login_epassword_error);
                } else {
                    if (authCode == null || authCode.length() <= 0) {
                        accountEdt.setFocusable(true);
                        ToastUtil.showToast(mContext, 0, R.string.register_authcode_error_tip);
                    } else {
                        // 将用户输入的密码进行MD5加密
                        String pwdEncryp = EncryptionUtil.md5Digest(pwd);
                        // The digest is only tested for emptiness. checkAccount below is given pwd
                        // as typed, not pwdEncryp.
                        if ((pwdEncryp == null) | (pwdEncryp.length() <= 0)) {
                            ToastUtil.showToast(mContext, 0, R.string.password_md5_tips);
                        } else {
                            // The progress bar is shown before the request. The trailing 1 passed
                            // to checkAccount matches case 1 in handleBroadcaster.
                            showProgressBar(R.string.loading);
                            // 开始注册用户
                            mRegisterApi.checkAccount(userName, pwd, authCode, nickName,
                                    1);
                        }
                    }
                }
            }
        }
    }
    
    @Override
    protected void handleErrorUI() {

    }

    @Override
    protected int getTitleViewResId() {
        return R.id.activity_register_title;
    }

    @Override
    protected int getTitleNameResId() {
        return R.string.title_activity_register;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {
        if (intent != null) {
            // A missing message extra defaults to -1, which matches no case, so the intent is
            // ignored.
            int message = intent.getIntExtra("http_broadcast_message", -1);
            boolean status = intent.getBooleanExtra("http_broadcast_result", false);
            String responseMessage = intent
                    .getStringExtra("http_broadcast_result_message");
            String resonpse = intent
                    .getStringExtra("http_broadcast_success_response");
            switch (message) {
            case 1:
                if (status) {

                    // On success the response is parsed as a user. Only a positive user id counts
                    // as registered; then the account goes back to the caller with result code 1
                    // and the screen finishes.
                    UserModelParse modelParse = UserModelParse.getInstance();
                    UserModel userModel = modelParse.parseNode(resonpse);
                    if (userModel != null && userModel.getUser_id() > 0) {
                        ToastUtil.showToast(mContext, 1, R.string.register_success);
                        Intent intent1 = new Intent(RegisterActivity.this,
                                LoginActivity.class);
                        intent1.putExtra("user_account", userModel.getAccount());
                        setResult(1, intent1);
                        this.finish();
                    } else {
                        ToastUtil.showToast(mContext, 1, R.string.register_fail);
                    }

                } else {
                    // On failure the same response extra is parsed as an error. If parsing gives
                    // null, nothing is shown.
                    ErrorModel errorModel = ErrorModelParse.getInstance()
                            .parseNode(resonpse);
                    if (errorModel != null) {
                        ToastUtil.showToast(mContext, 1, errorModel.getMsg());
                    }
                }
                break;
            case 30:
                // Whatever the status, only the message string is shown for the code request.
                ToastUtil.showToast(mContext, 1, responseMessage);
                break;
            }
        }
    }

    @Override
    protected void initTitleLeftButton() {
        // Only the default left button is set up; the right button override below adds nothing.
        setTitleDefaultLeftButton();

    }

    @Override
    protected void initTitleRightButton() {

    }

}
