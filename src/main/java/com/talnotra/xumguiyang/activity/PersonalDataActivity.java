/*
 * Shows the logged-in user's profile from the local database, refreshes it from the server, and
 * lets the user edit name, address, email and gender or replace the header image. The title's
 * right button toggles isCompile between view and edit mode, and leaving edit mode runs check and
 * then sends an update request. Results arrive as broadcasts in handleBroadcaster, keyed by the
 * number passed last to each API call: 4 refreshes the fields, 3 commits the edit through
 * successUpdate, and 9 stores the new header URL. mUserModel is the shared copy that these paths
 * overwrite and write back to the database.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.http.api.GetUserInfoApi;
import com.talnotra.xumguiyang.http.api.UpdateUserApi;
import com.talnotra.xumguiyang.http.api.UpdateUserImgApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.http.parse.UserModelParse;
import com.talnotra.xumguiyang.util.AlertDialogUtil;
import com.talnotra.xumguiyang.util.ExpressionUtil;
import com.talnotra.xumguiyang.util.GetPhotoUtil;
import com.talnotra.xumguiyang.util.StringUtil;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UserPreferences;

public class PersonalDataActivity extends BaseActivity {

	/**
	 * True while edit mode is shown; each tap of the title's right button flips it, and a failed
	 * check sets it back to true.
	 */
	private boolean isCompile = false;
   
	private EditText accountEdt;
	private EditText genderEdt;
	private EditText phoneEdt;
	private EditText realnameEdt;
	private EditText addressEdt;
	private EditText emailEdt;
	private EditText userLevelEdt;
	private TableRow accountTableRow;
	private TableRow userLevelTableRow;
	private Spinner selectGenderSpinner;
	private ImageView mHeaderImageView;

	/**
	 * Path of the last cropped image accepted in onActivityResult; tapping the header resets it to
	 * an empty string first.
	 */
	public String mCropImagePath = null;

	private UserModelDBApi mUserModelDBApi;
	private UserModel mUserModel;
	
	/**
	 * Spinner entries by position: the update click maps position 0 to isBoy true and any other
	 * position to false.
	 */
	private String[] genders = {"男", "女"}; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already true while the base class's onCreate
		// runs.
		mIsNeedRegistCast = true;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		initTitle();
		initView();
	}
	
	/**
	 * Gender shown and sent on update; it starts true, so a user whose stored gender is null opens
	 * edit mode at spinner position 0.
	 */
	private Boolean isBoy = true;
	public void initView() {
		accountEdt = (EditText) findViewById(R.id.activity_personal_data_account_edt);
		genderEdt  = (EditText) findViewById(R.id.activity_personal_data_gender_edt);
		phoneEdt   = (EditText) findViewById(R.id.activity_personal_data_phone_edt);
		realnameEdt = (EditText) findViewById(R.id.activity_personal_data_realname_edt);
		addressEdt  = (EditText) findViewById(R.id.activity_personal_data_address_edt);
		emailEdt    = (EditText) findViewById(R.id.activity_personal_data_email_edt);
		userLevelEdt = (EditText) findViewById(R.id.activity_personal_data_user_level_edt);
		accountTableRow = (TableRow) findViewById(R.id.activity_personal_data_account_tablerow);
		userLevelTableRow = (TableRow) findViewById(R.id.activity_personal_data_user_level_tablerow);
		selectGenderSpinner = (Spinner) findViewById(R.id.activity_personal_data_select_gender_spinner);
		mHeaderImageView   = (ImageView) findViewById(R.id.activity_personal_data_header);
		
		mUserModelDBApi = new UserModelDBApi(mContext);
		// The user is looked up by the last login id; when none is found the screen goes to login
		// and skips all setup below, so no listener or spinner adapter is attached.
		mUserModel = mUserModelDBApi.getUserByID(mUserPreferences.GetLastLoginUserId());
		
		if (mUserModel == null) {
			gotoLogin();
		} else {
			accountEdt.setText(mUserModel.getAccount() + "");
			// A null gender leaves genderEdt as the layout has it and keeps isBoy at its current
			// value.
			if (mUserModel.getGender() != null) {
				if (mUserModel.getGender() == true) {
					genderEdt.setText(R.string.personal_data_man);
					isBoy = true;
				} else {
					genderEdt.setText(R.string.personal_data_woman);	
					isBoy = false;
				}
			}
			String headerUrl = mUserModel.getHeader_url();
			if (!TextUtils.isEmpty(headerUrl)) {
				ImageLoader.getInstance().displayImage(headerUrl, mHeaderImageView, // 显示图片设置
				  	   new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
				  	   .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
						   .cacheInMemory(true).cacheOnDisk(true).build());
			} else {
				mHeaderImageView.setImageResource(R.drawable.default_head);
			}
			phoneEdt.setText(StringUtil.stringIsNull(mUserModel.getPhone()));
			realnameEdt.setText(StringUtil.stringIsNull(mUserModel.getRealname()));
			addressEdt.setText(StringUtil.stringIsNull (mUserModel.getAddress()));
			emailEdt.setText(StringUtil.stringIsNull   (mUserModel.getEmail()));
			userLevelEdt.setText(mUserModel.getLevel() + "");
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_gender, genders); 
	        selectGenderSpinner.setAdapter(adapter); 
	        // Only the initial position; entering edit mode selects again from isBoy.
	        selectGenderSpinner.setSelection(0);
			
			mHeaderImageView.setOnClickListener(getPhotoClickListener);
			
			// Request number 4 matches case 4 in handleBroadcaster, where a parsed server copy
			// replaces the local model.
			GetUserInfoApi.getInstance(mContext).userInfo(mUserPreferences.GetLastLoginAccount(),
					UserPreferences.getInstance(mContext).GetLastLoginUserId(), 4);
		}
	}
	
	/**
	 * Called for a successful case 3 broadcast: it returns every field to read-only view mode,
	 * copies the edited text and isBoy into mUserModel, saves it with add and stores the phone
	 * with the login preferences.
	 */
	public void successUpdate() {
		accountTableRow.setVisibility(View.VISIBLE);
		userLevelTableRow.setVisibility(View.VISIBLE);
		phoneEdt.setVisibility(View.VISIBLE);
		phoneEdt.setEnabled(false);
		realnameEdt.setEnabled(false);
		addressEdt.setEnabled(false);
		emailEdt.setEnabled(false);
		phoneEdt.setFocusableInTouchMode(false);
		realnameEdt.setFocusableInTouchMode(false);
		addressEdt.setFocusableInTouchMode(false);
		emailEdt.setFocusableInTouchMode(false);
		genderEdt.setVisibility(View.VISIBLE);
		selectGenderSpinner.setVisibility(View.GONE);

		// peekDecorView returns null when the window has no decor view yet, in which case hiding
		// the keyboard is skipped.
		View view = PersonalDataActivity.this.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		initTitleName(R.string.title_activity_personal_data);
		((ImageView)getTitleButton(false)).setImageResource(R.drawable.top_edit_selector);
		
		if (isBoy) {
			genderEdt.setText(R.string.personal_data_man);
		}else {
			genderEdt.setText(R.string.personal_data_woman);	
		}
		
		// The model takes the text as it stands in the fields, not values from the server
		// response.
		mUserModel.setPhone(phoneEdt.getText().toString());
		mUserModel.setRealname(realnameEdt.getText().toString());
		mUserModel.setAddress(addressEdt.getText().toString());
		mUserModel.setEmail(emailEdt.getText().toString());
		if (isBoy) {
			mUserModel.setGender(true);
		}else {
			mUserModel.setGender(false);	
		}
		
		mUserModelDBApi = new UserModelDBApi(mContext);
		mUserModelDBApi.add(mUserModel);
	
        // Keeps the stored user id and password and records the model's phone in the login
        // preferences.
        UserPreferences.getInstance(mContext).setLastLoginAccount(mUserPreferences.GetLastLoginUserId(), 
	  		  mUserPreferences.GetLastLoginPwd(), null, mUserModel.getPhone());
	}

	@Override
	protected void handleErrorUI() {
		
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_personal_data_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.title_activity_personal_data;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			// Each missing extra falls back to -1 or null; a message of -1 matches no case and
			// nothing happens.
			int message = intent.getIntExtra("http_broadcast_message", -1);
			int status  = intent.getIntExtra("http_broadcast_result_status", -1);
			String responseMessage = intent.getStringExtra("http_broadcast_result_message");
			String resonpse = intent.getStringExtra("http_broadcast_success_response");

			switch (message) {
				case 3:
					
					// Status 0 is success and -1 is failure; any other status for this request
					// shows no message.
					if (status == 0) {
						successUpdate();
						ToastUtil.showToast(mContext, Toast.LENGTH_LONG, R.string.update_user_success_info);
						
					} else if (status == -1) {
						// On failure the response body is parsed for a server error message, with
						// a fixed string when parsing yields null.
						ErrorModel errorModel = ErrorModelParse.getInstance().parseNode(resonpse);
						if (errorModel != null) {
							ToastUtil.showToast(mContext, Toast.LENGTH_LONG, errorModel.getMsg());
						} else {
							ToastUtil.showToast(mContext, Toast.LENGTH_LONG, R.string.update_user_failed);
						}
					}
					break;
					
				// Server user info replaces mUserModel only when it parses to a user id above 0;
				// otherwise the previous model object and the fields keep their old values.
				case 4:
					if (status == 0) {
						UserModelParse parse = UserModelParse.getInstance();
						UserModel parsedModel = parse.parseNode(resonpse);
						
						if (parsedModel != null && parsedModel.getUser_id() > 0) {
							mUserModel = parsedModel;
							// The parsed server model carries no usable password, so the stored
							// login password is put back before the model is saved elsewhere.
							mUserModel.setPwd(StringUtil.stringIsNull(mUserPreferences.GetLastLoginPwd()));
							accountEdt.setText(StringUtil.stringIsNull(mUserModel.getAccount()));

							if (mUserModel.getGender() != null) {
								if (mUserModel.getGender() == true) {
									genderEdt.setText(R.string.personal_data_man);
									isBoy = true;
								} else {
									genderEdt.setText(R.string.personal_data_woman);	
									isBoy = false;
								}
							}
							
							String headerUrl = mUserModel.getHeader_url();
							if (!TextUtils.isEmpty(headerUrl)) {
								ImageLoader.getInstance().displayImage(headerUrl, mHeaderImageView, // 显示图片设置
										   new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
										   .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
										   .cacheInMemory(true).cacheOnDisk(true).build());
									  
							} else {
								mHeaderImageView.setImageResource(R.drawable.default_head);
							}
							phoneEdt.setText(StringUtil.stringIsNull  (mUserModel.getPhone()));
							realnameEdt.setText(StringUtil.stringIsNull(mUserModel.getRealname()));
							addressEdt.setText(StringUtil.stringIsNull(mUserModel.getAddress()));
							emailEdt.setText(StringUtil.stringIsNull  (mUserModel.getEmail()));
							userLevelEdt.setText(StringUtil.stringIsNull(mUserModel.getLevel()));
						}
					} else if (status != -1) {
						if (responseMessage != null) {
							ToastUtil.showToast(mContext, Toast.LENGTH_LONG, responseMessage);
						} else {
							ToastUtil.showToast(mContext, Toast.LENGTH_LONG, R.string.get_userinfo_failed);
						}
					}
					break;
					
				case 9:
				
					if (status == 0) {
						UserModelParse parse = UserModelParse.getInstance();
						UserModel userModel = parse.parseNode(resonpse);
						// parseNode can return null, so the header URL is taken only from a parsed
						// model.
						if (userModel != null) {
							mUserModel.setHeader_url(userModel.getHeader_url());
						}
					
						// The model is saved even when parsing returned null, in which case it
						// keeps its previous header URL.
						mUserModelDBApi = new UserModelDBApi(mContext);
						mUserModelDBApi.add(mUserModel);
						
						String headerUrl = mUserModel.getHeader_url();
						if (!TextUtils.isEmpty(headerUrl)) {
							// Unlike the other two image loads, these options set no memory or
							// disk caching.
							ImageLoader.getInstance().displayImage(headerUrl, mHeaderImageView, // 显示图片设置
									  	   new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)
									  	   .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)
									  	   .build());
						} else {
							mHeaderImageView.setImageResource(R.drawable.default_head);
						}
						ToastUtil.showToast(mContext, Toast.LENGTH_LONG, R.string.update_user_success);
					} else if (status == -1) {
						// Failure prefers the broadcast's responseMessage, unlike case 3, which
						// parses the body.
						if (responseMessage != null) {
							ToastUtil.showToast(mContext, Toast.LENGTH_LONG, responseMessage);
						} else {
							ToastUtil.showToast(mContext, Toast.LENGTH_LONG, R.string.update_user_failed);
						}
					}
					break;
					default:
						break;
			}
		}
	}
	/**
	 * 监听后退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) finishes with result code 1; repeats and
		// other keys go to the base class. Returning true consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent successIntent = new Intent(mContext, PersonalActivity.class);
			setResult(1, successIntent);
			
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void initTitleLeftButton() {
		// The back arrow ends the screen with the same result code 1 as the hardware back key.
		setTitleImage(true, true, R.drawable.img_back_stateful, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent successIntent = new Intent(mContext, PersonalActivity.class);
						setResult(1, successIntent);
						finish();
					}
				});
		
	}

	@Override
	protected void initTitleRightButton() {
		setTitleImage(false, true, R.drawable.top_edit_selector, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						isCompile = !isCompile;
						if (isCompile) {
							// Edit mode hides the account and level rows and the phone field, so
							// phone cannot be changed here while name, address and email become
							// editable.
							accountTableRow.setVisibility(View.GONE);
							userLevelTableRow.setVisibility(View.GONE);
							phoneEdt.setVisibility(View.GONE);
							realnameEdt.setEnabled(true);
							addressEdt.setEnabled(true);
							emailEdt.setEnabled(true);
							realnameEdt.setFocusableInTouchMode(true);
							addressEdt.setFocusableInTouchMode(true);
							emailEdt.setFocusableInTouchMode(true);
							genderEdt.setVisibility(View.GONE);
							selectGenderSpinner.setVisibility(View.VISIBLE);
							
							// The spinner reflects isBoy: true selects position 0, false selects
							// position 1.
							if (isBoy) {
								selectGenderSpinner.setSelection(0);
							} else {
								selectGenderSpinner.setSelection(1);
							}
							// Moves the cursor to the end of the phone text even though the field
							// is hidden in this mode.
							phoneEdt.setSelection(phoneEdt.getText().length()); // 获取焦点
							initTitleName(R.string.title_activity_personal_edit_data);
							((ImageView)getTitleButton (false)).setImageResource(R.drawable.top_edit_complete_selector);
						} else {
							// A refused check leaves the screen in edit mode, so the next tap checks
							// and sends again.
							if (check(phoneEdt.getText().toString(),realnameEdt.getText().toString())) {
								showProgressBar(R.string.loading);
								
								// isBoy is taken from the spinner before sending, so successUpdate
								// later writes this choice into the model.
								if (selectGenderSpinner.getSelectedItemPosition() == 0) {
									isBoy = true;
								} else {
									isBoy = false;
								}
								// Account and id come from UserPreferences; request number 3
								// routes the result to case 3 in handleBroadcaster.
								UpdateUserApi.getInstance(mContext).updateUser(UserPreferences.getInstance(mContext).GetLastLoginAccount(),
					    				UserPreferences.getInstance(mContext).GetLastLoginUserId(),emailEdt.getText().toString(),
				    					addressEdt.getText().toString(),realnameEdt.getText().toString(),
				                        isBoy,phoneEdt.getText().toString(), 3);
							} else {
								isCompile = true;
							}
						}
					}
				});
	}
	
	/**
	 * 检查号码和昵称
	 */
	private boolean check(String phone, String nickName) {
		// Phone passes when empty or valid. Name fails above 5 characters, e.g. "abcdef" (length
		// 6) toasts and returns false. Phone is tested first, so only one message shows at a time.
		if ((phone != null) && (phone.length() > 0) && !ExpressionUtil.isValidPhoneNum(phone)) {
			AlertDialogUtil.showErrorDialog(mContext,R.string.account_check_phone_error);
		} else if (nickName != null && nickName.length() > 5) {
			realnameEdt.setFocusable(true);
			ToastUtil.showToast(mContext, Toast.LENGTH_SHORT, R.string.login_nick_name_len);
		} else {
			return true;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; any other result, cancel included, skips both the upload and
		// the super call.
		if (-1 == resultCode) {
			String cropImagePath;
			switch (requestCode) {
				case 1:
					// The camera path reads the location saved in GetPhotoUtil.mCropImagePath,
					// then clears that static field so a later result does not reuse it.
					cropImagePath = GetPhotoUtil.takePhotoResult(GetPhotoUtil.mCropImagePath);
					GetPhotoUtil.mCropImagePath = null;
					if (cropImagePath != null) {
						mCropImagePath = cropImagePath;
						showProgressBar(R.string.loading);
						// Uploads with request number 9, which case 9 in handleBroadcaster
						// handles; a null path means nothing is sent and no progress bar appears.
						UpdateUserImgApi.getInstance(mContext).updateUserImg(mUserPreferences.GetLastLoginUserId(), mUserPreferences.GetLastLoginAccount(),null,null,cropImagePath,9);
					}
					break;
				case 2:
					// The gallery path takes the location from the returned intent instead of the
					// static field, which is cleared all the same.
					cropImagePath = GetPhotoUtil.getPhotoResult(this, data);
					GetPhotoUtil.mCropImagePath = null;
					if (cropImagePath != null) {
						mCropImagePath = cropImagePath;
						showProgressBar(R.string.loading);
						UpdateUserImgApi.getInstance(mContext).updateUserImg(mUserPreferences.GetLastLoginUserId(), mUserPreferences.GetLastLoginAccount(),null,null,cropImagePath,9);
					}
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private View.OnClickListener getPhotoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The dialog's choice returns through onActivityResult, which fills mCropImagePath
			// only when a path comes back.
			mCropImagePath = new String();
			GetPhotoUtil.showGetPhotoDialog(PersonalDataActivity.this);
		}
	};
}
