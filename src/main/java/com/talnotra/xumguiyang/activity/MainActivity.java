/*
 * Hosts the app's bottom tab screen and the work around it: five tabs, a pop-up add menu for new
 * posts, the back-key exit rule, an update check and a single location fix. onStart asks
 * GetUpdateApkApi for an update check under message id 17, and the answer comes back as a
 * broadcast that APPBroadcasterReciever handles on mHandler; if a download url is present, it
 * opens the update dialog. addTabs registers that receiver and starts location through the
 * MyApplication stored in app, and MyLocationListenner saves the fix into UserPreferences.
 * isClickAdd is shared by the menu toggle, the back key and the post buttons.
 */
package com.talnotra.xumguiyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.service.DbService;
import com.talnotra.xumguiyang.http.HttpConstant;
import com.talnotra.xumguiyang.http.api.GetUpdateApkApi;
import com.talnotra.xumguiyang.http.parse.VersionUpdateParse;
import com.talnotra.xumguiyang.util.AppUpdateService;
import com.talnotra.xumguiyang.util.FileUtil;
import com.talnotra.xumguiyang.util.SystemIntentsUtil;
import com.talnotra.xumguiyang.util.SystemUtil;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.talnotra.xumguiyang.util.UserPreferences;
import com.talnotra.xumguiyang.util.Utils;

public class MainActivity extends BaseTabActivity {

