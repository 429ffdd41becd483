/*
 * Shows a profile menu that adds a balance section with points and two money amounts. The flow
 * otherwise matches a plain profile screen: onCreate binds views and listeners, and updateData
 * fills the header from the stored user record on creation and on every onStart. Each onResume
 * calls getBalance, which asks AmountApi for the amount under message code 41 when a login is
 * present. The answer arrives as a broadcast, which handleBroadcaster passes to refreshList on
 * code 41. refreshList parses it into an AmountModel and fills the points, money labels and claim
 * icon. A RESULT_OK return for request code CASH also re-requests the balance. Most rows send
 * logged-out users to LoginActivity.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.common.bean.ADInfo;
import com.talnotra.xumguiyang.db.model.AmountModel;
import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.http.api.AmountApi;
import com.talnotra.xumguiyang.http.parse.AmountModelParse;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.SettingActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MyFavoriteActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.HelpGuideActivity;

public class OtherNewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult compares against before refreshing the balance.
	 */
	private static final int CASH = 119;
	private RelativeLayout settingRelativeLy;
	private LinearLayout messageRelativeLy;
	private LinearLayout mWithdrawalsLayout;
	private RelativeLayout collectRelativeLy;
	private RelativeLayout communityRelativeLy;
	private RelativeLayout appaboutRelativeLy;
	private LinearLayout personalHomepageRelativeLy;
	private LinearLayout personalHomepageRelativeLy1;

	/*	二维码  */
	private RelativeLayout mQrcodeLayout;
	private RelativeLayout mQrcodeScanLayout;
	
	/**
	 * These two labels and the claim icon below are filled only by refreshList from the parsed
	 * balance.
	 */
	private TextView mTextView_dlqje;
	private TextView mTextView_yjlqje;
	private ImageView mImageView_qt;
	
	private UserModelDBApi mUserModelDBApi;
	private UserModel mUserModel;

	private TextView userIdTxt;
	private TextView userLevelTxt;
	private ImageView userHeaderImg;

	private RelativeLayout mMessageLayout;
	private RelativeLayout mMyblankLayout;
	private RelativeLayout mMoneyDetailLayout;
	private TextView mMoneyDetailTxt;
	private TextView mMoneyTextVew;
    
	private RelativeLayout mPeopleInfoLayout;
	/**
	 * Balance block: getBalance hides it when logged out, and refreshList shows it once a balance
	 * parses.
	 */
	private RelativeLayout mRelativeLayout_tx;
	private RelativeLayout mRelativeLayout_mycase;

	
	/**
	 * Shared by every onClick branch, and each branch overwrites it before calling startActivity.
	 */
	private Intent intent;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_new);
		initTitle();
		initView();
	}

	public void initView(){
		mTextView_dlqje = (TextView) findViewById(R.id.activity_other_new_dlqjlje_txt);
		mTextView_yjlqje = (TextView) findViewById(R.id.activity_other_new_ljlqje_txt);
		mImageView_qt = (ImageView) findViewById(R.id.activity_other_new_lqjl);
		settingRelativeLy = (RelativeLayout)findViewById(R.id.activity_other_new_setting_relatively);
		appaboutRelativeLy = (RelativeLayout)findViewById(R.id.activity_other_new_appabout_relatively);
		messageRelativeLy = (LinearLayout)findViewById(R.id.activity_other_new_message_layout);
		collectRelativeLy = (RelativeLayout)findViewById(R.id.activity_other_new_collect_relatively);
		communityRelativeLy = (RelativeLayout)findViewById(R.id.activity_other_new_community_relatively);
		personalHomepageRelativeLy = (LinearLayout)findViewById(R.id.activity_other_new_personal_homepage_layout);
		personalHomepageRelativeLy1 = (LinearLayout)findViewById(R.id.activity_other_new_personal_homepage_layout1);
		mWithdrawalsLayout = (LinearLayout)findViewById(R.id.activity_other_new_withdrawals_layout);
		userIdTxt = (TextView)findViewById(R.id.activity_personal_other_new_id_txt);
		userLevelTxt = (TextView)findViewById(R.id.activity_personal_other_new_level_txt);
		mMoneyDetailTxt = (TextView)findViewById(R.id.activity_other_new_money_detail);
		mMoneyTextVew = (TextView)findViewById(R.id.activity_other_new_money_content);
		userHeaderImg = (ImageView)findViewById(R.id.activity_personal_other_new_header_img);
		mPeopleInfoLayout = (RelativeLayout)findViewById(R.id.activity_personal_other_new_info_layout);
		mQrcodeScanLayout = (RelativeLayout)findViewById(R.id.activity_other_new_qrcode_relatively);
		mQrcodeLayout = (RelativeLayout)findViewById(R.id.activity_other_new_qrcode_layout);
		mMessageLayout = (RelativeLayout)findViewById(R.id.activity_other_new_message_relatively);
		mMyblankLayout = (RelativeLayout)findViewById(R.id.activity_other_new_bank_relatively);
		mMoneyDetailLayout = (RelativeLayout)findViewById(R.id.activity_other_new_money_relatively);
		mRelativeLayout_tx = (RelativeLayout)findViewById(R.id.activity_other_new_tx);
		mRelativeLayout_mycase = (RelativeLayout)findViewById(R.id.activity_other_new_mycase_relatively);
		settingRelativeLy.setOnClickListener(this);
		collectRelativeLy.setOnClickListener(this);
		messageRelativeLy.setOnClickListener(this);
		communityRelativeLy.setOnClickListener(this);
		appaboutRelativeLy.setOnClickListener(this);
		mQrcodeScanLayout.setOnClickListener(this);
		personalHomepageRelativeLy.setOnClickListener(this);
		mPeopleInfoLayout.setOnClickListener(this);
		mQrcodeLayout.setOnClickListener(this);
		mMessageLayout.setOnClickListener(this);
		mMyblankLayout.setOnClickListener(this);
        mWithdrawalsLayout.setOnClickListener(this);
        personalHomepageRelativeLy1.setOnClickListener(this);
        mMoneyDetailTxt.setOnClickListener(this);
        mImageView_qt.setOnClickListener(this);
        mRelativeLayout_mycase.setOnClickListener(this);
		// The balance block is not touched here, because getBalance on the following onResume
		// hides it for a logged-out user.
		if (mUserPreferences.isNeedLogin()) {
			userHeaderImg.setImageResource(R.drawable.default_head);
			userIdTxt.setText(R.string.click_login);
			userLevelTxt.setVisibility(View.GONE);
		} else {
			updateData();
		}
	}
	
	/**
	 * The level label is made visible here, but its text comes later from refreshList, which puts
	 * the points total in it.
	 */
	public void updateData(){
		mUserModelDBApi = new UserModelDBApi(mContext);
		long username = mUserPreferences.GetLastLoginUserId();
		mUserModel = mUserModelDBApi.getUserByID(username);
		if(mUserModel!=null){
			userLevelTxt.setVisibility(View.VISIBLE);
			String headerUrl = mUserModel.getHeader_url();
			if(!TextUtils.isEmpty(headerUrl)){
			    // default_head covers three cases: while loading, for an empty URI, and on
			    // failure.
			    ImageLoader.getInstance().displayImage(headerUrl, userHeaderImg, new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head)  
                		 .showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head)  
			             .build());
			}else{
				userHeaderImg.setImageResource(R.drawable.default_head);
			}
			// The real name wins when it is non-null and non-empty, and otherwise the account is
			// shown.
			if(mUserModel.getRealname()!=null&&mUserModel.getRealname().length()>0){
				userIdTxt.setText(mUserModel.getRealname());
			}else{
				userIdTxt.setText(mUserModel.getAccount());
			}
		}else {
			userHeaderImg.setImageResource(R.drawable.default_head);
			userIdTxt.setText(R.string.click_login);
			userLevelTxt.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onStart() {

		updateData();
		super.onStart();
	}
	/**
	 * The code 41 passed here must match the case in handleBroadcaster, or the reply is never
	 * applied to the views.
	 */
	private void getBalance() {
		if(mUserPreferences.isNeedLogin()){
			mRelativeLayout_tx.setVisibility(View.GONE);
		}else {
			AmountApi.getInstance(mContext).getAmount(mUserPreferences.GetLastLoginUserId(), 41);
		}
	}
	/**
	 * Runs on every resume, so the balance is re-requested after returning from the withdrawal,
	 * bank card or detail screens.
	 */
	@Override
	public void onResume() {
		getBalance();
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both conditions must hold, so a cancelled result or any other request code leaves the
		// shown balance as it is.
		if(resultCode == RESULT_OK&&requestCode == CASH){
			getBalance();
		}
	}
	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_other_new_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.peoplenote;
	}

	/**
	 * A missing message code reads as -1 and a missing result reads as false, so a broadcast
	 * without these extras is ignored or treated as a failure.
	 */
	@Override
	protected void handleBroadcaster(Intent intent) {

		if (intent != null) {
			int message = intent.getIntExtra(
					"http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra(
					"http_broadcast_result", false);
			String resonpse = intent
					.getStringExtra("http_broadcast_success_response");

			switch (message) {
			case 41:
				refreshList(status, resonpse);
				break;
			default:
				break;
			}
		}
	
	}
	/**
	 * The progress bar is hidden before the status is checked. A failed request, or a response
	 * that parses to null, leaves every balance view unchanged.
	 */
	private void refreshList(boolean status, String resonpse){
    	hideProgressBar();

    	if (status) {
    		AmountModel noteListModel = AmountModelParse.getInstance()
   					.parseNode(resonpse);
    		if(noteListModel!=null){
    			mRelativeLayout_tx.setVisibility(View.VISIBLE);
    			// The level label is reused for the points total, with a fixed prefix.
    			userLevelTxt.setText("积分:"+noteListModel.getIntegral());
				mTextView_dlqje.setText("¥"+noteListModel.getReceiveMoney());
				mTextView_yjlqje.setText("¥"+noteListModel.getAmountMoney());
				// This is an exact string comparison with "0". For example, "12.50" shows the
				// claim icon with the label "¥12.50", "0" hides the icon, and "0.00" shows it
				// because it is not equal to "0".
				if(!"0".equals(noteListModel.getReceiveMoney())){
					mImageView_qt.setVisibility(View.VISIBLE);
				}else{
					mImageView_qt.setVisibility(View.GONE);
				}
    		}
    	}
	}
	@Override
	protected void initTitleLeftButton() {

	}

	@Override
	protected void initTitleRightButton() {

	}

	@Override
	public void onClick(View v) {
		// Every branch except about, settings and the two QR rows checks the login first and sends
		// logged-out users to LoginActivity.
		switch (v.getId()) {
		case R.id.activity_personal_other_new_info_layout:
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(mContext, PersonalActivity.class);
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_new_money_detail://账户明细
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(mContext, MoneyDetailActivity.class);
				// The detail screen receives the text currently displayed in mMoneyTextVew, not a
				// freshly fetched value.
				intent.putExtra("MONEYDETAIL", mMoneyTextVew.getText().toString());
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_new_withdrawals_layout://提现
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(mContext, WithdrawalsActivity.class);
				startActivity(intent);
			}
			
			break;	
		case R.id.activity_other_new_personal_homepage_layout:
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(mContext, MyInfoActivity.class);
				// MYITEMSTYPE is true for this row and for the mycase row, and false for the
				// second homepage row.
				intent.putExtra("MYITEMSTYPE", true);
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_new_personal_homepage_layout1:
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(mContext, MyInfoActivity.class);
				intent.putExtra("MYITEMSTYPE", false);
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_new_message_layout:
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(mContext, NoteSearchActivity.class);
				startActivity(intent);
			}
			break;	
		// The claim icon opens the same WithdrawalsActivity as the withdrawals row.
		case R.id.activity_other_new_lqjl://提现
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(mContext, WithdrawalsActivity.class);
				startActivity(intent);

			}
			break;	
		case R.id.activity_other_new_mycase_relatively:
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(mContext, MyInfoActivity.class);
				intent.putExtra("MYITEMSTYPE", true);
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_new_message_relatively:
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				// Opens MyJobActivity with MYITEMSTYPE false.
				intent = new Intent(mContext, MyJobActivity.class);
				intent.putExtra("MYITEMSTYPE", false);
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_new_bank_relatively:
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(mContext, BlankCarListActivity.class);
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_new_community_relatively:
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				// The progress bar is shown before ActivityBindingWeChat starts, and within this
				// class only refreshList hides it.
				showProgressBar(R.string.loading);
				intent = new Intent(mContext, ActivityBindingWeChat.class);
				startActivity(intent);
			}
			break;	
		case R.id.activity_other_new_collect_relatively:
			if(mUserPreferences.isNeedLogin()){
				intent = new Intent(mContext,LoginActivity.class);
				startActivity(intent);
			}else {
				
				intent = new Intent(mContext, MyFavoriteActivity.class);
				intent.putExtra("NOTETYPE", 4);
				startActivity(intent);
			}
			break;				
		// The help page opens without a login check.
		case R.id.activity_other_new_appabout_relatively:
			ADInfo urlModel = new ADInfo();
			// Help page entry built locally and passed whole as the helpGuide extra. The id and
			// title travel with it.
			urlModel.setId(2);
			urlModel.setFilePath("http://app.portal.example/bxp/help/help.html");
			urlModel.setTitle(getString(R.string.jlfwjlgz));
			intent = new Intent(mContext, HelpGuideActivity.class);
			intent.putExtra("helpGuide",
					urlModel);
			startActivity(intent);
			break;	
		
		// The scan row only shows the overlay, and tapping the overlay only hides it, so repeated
		// taps change nothing.
		case R.id.activity_other_new_qrcode_relatively:
			if(mQrcodeLayout.getVisibility() == View.GONE){
				mQrcodeLayout.setVisibility(View.VISIBLE);
		     }
			break;
		case R.id.activity_other_new_setting_relatively:
			intent = new Intent(mContext, SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.activity_other_new_qrcode_layout:
			if(mQrcodeLayout.getVisibility() == View.VISIBLE){
				mQrcodeLayout.setVisibility(View.GONE);
		     }
			break;
		default:
			break;
		}
	}

}
