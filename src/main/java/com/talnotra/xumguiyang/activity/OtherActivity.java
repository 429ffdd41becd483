/*
 * Shows a profile menu screen. It fills a header from the locally stored user record and sends
 * taps on its rows to other screens. onCreate inflates the layout, sets up the title through the
 * BaseActivity hooks, then binds each view and registers this activity as the click listener.
 * updateData looks up the record for the last-login id through UserModelDBApi and fills the
 * header. It runs from initView when a login is present, and again on every onStart, so the header
 * is current after returning from the login or profile screens. onClick sends logged-out users to
 * LoginActivity for rows tied to an account, and toggles a QR overlay for the two QR rows.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.cache.ImageDownloader;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.util.StringUtil;
import com.talnotra.xumguiyang.util.UserPreferences;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.SettingActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyFavoriteActivity;

/**
 * A single listener serves every tappable row, and the switch in onClick picks the branch by view
 * id, so a new row needs both a setOnClickListener call and a matching case.
 */
public class OtherActivity extends BaseActivity implements View.OnClickListener {

	private TextView homepageTxt;
	private RelativeLayout settingRelativeLy;
	private LinearLayout messageRelativeLy;
	private RelativeLayout collectRelativeLy;
	private RelativeLayout communityRelativeLy;
	private RelativeLayout appaboutRelativeLy;
	private LinearLayout personalHomepageRelativeLy;

	/**
	 * The scan row only shows this overlay, and tapping the overlay itself only hides it.
	 */
	private RelativeLayout mQrcodeLayout;
	private RelativeLayout mQrcodeScanLayout;

	/**
	 * Both are replaced on each updateData call, and mUserModel is null when no stored record
	 * matches the last-login id.
	 */
	private UserModelDBApi mUserModelDBApi;
	private UserModel mUserModel;

	private TextView userIdTxt;
	private TextView userLevelTxt;
	private ImageView userHeaderImg;