	private APPBroadcasterReciever mAppBroadcasterReciever;
	protected UserPreferences mUserPreferences = null;
	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
	 * exits.
	 */
	private long exitTime = 0;
	private DbService mService;
	/**
	 * True while the add menu is open. Only changeMainAddMenu flips it, and dispatchKeyEvent reads
	 * it to decide what the back key does.
	 */
	private boolean isClickAdd = false;
	private RelativeLayout mAddMenuLayout = null;
	private ImageView mAddMenuImageView = null;
	private ImageView mNoticePostingImageView = null;
	private ImageView mNoticePictureImageView = null;
	private ImageView mNoticeCameraImageView = null;
	private ImageView mNoticeVoiceImageView = null;
	private ImageView mNoticeVideoImageView = null;
	private Boolean mBound;
	/**
	 * Cached tab view at index 2, looked up on the first toggle of the add menu.
	 */
	private View mAddMenuTab = null;
	protected MyApplication app = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mUserPreferences = UserPreferences.getInstance(this);
		 // Push service is started with the api_key meta value read from the app's manifest
		 // metadata.
		 PushManager.startWork(getApplicationContext(),
				 0,
		 Utils.getMetaValue(this, "api_key"));
		getScreenSize();
		initData();
		init();
	}

	private void initData() {
		// Marks the app as entered. No earlier value is checked.
		mUserPreferences.setFirstEntryApp(true);
	}

	private void init() {
		app = (MyApplication) this.getApplication();
		mAddMenuLayout = (RelativeLayout) findViewById(R.id.main_menu_layout);
		mAddMenuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMainAddMenu();
			}
		});

		mAddMenuImageView = (ImageView) findViewById(R.id.main_menu_image);
		mAddMenuImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMainAddMenu();
			}
		});

		mNoticePostingImageView = (ImageView) findViewById(R.id.main_notice_posting);
		mNoticePictureImageView = (ImageView) findViewById(R.id.main_notice_picture);
		mNoticeCameraImageView = (ImageView) findViewById(R.id.main_notice_camera);
		mNoticeVoiceImageView = (ImageView) findViewById(R.id.main_notice_voice);
		mNoticeVideoImageView = (ImageView) findViewById(R.id.main_notice_video);

		mNoticePostingImageView.setOnClickListener(new MyOnClickListener(
				R.id.main_notice_posting));
		mNoticePictureImageView.setOnClickListener(new MyOnClickListener(
				R.id.main_notice_picture));
		mNoticeCameraImageView.setOnClickListener(new MyOnClickListener(
				R.id.main_notice_camera));
		mNoticeVoiceImageView.setOnClickListener(new MyOnClickListener(
				R.id.main_notice_voice));
		mNoticeVideoImageView.setOnClickListener(new MyOnClickListener(
				R.id.main_notice_video));
	}

	@SuppressWarnings("deprecation")
	private void getScreenSize() {
		Display disp = getWindow().getWindowManager().getDefaultDisplay();
		int width = disp.getWidth();
		int height = disp.getHeight();
		mUserPreferences.setScreenSize(width, height);

	}

	@Override
	public int getTabStripLineRes() {
		return R.color.color_transfer;
	}

	@Override
	protected void addTabs() {
		addTabPeopleTake();
		addTabNews();
		addTabPeopleAdd();
		addTabEvaluation();
		addTabPeopleNote();
		mAppBroadcasterReciever = new APPBroadcasterReciever();
		registerReceiver(mAppBroadcasterReciever, new IntentFilter(
				"TALNOTRA_GUIYANGXUM://"), HttpConstant.BROADCAST_PERMISSION, null);
		
		app.startLocation(myListener);
	}

	private void addTabPeopleTake() {
		Intent intent = new Intent(MainActivity.this, PeopleNoteNewActivity.class);
		intent.putExtra("tab_type", 2);
		addTab(R.string.peopletake, R.drawable.tab_peopletake_stateful, intent);
	}

	private void addTabPeopleNote() {
		Intent intent = new Intent(MainActivity.this, OtherNewActivity.class);
		intent.putExtra("tab_type", 2);
		addTab(R.string.peoplenote, R.drawable.tab_peoplenote_stateful, intent);
	}

	private void addTabPeopleAdd() {
		Intent intent = new Intent(MainActivity.this, PeopleScoreActivity.class);
		addTab(R.string.people_map, R.drawable.tab_peopleadd_stateful, intent);
	}

	private void addTabNews() {
		Intent intent = new Intent(MainActivity.this, CgdtScoreActivity.class);
		addTab(R.string.people_news, R.drawable.tab_news_stateful, intent);
	}
	
	private void addTabEvaluation() {
		Intent intent = new Intent(MainActivity.this, ZmgyListActivity.class);
		intent.putExtra("NOTETYPE", true);
		addTab(R.string.tag_zmgy,
				R.drawable.tab_evaluation_stateful, intent);
	}

	@Override
	protected int getTabBackground(int i, boolean isSelect) {
		// Returns -1 for an index outside the tab widget's children, or when the tab host or
		// widget is absent. Every valid index gets the same bottomline drawable, whether or not it
		// is selected.
		if (i < 0 || getTabHost() == null || getTabHost().getTabWidget() == null
				|| i >= getTabHost().getTabWidget().getChildCount())
			return -1;

		return R.drawable.bottomline;
	}

	@Override
	protected void OnTabChanged(int curSelectedTab) {

	}

	@Override
	protected int getTabIconRes(int i, boolean isSelectedTab) {
		return -1;
	}

	@Override
	protected void setLastestSelectedTabIndex(int index) {
	}

	/**
	 * Always reports index 0, whatever the tab count is.
	 */
	@Override
	protected int getLastestSelectedTabIndex() {
		int count = 0;
		if (getTabHost() != null && getTabHost().getTabWidget() != null) {
			count = getTabHost().getTabWidget().getTabCount();
		}
		return 0;
	}

	/**
	 * An out-of-range index falls back to the first tab. With 5 tabs, index 7 or -1 switches to
	 * tab 0. With no tab widget or no tabs, nothing happens.
	 */
	public void switchToTabbyIndex(int index) {
		if (getTabWidget() == null) {
			return;
		}

		int count = getTabWidget().getChildCount();
		if (count <= 0) {
			return;
		}

		if (index < 0 || index >= count) {
			index = 0;
		}

		switchToTab(index);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && event
				.getRepeatCount() == 0) && isClickAdd == true) {
			changeMainAddMenu();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			if (System.currentTimeMillis() - exitTime > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
				Toast.makeText(getApplicationContext(),
						getString(R.string.press_exit), Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				exit();
				// exit() is followed by System.exit(0), which ends the whole process, not just
				// this activity.
				System.exit(0);
			}

		} else {
			flag = super.dispatchKeyEvent(event);
		}

		return flag;
	}

	@Override
	public void setTabClickListener(int position, View tab) {
	}

	/**
     * 改变主窗口添加按钮状态
     */
    private void changeMainAddMenu() {
        // The add menu replaces the icon of the tab at index 2. The swap only happens when that
        // tab has both a title and an icon view, but isClickAdd is flipped either way.
        if (mAddMenuTab == null) {
            mAddMenuTab = getTabWidget().getChildTabViewAt(2);
        }
        TextView tabText = (TextView)mAddMenuTab.findViewById(android.R.id.title);
        ImageView imageView = (ImageView)mAddMenuTab.findViewById(android.R.id.icon);

        if (isClickAdd == false && tabText != null && imageView != null) {
        	imageView.setVisibility(View.GONE);
        	mAddMenuLayout.setVisibility(View.VISIBLE);
        } else if (tabText != null && imageView != null) {
        	imageView.setVisibility(View.VISIBLE);
        	mAddMenuLayout.setVisibility(View.GONE);
        }
        
        isClickAdd = !isClickAdd;
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.stopLocation();
	}

	private class APPBroadcasterReciever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			// The work is posted to mHandler, so the update dialog is built from inside that
			// runnable and not directly in onReceive.
			mHandler.post(new Runnable() {
				public void run() {
					if (intent != null) {
						boolean result = intent.getBooleanExtra(
								"http_broadcast_result", false);
						int messageId = intent.getIntExtra(
								"http_broadcast_message", -1);
						switch (messageId) {

						// 17 is the id that onStart passes to isNeedToUpdate. The receiver
						// unregisters itself after the first broadcast with that id, whether the
						// check succeeded or not, so later broadcasts are not delivered to it.
						case 17:
							if (result) {
								String resonpse = intent
										.getStringExtra("http_broadcast_success_response");
								String url = VersionUpdateParse.getInstance()
										.parseURL(resonpse);
								String content = VersionUpdateParse
										.getInstance().parseContentValue(
												resonpse);
								int isMust = VersionUpdateParse.getInstance()
										.parseContentisMust(resonpse);
								// The dialog is shown only when the parsed url is non-null and
								// non-empty. Content and isMust are passed through unchecked.
								if (url != null && url.length() > 0) {
									dialogShow2(url, content, isMust);
								}
							}
							unregisterReceiver(mAppBroadcasterReciever);
							break;
						}
					}
				}
			});
		}
	}

	private void delapkFile(String relativepath) {
		if (relativepath != null) {
			FileUtil.deleteFileExternal(relativepath);
		}
	}

	// 更新apk的对话框
	private void dialogShow2(final String url, String content, final int isMust) {
		// The url is appended to a fixed download folder, and the file at that path is deleted
		// before the dialog appears.
		String urlString = "/sdcard/Download/" + url;
			delapkFile(urlString);
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.alertDialog
					);
			View v = LayoutInflater.from(mContext).inflate(
					R.layout.module_dialog_update_layout, null);
			TextView txt = (TextView) v
					.findViewById(R.id.module_dialog_update_content);
			Button btn_sure = (Button) v
					.findViewById(R.id.module_dialog_update_ok_btn);
			Button btn_cancel=(Button) v
					.findViewById(R.id.module_dialog_update_clean_btn);
			// Content is rendered as HTML, so the server can send markup for the release notes.
			Spanned spanned = Html.fromHtml(content);
			txt.setText(spanned);
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					if (arg0 != null) {
						if (isMust == 1) {
							finish();
							System.exit(0);
						}
						arg0.dismiss();
					}
				}
			});
			final Dialog dialog = builder.create();
			dialog.show();
			// The inflated layout replaces the dialog's content after show(), using the button
			// views found above.
			dialog.getWindow().setContentView(v);
			btn_sure.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != dialog) {
						dialog.dismiss();
					}
					// If the file exists at the download path, the install intent is started;
					// otherwise the download starts.
					if (FileUtil.isFileExist("/sdcard/Download/" + url)) {
						Intent intent = SystemUtil
								.getInstallApkIntent("/sdcard/Download/" + url);
						startActivity(intent);
					}
					else {
						gotoDwonLoadApk(url);
					}
				}
			});
			btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isMust == 1) {
						finish();
						System.exit(0);
					}
					dialog.dismiss();
				}
			});

	}

	private void gotoDwonLoadApk(final String url) {
		// On API 24 and higher, the url is handed to an intent from SystemIntentsUtil. Below that,
		// AppUpdateService is started with the url as appPath, from a new thread. The progress
		// toast is shown in both cases.
		if (Build.VERSION.SDK_INT >= 24) {
			Intent intent = SystemIntentsUtil.getExplorIntent(url);
			startActivity(intent);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(mContext,
							AppUpdateService.class);
					intent.putExtra("appPath", url);
					startService(intent);
				}
			}).start();
		}

		ToastUtil.showToast(mContext,
				1,
				"正在下载更新中,请在手机通知栏查看下载进度...");
	}

	@Override
	protected void onStart() {
		// The update request goes out before super.onStart on every start. Its result arrives only
		// through the broadcast registered in addTabs.
		GetUpdateApkApi api = GetUpdateApkApi.getInstance(this);
		api.isNeedToUpdate(mUserPreferences.GetLastLoginUserId(),
				17);
		super.onStart();
	}

	/**
	 * Holds the clicked view's id and maps it to posting_type for ProjectUploadActivity: posting
	 * 0, picture 1, camera 2, voice 3, video 4. Any other id starts the activity without the
	 * extra.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int viewId) {
			this.index = viewId;
		}

		@Override
		public void onClick(View v) {
			// There are three outcomes. If login is needed, gotoLogin runs. If the last login name
			// is empty or null, ValidateActivity opens. Otherwise the upload screen opens and the
			// add menu is closed.
			if (mUserPreferences.isNeedLogin()) {
				gotoLogin();
			} else {
				if (mUserPreferences.GetLastLoginName() != null && mUserPreferences.GetLastLoginName().length() > 0) {
					Intent postIntent = new Intent(mContext, ProjectUploadActivity.class);
					switch (index) {
					case R.id.main_notice_posting:
						postIntent.putExtra("posting_type", 0);
						break;
					case R.id.main_notice_picture:
						postIntent.putExtra("posting_type", 1);
						break;
					case R.id.main_notice_video:
						postIntent.putExtra("posting_type", 4);
						break;
					case R.id.main_notice_camera:
						postIntent.putExtra("posting_type", 2);
						break;
					case R.id.main_notice_voice:
						postIntent.putExtra("posting_type", 3);
						break;
					default:
						break;
					}
					startActivity(postIntent);

					changeMainAddMenu();
				} else {
					Intent intent = new Intent(mContext, ValidateActivity.class);
					startActivity(intent);
				}
			}
		}
	}
	
	private MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {


		@Override
		public void onReceiveLocation(BDLocation location) {
			// Every branch ends with app.stopLocation(), so each startLocation produces at most
			// one handled fix.
			if (location == null)
				app.stopLocation();
			else {
					if (location.getLocType() == BDLocation.TypeCriteriaException) {
						ToastUtil.showToast(mContext,
								1,
								"定位失败,请在手机设置内开启定位权限,更好的定位问题位置.");
						app.stopLocation();
					} else {
						double longitude = location.getLongitude();
						double latitude = location.getLatitude();
						// The fix is saved only when the latitude or longitude differs exactly
						// from the stored value.
						if (mUserPreferences.getLatitude() != location
								.getLatitude()
								|| mUserPreferences.getLongitude() != location
										.getLongitude()) {
							mUserPreferences.setLocation(latitude, longitude);

							String province = location.getProvince();
							String city = location.getCity();
							String district = location.getDistrict();
							String street = location.getStreet();
							String streetNo = location.getStreetNumber();
							// Missing district, street or number parts become empty strings before
							// joining. For example, district "D", street null and number "5" give
							// "D5".
							if (district == null)
								district = "";
							if (street == null)
								street = "";
							if (streetNo == null)
								streetNo = "";
							String gatDtail = district + street + streetNo;
							// The address is stored only when both province and city are non-null.
							// The joined detail is never null here, and the coordinates were
							// already saved above.
							if (province != null && city != null
									&& gatDtail != null)
								mUserPreferences.setLocationAddress(province,
										city, gatDtail);
							app.stopLocation();
						} else {
							app.stopLocation();
						}
					}
			}
		}
	}
}
