/*
 * Withdrawal screen for the WithdrawalModel passed as the "TXJE" extra. It shows the amount and
 * offers two methods: the bank layout (type 0) or the wx layout (type 1). Picking one starts a
 * chain of requests whose replies arrive as Intents in handleBroadcaster, sorted by code: 48
 * checks the binding for that type, 49 checks the pay password typed into a dialog, and 39 sends
 * the withdrawal. A missing binding opens the matching binding screen, and a missing stored pay
 * password opens SetPayPwdActivity. isjdt marks a request still in flight so onResume can restore
 * the progress bar.
 */
package com.talnotra.xumguiyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.db.model.WithdrawalModel;
import com.talnotra.xumguiyang.http.api.CashApi;
import com.talnotra.xumguiyang.http.api.CheckBindingApi;
import com.talnotra.xumguiyang.http.api.CheckPwdApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UiWidgetUtil;

/**
 * 类描述：提现
 */
public class JltxActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout mLinearLayout_txfs;
	private RelativeLayout mRelativeLayout_img;
	private ImageView mImageView_info;
	private TextView mTextView_Money;
	private RelativeLayout mRelativeLayout_bank;
	private RelativeLayout mRelativeLayout_wx;
	
	/**
	 * Null when the extra is missing; both method clicks test it and then do nothing.
	 */
	private WithdrawalModel withdrawalModel;
	//0：银行卡 1：微信
	private int type;
	private Intent intent;
	
	/**
	 * True from sending a request until handleBroadcaster gets any reply; onResume reads it.
	 */
	private boolean isjdt=false;
	/**
	 * Kept so checkpwd can close the password dialog once the password is accepted.
	 */
	private Dialog mDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//注册广播
		this.mIsNeedRegistCast=true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jltx);
		initTitle();
		initView();
		initData();
	}
	
	/**
	 * 界面初始化
	 */
	private void initView() {
		withdrawalModel=(WithdrawalModel) getIntent().getSerializableExtra("TXJE");
		mTextView_Money=(TextView)findViewById(R.id.activity_jltx_money);
		mRelativeLayout_bank=(RelativeLayout)findViewById(R.id.activity_jltx_bank);
		mRelativeLayout_wx=(RelativeLayout)findViewById(R.id.activity_jltx_wx);
		mRelativeLayout_img=(RelativeLayout)findViewById(R.id.activity_jltx_layout_img);
		mImageView_info=(ImageView)findViewById(R.id.activity_jltx_info_img);
		mLinearLayout_txfs=(LinearLayout)findViewById(R.id.activity_jltx_txfs_ll);
		
		mRelativeLayout_bank.setOnClickListener(this);
		mRelativeLayout_wx.setOnClickListener(this);
	}
	
	/**
	 * 数据加载
	 */
	private void initData(){
		if(withdrawalModel!=null){
			mTextView_Money.setText("¥"+withdrawalModel.getProjMoney());
		}
	}

	@Override
	protected void handleErrorUI() {
		
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_jltx_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.jltx;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		// Any reply clears the pending flag and hides the progress bar before the code is checked,
		// whichever request it answers.
		isjdt=false;
		hideProgressBar();
		if (intent != null)
		{
			// A missing code becomes -1, which matches no case, so such an Intent only clears the
			// progress state.
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra("http_broadcast_result", false);
			String resonpse = intent.getStringExtra("http_broadcast_success_response");
			String responseMessage = intent.getStringExtra("http_broadcast_result_message");

			switch (message)
			{
			//提现
			case 39:
				refreshList(status,resonpse,responseMessage);
				break;
			//检测是否绑定
			case 48:
				check(status,resonpse,responseMessage);
				break;
			//检测密码是否正确
			case 49:
				checkpwd(status,resonpse,responseMessage);
				break;
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);   
		// On ACTION_DOWN the soft keyboard is hidden, provided a focused view with a window token
		// exists.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {   
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {                      
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);  
			}  
		}    
		return super.onTouchEvent(event);   
	} 
	
	private void checkpwd(boolean status, String resonpse,
			String responseMessage) {
		//关闭键盘
		UiWidgetUtil.toggleSoftInput(mContext);
		// Once the password is accepted, the method choices are hidden and the dialog is closed
		// before the withdrawal is sent, so neither method can be picked again on this screen.
		if(status){
			mRelativeLayout_bank.setVisibility(View.GONE);
			mRelativeLayout_wx.setVisibility(View.GONE);
			mLinearLayout_txfs.setVisibility(View.GONE);
			if(mDialog!=null){
				mDialog.dismiss();
			}
			cash();
		}else {
			ErrorModel errorModel = ErrorModelParse.getInstance().parseNode(
					resonpse);
			if (errorModel != null) {
				ToastUtil.showToast(mContext, 0, errorModel.getMsg());
			} else {
				ToastUtil.showToast(mContext, 0, R.string.cash_error);
			}
		}
	}
	
	//是否绑定
	private void check(boolean status, String resonpse,
			String responseMessage) {
		if(status){
			// A non-empty stored pay password opens the password dialog. A null or empty one sends
			// the user to set a password first, and nothing is withdrawn.
			if(mUserPreferences.getPayPassWord()!=null&&mUserPreferences.getPayPassWord().length()>0){
				dialogShow2();
			}else{
				intent=new Intent(mContext,SetPayPwdActivity.class);
				startActivity(intent);
			}
		}else{
			// When the binding check fails, type picks the binding screen. Only the bank path also
			// shows the parsed error, or a default message if parsing gives null.
			if(type==0){
				intent=new Intent(mContext,BindingBlankCarActivity.class);
				startActivity(intent);
				ErrorModel errorModel = ErrorModelParse.getInstance().parseNode(
						resonpse);
				if (errorModel != null) {
					ToastUtil.showToast(mContext, 0, errorModel.getMsg());
				} else {
					ToastUtil.showToast(mContext, 0, R.string.cash_error);
				}
			}else{
				intent=new Intent(mContext,ActivityBindingWeChat.class);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 输入密码
	 */
	private void dialogShow2() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialog);
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.module_dialog_edit_layout, null);
		final EditText content = (EditText) v.findViewById(R.id.mome_edittext);
		Button btn_sure = (Button) v
				.findViewById(R.id.module_dialog_edit_layout_ok_btn);
		Button btn_cancel = (Button) v
				.findViewById(R.id.module_dialog_edit_layout_clean_btn);
		final Dialog dialog = builder.create();
		// The dialog cannot be cancelled by back or by an outside touch, so only its two buttons
		// close it.
		dialog.setCancelable(false);
		dialog.show();
		// Clearing FLAG_ALT_FOCUSABLE_IM after show lets the EditText in the custom view bring up
		// the soft keyboard.
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Window window = dialog.getWindow();
		window.setContentView(v);
		mDialog = dialog;
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pwd = content.getText().toString();
				// An empty entry only shows a toast and sends nothing.
				if (pwd != null && pwd.length() > 0) {
					checkPwd(pwd);
				} else {
					ToastUtil.showToast(mContext, 0, "请输入支付密码!");
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 检测密码
	 */
	private void checkPwd(String pwd){
		isjdt=true;
		showProgressBar(R.string.loading, false);
		// Request code 49 sends the reply through handleBroadcaster to checkpwd.
		CheckPwdApi.getInstance(mContext).checkpwd(mUserPreferences.GetLastLoginUserId(), pwd, 49);
	}
	
	/**
	 * 提现
	 */
	private void cash(){
		isjdt=true;
		showProgressBar(R.string.cashing, false);
		// CashApi receives type both when it is built and in cash(); reply code 39 leads to
		// refreshList.
		CashApi getCarListApi=new CashApi(mContext,type);
		// withdrawalModel is read without a null test; this call is reached through the chain
		// begun by a click that required it to be set.
		getCarListApi.cash(withdrawalModel.getId(), mUserPreferences.GetLastLoginUserId(),mUserPreferences.GetLastLoginAccount(),withdrawalModel.getProjMoney(),type, 39);
	}

	/**
	 * 界面刷新
	 * @param status
	 * @param resonpse
	 * @param responseMessage
	 */
	private void refreshList(boolean status, String resonpse,
			String responseMessage) {
	
		// On success the screen shows the success image and the server's message. On failure it
		// shows the fail image with the parsed error, or a default string if parsing gives null.
		if(status){
			mImageView_info.setImageResource(R.drawable.tixian_icon_success);
			mRelativeLayout_img.setVisibility(View.VISIBLE);
			ToastUtil.showToast(mContext, 0, responseMessage);
		}else{
			mImageView_info.setImageResource(R.drawable.tixian_icon_fail);
			mRelativeLayout_img.setVisibility(View.VISIBLE);
			ErrorModel errorModel = ErrorModelParse.getInstance().parseNode(
					resonpse);
			if (errorModel != null) {
				ToastUtil.showToast(mContext, 1, errorModel.getMsg());
			} else {
				ToastUtil.showToast(mContext, 0, R.string.cash_error);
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
		switch (v.getId())
		{
		case R.id.activity_jltx_bank:
			if(withdrawalModel!=null){
				type=0;
				checkBinding(type);
			}
			break;
		case R.id.activity_jltx_wx:
			if(withdrawalModel!=null){
				type=1;
				checkBinding(type);
			}
			break;
		}
	}
	
	/**
	 * The parameter has the same name as the field and the same value, since onClick assigns the
	 * field first. Code 48 sends the reply to check.
	 */
	private void checkBinding(int type){
		isjdt=true;
		showProgressBar(R.string.loading, false);
		CheckBindingApi getCarListApi=CheckBindingApi.getInstance(mContext);
		getCarListApi.checkBinding(mUserPreferences.GetLastLoginUserId(), type,mUserPreferences.GetLastLoginAccount(), 48);
	
	}

	@Override
	public void onResume() {
		// Brings the progress bar back if a request was sent and no reply has arrived yet;
		// otherwise makes sure it is hidden.
		if(isjdt){
			showProgressBar(R.string.loading, false);
		}else{
			hideProgressBar();
		}
		super.onResume();
	}
}