	private RelativeLayout mPeopleInfoLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class's
		// onCreate runs.
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		// The layout must be inflated before initTitle and initView, because both look up views in
		// it.
		setContentView(R.layout.activity_other);
		initTitle();
		initView();
	}
	
	public void initView(){
		homepageTxt = (TextView) findViewById(R.id.activity_other_personal_homepage_txt);
		settingRelativeLy = (RelativeLayout)findViewById(R.id.activity_other_setting_relatively);
		appaboutRelativeLy = (RelativeLayout)findViewById(R.id.activity_other_appabout_relatively);
		messageRelativeLy = (LinearLayout)findViewById(R.id.activity_other_message_layout);
		collectRelativeLy = (RelativeLayout)findViewById(R.id.activity_other_collect_relatively);
		communityRelativeLy = (RelativeLayout)findViewById(R.id.activity_other_community_relatively);
		personalHomepageRelativeLy = (LinearLayout)findViewById(R.id.activity_other_personal_homepage_layout);
		userIdTxt = (TextView)findViewById(R.id.activity_personal_other_id_txt);
		userLevelTxt = (TextView)findViewById(R.id.activity_personal_other_level_txt);
		userHeaderImg = (ImageView)findViewById(R.id.activity_personal_other_header_img);
		mPeopleInfoLayout = (RelativeLayout)findViewById(R.id.activity_personal_other_info_layout);
		mQrcodeScanLayout = (RelativeLayout)findViewById(R.id.activity_other_qrcode_relatively);
		mQrcodeLayout = (RelativeLayout)findViewById(R.id.activity_other_qrcode_layout);
		settingRelativeLy.setOnClickListener(this);
		collectRelativeLy.setOnClickListener(this);
		messageRelativeLy.setOnClickListener(this);
		communityRelativeLy.setOnClickListener(this);
		appaboutRelativeLy.setOnClickListener(this);
		mQrcodeScanLayout.setOnClickListener(this);
		personalHomepageRelativeLy.setOnClickListener(this);
		mPeopleInfoLayout.setOnClickListener(this);
		mQrcodeLayout.setOnClickListener(this);
		
		// Logged-out state shows the default head and the login prompt, and hides the level,
		// without touching the database.
		if (mUserPreferences.isNeedLogin()) {
			userHeaderImg.setImageResource(R.drawable.default_head);
			userIdTxt.setText(R.string.click_login);
			userLevelTxt.setVisibility(View.GONE);
		} else {
			userLevelTxt.setVisibility(View.VISIBLE);
			updateData();
		}
	}
	
	public void updateData(){
		mUserModelDBApi = new UserModelDBApi(mContext);
		// Despite its name, this holds the numeric id of the last login and is used as the
		// database key.
		long username = mUserPreferences.GetLastLoginUserId();
		mUserModel = mUserModelDBApi.getUserByID(username);
		if(mUserModel!=null){
			String headerUrl = mUserModel.getHeader_url();
			ImageDownloader imageDownloader = new ImageDownloader(mContext);
			// A stored path containing "user/images" is prefixed with one host, and any other
			// value is treated as a file name under a fixed face-image folder on another host. For
			// example, "a.png" becomes that folder plus "a.png". default_head is passed as the
			// third argument in both cases.
			if(!TextUtils.isEmpty(headerUrl)){
				if(headerUrl.contains("user/images")){
					headerUrl = "http://203.0.113.10:8075"+headerUrl;
					imageDownloader.download(headerUrl, userHeaderImg, R.drawable.default_head);
				}else{
					headerUrl  = "http://app.portal.example/bxp/r/cms/www/blue/bbs_member/img/face/"+headerUrl;
					imageDownloader.download(headerUrl, userHeaderImg, R.drawable.default_head);
			    }
			}else{
				userHeaderImg.setImageResource(R.drawable.default_head);
			}
			// Account and level both pass through StringUtil.stringIsNull before display.
			userIdTxt.setText(StringUtil.stringIsNull(mUserModel.getAccount()));
			userLevelTxt.setText(StringUtil.stringIsNull(mUserModel.getLevel()));
			userLevelTxt.setVisibility(View.VISIBLE);
		}else {
			userHeaderImg.setImageResource(R.drawable.default_head);
			userIdTxt.setText(R.string.click_login);
			userLevelTxt.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onStart() {

		// Runs on every start, not only the first, so the header picks up a login or profile
		// change made in another screen. On first launch it runs after initView's own call.
		updateData();
		super.onStart();
	}
	@Override
	protected void handleErrorUI() {

	}
	
	@Override
	protected int getTitleViewResId() {
		return R.id.activity_other_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.peoplenote;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {

	}

	@Override
	protected void initTitleLeftButton() {

	}

	@Override
	protected void initTitleRightButton() {

	}

	@Override
	public void onClick(View v) {
		// Rows for the personal page, homepage, message and favorites check the login state at tap
		// time, so a login finished elsewhere is honored without recreating this screen.
		switch (v.getId()) {

		case R.id.activity_personal_other_info_layout:
			if(UserPreferences.getInstance(mContext).isNeedLogin()){
				Intent intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(mContext, PersonalActivity.class);
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_personal_homepage_layout:
			if(UserPreferences.getInstance(mContext).isNeedLogin()){
				Intent intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(mContext, NoteSearchActivity.class);
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_message_layout:
			if(UserPreferences.getInstance(mContext).isNeedLogin()){
				Intent intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				Intent intent = new Intent(mContext, MessageListActivity.class);
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_community_relatively:
			// Community, about, settings and the QR rows open without a login check.
			Intent communityIntent = new Intent(mContext, NoteListActivity.class);
			communityIntent.putExtra("NOTETYPE", 1);
			startActivity(communityIntent);
			break;	
		case R.id.activity_other_collect_relatively:
			if(UserPreferences.getInstance(mContext).isNeedLogin()){
				Intent intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				
				Intent intent = new Intent(mContext, MyFavoriteActivity.class);
				// the collections (NOTETYPE 4) are the program's MyFavoriteActivity
				intent.putExtra("NOTETYPE", 4);
				startActivity(intent);
			}
			break;				
		case R.id.activity_other_appabout_relatively:
			Intent intent2 = new Intent(mContext, com.talnotra.xumguiyang.mvp.ui.activity.AboutActivity.class);
			startActivity(intent2);
			break;	
		
		case R.id.activity_other_qrcode_relatively:
			// Each QR branch only changes visibility from the opposite state, so a repeated tap
			// leaves the overlay as it is.
			if(mQrcodeLayout.getVisibility() == View.GONE){
				mQrcodeLayout.setVisibility(View.VISIBLE);
		     }
			break;
		case R.id.activity_other_setting_relatively:
			Intent setIntent = new Intent(mContext, SettingActivity.class);
			startActivity(setIntent);
			break;
		case R.id.activity_other_qrcode_layout:
			if(mQrcodeLayout.getVisibility() == View.VISIBLE){
				mQrcodeLayout.setVisibility(View.GONE);
		     }
			break;
		default:
			break;
		}
	}

}
