/*
 * Recovers a password by phone number: the user requests a verification code, then submits phone,
 * code and new password. Tapping the code button checks the phone, disables the button and starts
 * a Timer. Its ticks go through mhandler to the main thread, which shows a countdown until the
 * button is re-enabled. Both requests go through API classes with tags, 30 for the code and 43 for
 * the reset, and their outcomes come back as broadcasts handled in handleBroadcaster. The TYPE
 * extra (true for the login password, false for the pay password) chooses the title and is passed
 * to RetrievePwdApi.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.http.api.RetrievePwdApi;
import com.talnotra.xumguiyang.http.api.ValidateApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.util.ExpressionUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditTextPhone;            //手机号码
    private EditText mEditTextVerificationCode; //验证码
    private ValidateApi mValidateApi;
    private EditText mNewPwdText;
    private Timer mtimer;
    private Handler mhandler ;
    private Button mButtonVerification;
    private Button mButtonSubimt;
    private boolean type = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; the results of both requests are only seen through
        // handleBroadcaster.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        type=getIntent().getBooleanExtra("TYPE",false);
        initTitle();
        initView();
        initData();
        initHandler();

    }

    private void initHandler(){
       // The Handler is created on the main thread during onCreate, so handleMessage runs there
       // and may touch the button even though the Timer fires on its own thread.
       mhandler= new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what carries the seconds left; at 0 the label is restored, the button
                // re-enabled and the timer stopped.
                if(msg.what>0){
                    mButtonVerification.setText(getString(R.string.get_auth_code)+"("+msg.what+")");
                }else{
                    mButtonVerification.setText(getString(R.string.get_auth_code));
                    mButtonVerification.setEnabled(true);
                    mtimer.cancel();
                }
            }
        };
    }

    private void initData() {
        mButtonVerification.setOnClickListener(this);
        mButtonSubimt.setOnClickListener(this);
    }

    private void initView() {
        mValidateApi = ValidateApi.getInstance(mContext);
        mEditTextPhone = (EditText) findViewById(R.id.activity_forget_pwd_phone);
        mNewPwdText= (EditText) findViewById(R.id.activity_forget_pwd_new);
        mEditTextVerificationCode = (EditText) findViewById(R.id.activity_forget_pwd_verification_code);
        mButtonVerification = (Button) findViewById(R.id.activity_forget_pwd_getCode_btn);
        mButtonSubimt= (Button) findViewById(R.id.activity_forget_pwd_commint);

    }

    @Override
    protected void handleErrorUI() {

    }

    @Override
    protected int getTitleViewResId() {
        return R.id.activity_forget_pwd_title;
    }

    @Override
    protected int getTitleNameResId() {
        return type ? R.string.tv_forget_pwd_btn : R.string.forget_pay_pwd;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {
        if (intent != null) {
            int message = intent.getIntExtra("http_broadcast_message", -1);
            boolean b = intent.getBooleanExtra("http_broadcast_result", false);
            String result = intent.getStringExtra("http_broadcast_result_message");
            String resonpse = intent.getStringExtra("http_broadcast_success_response");
            switch (message) {
                // Result of the code request: the server message is shown whatever the outcome.
                case 30:
                    ToastUtil.showToast(mContext, 1, result);
                    break;
                case 43:
                    // On success the message is shown and the screen closes; on failure the error
                    // body is parsed and its message shown, and nothing is shown if it cannot be
                    // parsed.
                    if (b) {
                        ToastUtil.showToast(mContext, 1, result);
                        finish();
                    } else {
                        ErrorModel model = ErrorModelParse.getInstance().parseNode(resonpse);
                        if (model != null) {
                            ToastUtil.showToast(mContext, 1, model.getMsg());
                        }


                    }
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_forget_pwd_getCode_btn:
                String phone = mEditTextPhone.getText().toString().trim();
                if (phone != null && phone.length() > 0 && ExpressionUtil.isValidPhoneNum(phone)) {
                    // Disabled for the countdown so a new code cannot be requested until the
                    // handler re-enables it.
                    mButtonVerification.setEnabled(false);
                    //开启定时器
                    mtimer=new Timer();
                    mtimer.schedule(new TimerTask() {
                        // Each tick sends the current value, then decrements it. The first tick,
                        // one second after the click, sends 60, and 0 arrives on the 61st tick,
                        // about 61 seconds after the click.
                        int i = 60;
                        @Override
                        public void run() {
                            Message msg=new Message();
                            msg.what=i--;
                          mhandler.sendMessage(msg);
                        }
                    }, 1000, 1000);
                    mValidateApi.getValidate(phone, 30);

                } else {
                    ToastUtil.showToast(mContext, 0, R.string.login_account_pwd);//请输入电话号码字符串
                }
                break;

            case R.id.activity_forget_pwd_commint:
                //获取手机号码
                String tel=mEditTextPhone.getText().toString();
                //获取验证码
                String auth_code= mEditTextVerificationCode.getText().toString();
                //获取新密码
                String pwd=mNewPwdText.getText().toString();
                // check shows a toast for the first failing field and returns false, in which case
                // nothing is sent.
                if (check(tel,auth_code,pwd)) {
                    showProgressBar(R.string.zhaohuei);
                    new RetrievePwdApi(mContext, type).rettievePwd(tel, auth_code, pwd, 43);
                }
                break;
        }
    }

    private boolean check(String tel,String auth_code,String pwd){
        // Order matters: password first, then phone, then code, so only one message appears. For
        // example, pwd "ab" with an empty phone reports password_no_short, since at least 3
        // characters are required.
        boolean b=false;
        //密码不能为null
        if(pwd==null || pwd.length()<=0){
            // 请输入新密码
            ToastUtil.showToast(mContext, 0, R.string.login_new_pwd);
        }else if(pwd.length()<3){
            ToastUtil.showToast(mContext, 0, R.string.password_no_short);
        }else if(tel ==null || tel.length()<=0){
            ToastUtil.showToast(mContext,0,R.string.login_account_pwd);//请输入电话号码字符串
        }else if(!ExpressionUtil.isValidPhoneNum(tel)){
            ToastUtil.showToast(mContext,0,R.string.add_phone_error);//输入正确的电话号码字符串
        }else if(auth_code==null || auth_code.length()<=0){
            ToastUtil.showToast(mContext,0,R.string.register_authcode_error_tip);//请输入验证码
        }else {
            b=true;
        }
        return b;
    }
}
