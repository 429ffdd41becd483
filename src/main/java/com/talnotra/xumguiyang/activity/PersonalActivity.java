/*
 * Shows the signed-in user's profile, links to their sub-screens and handles logout. updateData
 * reads the last logged-in user from the local database and fills the name, level, gender icon and
 * header image; it runs on create and again when a screen started for result returns code 1. The
 * title's right button opens a confirm dialog whose OK path sends an exit request tagged 42; the
 * reply arrives as a broadcast in handleBroadcaster, which on success logs off locally and
 * replaces this screen with the login screen. Each row click starts its own activity, some with a
 * NOTETYPE extra.
 */
package com.talnotra.xumguiyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.http.api.ExitApi;
import com.talnotra.xumguiyang.util.StringUtil;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UserPreferences;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.SettingActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyFavoriteActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyThingActivity;

public class PersonalActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView userIdTxt;
	private TextView userLevelTxt;
	private RelativeLayout dataRelativeLy;
	private RelativeLayout replyRelativeLy;
	private RelativeLayout reportRelativeLy;
	private RelativeLayout collectRelativeLy;
	private RelativeLayout settingRelativeLy;
	private ImageView userHeaderImg;
	private ImageView genderImg;
	
	/**
	 * Recreated on each updateData call; mUserModel holds the last row read, or null when no user
	 * matched.
	 */
	private UserModelDBApi mUserModelDBApi;
	private UserModel mUserModel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so it is already true while the base class runs its own
		// setup; handleBroadcaster relies on broadcasts reaching this screen.
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		initTitle();
		initView();
		updateData();
	}

	public void initView() {
		userIdTxt = (TextView) findViewById(R.id.activity_personal_user_id_txt);
		userLevelTxt = (TextView) findViewById(R.id.activity_personal_user_level_txt);
		genderImg = (ImageView) findViewById(R.id.activity_personal_gender_img);
		userHeaderImg = (ImageView) findViewById(R.id.activity_personal_user_header_img);
		dataRelativeLy = (RelativeLayout) findViewById(R.id.activity_personal_data_relatively);
		replyRelativeLy = (RelativeLayout) findViewById(R.id.activity_personal_reply_relatively);
		reportRelativeLy = (RelativeLayout) findViewById(R.id.activity_personal_report_relatively);
		collectRelativeLy = (RelativeLayout) findViewById(R.id.activity_personal_collect_relatively);
		settingRelativeLy = (RelativeLayout) findViewById(R.id.activity_personal_setting_relatively);
		dataRelativeLy.setOnClickListener(this);
		replyRelativeLy.setOnClickListener(this);
		reportRelativeLy.setOnClickListener(this);
		collectRelativeLy.setOnClickListener(this);
		settingRelativeLy.setOnClickListener(this);
	}

	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_personal_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.title_activity_personal;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			// Missing extras fall back to -1, false and null, so an intent without a message code
			// takes the default branch and does nothing.
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean result = intent.getBooleanExtra("http_broadcast_result", false);
			String responseMessage = intent.getStringExtra("http_broadcast_result_message");
			Intent _intent = null;
			switch(message){
			// 42 is the code exit_user passes to ExitApi, so this case handles the reply to that
			// logout request.
			case 42:
				if(result){
					// Local logoff happens before the login screen opens, and finish removes this
					// screen so back does not return to a signed-out profile.
					UserPreferences.getInstance(mContext).logoff();
					_intent = new Intent(mContext,LoginActivity.class);
					startActivity(_intent);
					finish();
				}else{
					// On failure the server's message is shown and the user stays on this screen,
					// still signed in.
					ToastUtil.showToast(mContext, 0, responseMessage);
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
		// The right title button shows the logout icon and asks for confirmation instead of
		// exiting at once.
		setTitleImage(false, true, R.drawable.logout_stateful,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogShow();
					}
				});
	}
	
	private void dialogShow() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
				R.style.alertDialog);
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.module_dialog_info_layout, null);
		TextView title = (TextView) v.findViewById(R.id.module_dialog_info_title);
		TextView content = (TextView) v.findViewById(R.id.module_dialog_info_text);
		title.setText(R.string.logout_account_manager);
		content.setText(R.string.logout_btn_logout);
		Button btn_sure = (Button) v.findViewById(R.id.module_dialog_info_ok_btn);
		Button btn_cancel = (Button) v.findViewById(R.id.module_dialog_info_clean_btn);
        // AlertDialog installs its own content when first shown, so the custom layout is set on
        // the window only after show().
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(v);
		// dialog is final so both listeners can close it; OK closes it and starts logout, cancel
		// only closes it.
		btn_sure.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null)
							dialog.dismiss();
						exit_user();
					}
				});
		btn_cancel.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();						
					}
				});
		
	}
	
	
	private void exit_user(){
			// Progress is shown while the request runs; the outcome is handled asynchronously in
			// handleBroadcaster under code 42.
			showProgressBar(R.string.exiting);
			ExitApi.getInstance(mContext).exit(
					mUserPreferences.GetLastLoginUserId(),
					42);
	}
	
	public void updateData() {
		mUserModelDBApi = new UserModelDBApi(mContext);
		// Looks up the user id stored at the last login; if no row matches, every view keeps what
		// the layout set.
		mUserModel = mUserModelDBApi.getUserByID(mUserPreferences.GetLastLoginUserId());
		if (mUserModel != null) {
			String headerUrl = mUserModel.getHeader_url();
			// A null or empty URL skips the loader and sets the default head directly; otherwise
			// the same default covers loading, empty and failed loads, and the image is cached in
			// memory and on disk.
			if(!TextUtils.isEmpty(headerUrl)){
				ImageLoader.getInstance().displayImage(headerUrl,
						userHeaderImg, 
						new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.default_head)
								.showImageForEmptyUri(R.drawable.default_head)
								.showImageOnFail(R.drawable.default_head)
								.cacheInMemory(true).cacheOnDisk(true).build());
			}else{
				userHeaderImg.setImageResource(R.drawable.default_head);
			}
			// The real name wins when non-empty; otherwise the account name is shown.
			if (mUserModel.getRealname() != null && mUserModel.getRealname().length() > 0) {
				userIdTxt.setText(mUserModel.getRealname());
			} else {
				userIdTxt.setText(mUserModel.getAccount());
			}
			userLevelTxt.setText(StringUtil.stringIsNull(mUserModel.getLevel()));
			// Gender is a nullable Boolean: null leaves the icon from the layout, true shows the
			// man icon, false the woman icon.
			if(mUserModel.getGender() != null){
				if(mUserModel.getGender()){
					genderImg.setImageResource(R.drawable.personal_man);
				}else{
					genderImg.setImageResource(R.drawable.personal_woman);
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any activity started for result here that
		// returns 1 triggers a reload; the data screen is the only one started that way in this
		// class.
		switch (resultCode) {
		case 1:
			updateData();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Each list screen gets its own NOTETYPE: 6 for reports, 5 for replies, 4 for collections;
		// settings gets none.
		switch (v.getId()) {
			case R.id.activity_personal_data_relatively:
				intent = new Intent(this, PersonalDataActivity.class);
				// Started for result so that returning with code 1 reloads the profile shown here.
				startActivityForResult(intent, 0);
				break;
			case R.id.activity_personal_report_relatively:
				intent = new Intent(this,MyThingActivity.class);
				// NoteListActivity picks its list by NOTETYPE: 5 for replies; reports and collections
				// are the program's MyThingActivity and MyFavoriteActivity.
				intent.putExtra("NOTETYPE", 6);
				startActivity(intent);
				break;
			case R.id.activity_personal_reply_relatively:
				intent = new Intent(this,NoteListActivity.class);
				intent.putExtra("NOTETYPE", 5);
				startActivity(intent);
				break;
			case R.id.activity_personal_collect_relatively:
				intent = new Intent(this,MyFavoriteActivity.class);
				intent.putExtra("NOTETYPE", 4);
				startActivity(intent);
				break;
			case R.id.activity_personal_setting_relatively:
				intent = new Intent(this,SettingActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
