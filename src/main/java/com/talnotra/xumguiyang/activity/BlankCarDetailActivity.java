/*
 * Shows one bound bank card passed in the "blankcar" extra and runs unbinding as a chain of
 * requests. Pressing the button sends users with no stored pay password to SetPayPwdActivity;
 * everyone else confirms in dialogShow. After that, checkBankCarState sends request 51; if it
 * succeeds, dialogShow2 asks for the password and checkPwd sends 49; if that succeeds, the dialog
 * is dismissed and unBank sends 38. handleBroadcaster receives every reply, clears isjdt and the
 * progress bar, and picks the next step by tag; a successful 38 returns RESULT_OK and closes the
 * screen.
 */
package com.talnotra.xumguiyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.BankCarsModel;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.http.api.CheckPwdApi;
import com.talnotra.xumguiyang.http.api.CheckTxStateApi;
import com.talnotra.xumguiyang.http.api.UnBindingCarApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.util.ToastUtil;

public class BlankCarDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/** 持卡人 **/
	private TextView mTextViewName;
	/** 银行名称 **/
	private TextView mTextViewBlankName;
	/** 手机号码 **/
	private TextView mTextViewPhone;
	/** 银行卡号 **/
	private TextView mTextViewCode;
	/** 绑定时间 **/
	private TextView mTextViewTime;
	/** 解除绑定 **/
	private Button mButtonSubmit;
	/** 对象 **/
	private BankCarsModel mBankCarsModel;

	private Intent intent;

	/**
	 * Password dialog kept in a field so the tag-49 success branch can dismiss it; when the
	 * password is rejected it stays open for another try.
	 */
	private Dialog mDialog;

	/**
	 * True while one of the three requests is outstanding; onResume reads it, and
	 * handleBroadcaster clears it.
	 */
	private boolean isjdt = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blankcar);
		initTitle();
		initView();
		initData();
	}

	/**
	 * When the extra was missing, the model is null and the text views stay as inflated.
	 */
	private void initData() {
		if (mBankCarsModel != null) {
			mTextViewName.setText(mBankCarsModel.getRealName());
			mTextViewBlankName.setText(mBankCarsModel.getBindName());
			mTextViewCode.setText(mBankCarsModel.getBankCardyc());
			mTextViewPhone.setText(mBankCarsModel.getBlankPhone());
			mTextViewTime.setText(mBankCarsModel.getCudate());
		}
	}

	/**
	 * 
	 * <p>
	 * Description： 验证银行卡状态
	 * </p>
	 */
	private void checkBankCarState() {
		isjdt = true;
		// The button stays hidden through the whole chain; the password dialog's cancel button, a
		// failed 38 and a parsed 51 error show it again.
		mButtonSubmit.setVisibility(View.GONE);
		showProgressBar(R.string.loading, false);
		// Tag 51 routes the reply to the branch that opens the password dialog.
		CheckTxStateApi.getInstance(mContext).checkTxState(0,
				mUserPreferences.GetLastLoginAccount(), 51);
	}

	private void initView() {
		// Read here, before initData runs, because initData fills the views from this model.
		mBankCarsModel = (BankCarsModel) getIntent().getSerializableExtra(
				"blankcar");
		mTextViewName = (TextView) findViewById(R.id.activity_blankcar_name);
		mTextViewBlankName = (TextView) findViewById(R.id.activity_blankcar_blank_name);
		mTextViewCode = (TextView) findViewById(R.id.activity_blankcar_blank_code);
		mTextViewPhone = (TextView) findViewById(R.id.activity_blankcar_blank_phone);
		mTextViewTime = (TextView) findViewById(R.id.activity_blankcar_blank_time);
		mButtonSubmit = (Button) findViewById(R.id.activity_blankcar_btn);
		mButtonSubmit.setOnClickListener(this);
	}

	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_blankcar_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.blank_detail;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		// Cleared for every tag, so after any reply onResume stops showing the progress bar until
		// the next request sets the flag again.
		isjdt = false;
		hideProgressBar();
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra("http_broadcast_result",
					false);// 都用这个判断本次请求成功OR失败
			String resonpse = intent
					.getStringExtra("http_broadcast_success_response");
			String responseMessage = intent
					.getStringExtra("http_broadcast_result_message");
			switch (message) {
			// Final step of the chain: on success the card is gone, so RESULT_OK reaches the
			// caller and the screen closes; on failure the button returns for a retry.
			case 38:
				if (status) {
					ToastUtil.showToast(mContext, 0,
							responseMessage);
					setResult(RESULT_OK);
					finish();
				} else {
					mButtonSubmit.setVisibility(View.VISIBLE);
					ErrorModel errorModel = ErrorModelParse.getInstance()
							.parseNode(resonpse);
					if (errorModel != null) {
						ToastUtil.showToast(mContext, 0,
								errorModel.getMsg());
					} else {
						ToastUtil.showToast(mContext, 0,
								getString(R.string.jcbdsb));
					}
				}
				break;
			case 49:
				// Password accepted, so the entry dialog is closed and the unbind request starts;
				// a rejected password only shows a toast.
				if (status) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
					unBank();
				} else {
					ErrorModel errorModel = ErrorModelParse.getInstance()
							.parseNode(resonpse);
					if (errorModel != null) {
						ToastUtil.showToast(mContext, 0,
								errorModel.getMsg());
					} else {
						ToastUtil.showToast(mContext, 0,
								R.string.network_abnormal);
					}

				}
				break;
			case 51:
				// Card state accepted, so the pay password is asked for next.
				if (status) {
					dialogShow2();
				} else {
					ErrorModel errorModel = ErrorModelParse.getInstance()
							.parseNode(resonpse);
					if (errorModel != null) {
						// When the server explains a refusal, the button comes back disabled and
						// labelled as a withdrawal in progress; nothing in this screen enables it
						// again.
						mButtonSubmit.setVisibility(View.VISIBLE);
						mButtonSubmit.setText("银行卡提现中");
						mButtonSubmit.setEnabled(false);
						ToastUtil.showToast(mContext, 0,
								errorModel.getMsg());
					} else {
						ToastUtil.showToast(mContext, 0,
								getString(R.string.jcbdsb));
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private void unBank() {
		isjdt = true;
		showProgressBar(R.string.unblanking, false);
		// Sends the card's own user ID and card number from the extra plus the logged-in account;
		// 38 is the tag matched in handleBroadcaster.
		UnBindingCarApi.getInstance(mContext).unbinding(
				mBankCarsModel.getUserId(),
				mUserPreferences.GetLastLoginAccount(), 0,
				mBankCarsModel.getBankCard(), 38);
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
		case R.id.activity_blankcar_btn:
			// A null or empty stored pay password means none is set, so the user is sent to set
			// one instead of being asked for it.
			if (mUserPreferences.getPayPassWord() == null
					|| mUserPreferences.getPayPassWord().length() <= 0) {
				intent = new Intent(mContext, SetPayPwdActivity.class);
				startActivity(intent);
			} else {
				dialogShow();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * <p>
	 * Description： 验证密码
	 * </p>
	 */
	private void dialogShow2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
				R.style.alertDialog);
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.module_dialog_edit_layout, null);
		final EditText content = (EditText) v
				.findViewById(R.id.mome_edittext);
		Button btn_sure = (Button) v.findViewById(R.id.module_dialog_edit_layout_ok_btn);
		Button btn_cancel = (Button) v.findViewById(R.id.module_dialog_edit_layout_clean_btn);
		final Dialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
		// AlertDialog marks itself as not needing the input method when built without editable
		// views; clearing the flag lets the soft keyboard open for the password field.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setContentView(v);
		mDialog = dialog;
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = content.getText().toString();
				// An empty entry only shows a toast and leaves the dialog open.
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
				// Cancelling ends the chain here, so the hidden unbind button is shown again.
				dialog.dismiss();
				mButtonSubmit.setVisibility(View.VISIBLE);
			}
		});
	}

	private void checkPwd(String pwd) {
		// The typed password is sent with the logged-in user ID under tag 49.
		isjdt = true;
		showProgressBar(R.string.loading, false);
		CheckPwdApi.getInstance(mContext).checkpwd(
				mUserPreferences.GetLastLoginUserId(), pwd,
				49);
	}

	/**
	 * 
	 * <p>
	 * Description： 提示框
	 * </p>
	 */
	private void dialogShow() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
				R.style.alertDialog);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.module_dialog_info_layout, null);
		TextView title = (TextView) view.findViewById(R.id.module_dialog_info_title);
		TextView content = (TextView) view.findViewById(R.id.module_dialog_info_text);
		title.setText(R.string.tv_binding_wechat_un_txt);
		content.setText(R.string.unbinding_car);
		Button btn_sure = (Button) view.findViewById(R.id.module_dialog_info_ok_btn);
		Button btn_cancel = (Button) view.findViewById(R.id.module_dialog_info_clean_btn);
		final Dialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(view);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog closes before the state check, so only the progress bar and,
				// on success, the password dialog follow.
				if (dialog != null) {
					dialog.dismiss();
				}
				checkBankCarState();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancelling at this point comes before the button is hidden, so nothing needs
				// restoring.
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onResume() {
		// Keeps the loading bar visible across a pause and resume while a request is pending.
		if (isjdt) {
			showProgressBar(R.string.loading, false);
		} else {
			hideProgressBar();
		}

		super.onResume();
	}
}
