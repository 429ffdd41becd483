/*
 * Lets a user compose a note from a title, text, an address, photos, at most one video and a voice
 * recording, then posts it. onCreate binds the views, init wires the listeners and may open a
 * capture dialog picked by the "posting_type" extra, and initLocation starts a location request
 * whose listener fills the address fields and mPointStr. Captured media come back through
 * onActivityResult into showImage, which appends each path to mPicURLList and adds a thumbnail.
 * Either submit control runs check, builds a NoteModel and calls postNotice with message id 12,
 * and handleBroadcaster reacts to the broadcast carrying that id. mPosting_type, mPicURLList,
 * isShowVoide and mPointStr are state shared by these paths.
 */
package com.talnotra.xumguiyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.api.PostNoteApi;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;
import com.talnotra.xumguiyang.ui.UiWidgetUtil;
import com.talnotra.xumguiyang.ui.VoiceButton;
import com.talnotra.xumguiyang.ui.callback.ListCallback;
import com.talnotra.xumguiyang.util.CommonUtil;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.FileUtil;
import com.talnotra.xumguiyang.util.GetPhotoUtil;
import com.talnotra.xumguiyang.util.StringUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.talnotra.xumguiyang.mvp.ui.activity.GestureImageActivity;

/**
 * Screen for writing and posting one note; the media, voice, location and category fields below
 * make up the draft until it is submitted or the screen finishes.
 */
public class ProjectUploadActivity extends BaseActivity {
	protected MyApplication app = null; 
	private TextView mAddressEditView = null;
	private TextView mChooseUploadTypeView = null; 
	private EditText mMemoEditText = null;
	private ImageView mChooseMapImageView = null;
	private ImageView mBtnAddPic = null;
	private LinearLayout mPictureViewLayout = null;
	// 裁剪后最终得到的图片路径
	public String mCropImagePath = null;
	/**
	 * Local file paths of every picture and video added, in the order they were added; it is
	 * turned into the note's url by StringUtil, and both the count checks and deletion read it.
	 */
	public List<String> mPicURLList = null;
	// 百度地图
	public final static int REQUESTCODE_CHOOSE_MAP = 101;
	private NoteModel mprojectModel = null;
	private EditText mTitleEditText = null;
	/**
	 * Created when the field is initialised, so it already exists when onCreate calls
	 * initLocation.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();// 百度定位监听器
	private ImageView mImageView = null;
	/**
	 * Comes from the "posting_type" extra and is later set by the chooser callback; 1 or 2 selects
	 * photo mode with a limit of 5, 4 selects video, and it drops back to 0 when the last media
	 * item is deleted.
	 */
	private int mPosting_type = 0;

	// voice
	private RelativeLayout mRelativeLayoutVoice = null;

	private LinearLayout mLinearLayout_Voice = null;

	private ImageView voice_img = null;

	private ImageView voice_del = null;

	private TextView mTextViewVoiceText = null;

	/**
	 * Stays null until VoiceButton reports a recorded file that exists, and becomes null again
	 * once that file is deleted; it is sent as the note's voice url.
	 */
	private String voicePath = null;

	private MediaPlayer mPlayer = null;

	private EditText mEditText_address = null;
	private Button mButton_Submit = null;
	private VoiceButton mVoiceUploadButton;
	private RelativeLayout mChooseMapLinear;

	private String mPointStr = null;
	/**
	 * Set only by the type dialog, to 0 or 6; with 0 a post needs at least two media items, and 6
	 * picks the alternate success toast.
	 */
	private int mSectionType = 0;

	/**
	 * True while no video has been added; a video result sets it to false and deleting a thumbnail
	 * tagged "video" sets it back, which blocks adding a second video.
	 */
	private boolean isShowVoide = true;

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				app.stopLocation();
			} else {
				if (location.getLocType() == BDLocation.TypeCriteriaException) {
					ToastUtil.showToast(mContext, 1, "定位失败,请在手机设置内开启定位权限,更好的定位问题位置.");
					app.stopLocation();
				} else {
					double longitude = location.getLongitude();
					double latitude = location.getLatitude();
					mPointStr = latitude + "," + longitude;

					// Exact double comparison: when the fix matches the stored coordinates, the
					// cached address strings are reused instead of being rebuilt from the location
					// parts.
					if (mUserPreferences.getLatitude() == latitude && mUserPreferences.getLongitude() == longitude) {
						mAddressEditView.setText(mUserPreferences.getLocationAllAddress());
						mEditText_address.setText(mUserPreferences.getLocationAllAddress());
						mMemoEditText.setText(mUserPreferences.getLocationAddress());
						mUserPreferences.setLocation(latitude, longitude);
						app.stopLocation();
					} else {
						mUserPreferences.setLocation(latitude, longitude);
						String province = location.getProvince();
						String city = location.getCity();
						String district = location.getDistrict();
						// Null parts become "" so the concatenation below never contains the text
						// "null"; for example district "D", street null and number "5" give "D5".
						if (district == null) {
							district = "";
						}
						String street = location.getStreet();
						if (street == null) {
							street = "";
						}
						String street_number = location.getStreetNumber();
						if (street_number == null) {
							street_number = "";
						}
						String address = district + street + street_number;

						// address is built by concatenation and is never null; when province or
						// city is missing the stored address is left as it was, yet the fields are
						// still refreshed from preferences.
						if (province != null && city != null && address != null)
							mUserPreferences.setLocationAddress(province, city, address);

						mAddressEditView.setText(mUserPreferences.getLocationAllAddress());
						mEditText_address.setText(mUserPreferences.getLocationAllAddress());
						mMemoEditText.setText(address);
						app.stopLocation();

					}
				}
			}
		}
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_upload_title;
	}

	@Override
	protected void initTitleLeftButton() {
		setTitleDefaultLeftButton();
	}

	@Override
	protected void initTitleRightButton() {
		// The title-bar image submits exactly as mButton_Submit does, but it also hides itself
		// while the upload runs; handleBroadcaster shows it again.
		setTitleImage(false, true, R.drawable.top_edit_complete_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String address = mEditText_address.getText().toString();
				String str = mMemoEditText.getText().toString();
				String title = mTitleEditText.getText().toString();
				if (check(address, str, title) == true) {
					showProgressBar(R.string.uploading, false);
					mTitleRightImageView.setVisibility(View.GONE);
					long userId = mUserPreferences.GetLastLoginUserId();
					mprojectModel = new NoteModel();
					mprojectModel.setUser_id(userId);
					mprojectModel.setNote_title(title);
					// The text the user typed is followed by a newline and a fixed signature line.
					mprojectModel.setContent(str + "\n" + "来自贵阳百姓拍安卓客户端");
					mprojectModel.setUrl(StringUtil.transformListToString(mPicURLList));
					mprojectModel.setVoice_url(voicePath);
					mprojectModel.setSection_type(mSectionType);
					mprojectModel.setState(1);
					// mPointStr is "lat,lng", for example "26.5,106.7" splits into 26.5 and 106.7.
					// It is set from preferences in init and replaced by each location fix and
					// map-choice result.
					String[] pointArray = mPointStr.split(",");
					mprojectModel.setLatitude(Double.parseDouble(pointArray[0]));
					mprojectModel.setLongitude(Double.parseDouble(pointArray[1]));
					mprojectModel.setNote_date(DateFormatUtil.dateToStr(new Date()));
					mprojectModel.setAddress(address);
					// The result does not come back from this call; it arrives later as a
					// broadcast that handleBroadcaster handles under case 12.
					PostNoteApi.getIns(mContext).postNotice(mprojectModel, 12);
				}

			}
		});
	}

	/**
	 * Returns true only when the address is non-empty, both stored coordinates are nonzero, the
	 * content is non-empty and the media count fits; the first rule that fails shows its own
	 * toast. The title is not checked. Examples: section 0 with one photo gives choose_image,
	 * section 6 with no media passes, and six items give upload_img_num.
	 */
	private boolean check(String address, String content, String title) {
		boolean isRight = false;
		if (address == null || (address != null && address.length() <= 0) || mUserPreferences.getLatitude() == 0 || mUserPreferences.getLongitude() == 0) {
			ToastUtil.showToast(mContext, 0, R.string.choose_location_tip_set_address);
			// A missing location also opens this app's settings details page, so the user can
			// grant the location permission there.
			getAppDetailSettingIntent();
		} else if (content == null || (content != null && content.length() <= 0)) {
			ToastUtil.showToast(mContext, 0, R.string.upload_message_memo);
		} else {
			if (mSectionType == 0 && (mPicURLList == null || mPicURLList.size() < 2)) {
				ToastUtil.showToast(mContext, 0, R.string.choose_image);
			} else if (mPicURLList.size() > 5) {
				ToastUtil.showToast(mContext, 0, R.string.upload_img_num);
			} else {
				isRight = true;
			}

		}
		return isRight;
	}

	/**
	 * On API 9 and above this uses the application-details settings action with a package URI; on
	 * older versions it names the settings component directly and passes the package as an extra.
	 */
	private void getAppDetailSettingIntent() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 9) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
		}
		startActivity(intent);
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.party_build_dynamics;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already true while BaseActivity's onCreate
		// runs.
		this.mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);

		mPosting_type = getIntent().getIntExtra("posting_type", 0);

		initTitle();

		mBtnAddPic = (ImageView) findViewById(R.id.project_upload_picture_edit);
		mPictureViewLayout = (LinearLayout) findViewById(R.id.project_upload_picture_view);

		mRelativeLayoutVoice = (RelativeLayout) findViewById(R.id.activity_upload_voice_layout);
		mLinearLayout_Voice = (LinearLayout) findViewById(R.id.activity_upload_voice_linearlayout);
		mButton_Submit = (Button) findViewById(R.id.activity_upload_project_btn);
		mVoiceUploadButton = (VoiceButton) findViewById(R.id.activity_upload_voice_button);
		mChooseUploadTypeView = (TextView) findViewById(R.id.activity_upload_type_edt);
		voice_img = (ImageView) findViewById(R.id.voice_img);
		voice_del = (ImageView) findViewById(R.id.voice_del);
		mTextViewVoiceText = (TextView) findViewById(R.id.voice_txt);

		mEditText_address = (EditText) findViewById(R.id.activity_upload_type_edt_address);
		// Must be bound before init, which attaches a click listener to this view.
		mViewImgAddres = (ImageView) findViewById(R.id.activity_upload_project_choosemap_mer_address);
		// init runs first and fills mEditText_address from preferences, then initLocation replaces
		// that text with the loading message and assigns app, which the location click listeners
		// use.
		init();
		initLocation();

	}

	private ImageView mViewImgAddres;

	/**
	 * 类型选择
	 */
	private void dialogShowType() {
		// Reuses the upload dialog layout with its two options relabelled; tapping one sets the
		// type label and mSectionType to 0 or 6.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialog);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View v = inflater.inflate(R.layout.module_dialog_upload_layout, null);

		TextView title = (TextView) v.findViewById(R.id.module_dialog_upload_title);
		title.setText(R.string.choose);

		TextView pz = (TextView) v.findViewById(R.id.module_dialog_upload_text_pz);
		pz.setText(R.string.peopleadd);

		TextView sp = (TextView) v.findViewById(R.id.module_dialog_upload_text_sp);
		sp.setText(R.string.tag_zmgy);

		final Dialog dialog = builder.create();
		// The window content is replaced after show(), once the dialog has built its own layout,
		// so the inflated view is what appears.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(v);

		pz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mChooseUploadTypeView.setText(R.string.peopleadd);
				mSectionType = 0;
			}
		});

		sp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mChooseUploadTypeView.setText(R.string.tag_zmgy);
				mSectionType = 6;
			}
		});
	}

	@Override
	public void onResume() {
		// Starts a new request while there is no stored full address, for example after the user
		// returns from the settings page; on first start this runs right after the request made in
		// onCreate.
		if (mUserPreferences.getLocationAllAddress() == null || mUserPreferences.getLocationAllAddress().length() <= 0)
			initLocation();
		super.onResume();
	}

	/**
	 * app is assigned only here, so every stopLocation and startLocation call depends on this
	 * method having run.
	 */
	private void initLocation() {
		app = (MyApplication) this.getApplication();
		mEditText_address.setText(R.string.location_loading);
		app.startLocation(myListener);
	}

	private void init() {
		// location tv
		mPicURLList = new ArrayList<String>();
		mAddressEditView = (TextView) findViewById(R.id.activity_upload_project_address);
		mMemoEditText = (EditText) findViewById(R.id.activity_upload_content_edt);
		mTitleEditText = (EditText) findViewById(R.id.activity_upload_title_edt);

		// A stored value equal to the literal "nullnullnull" is shown as empty, but only in this
		// view; mEditText_address still gets the raw value.
		mAddressEditView.setText((mUserPreferences.getLocationAllAddress()
				.equals("nullnullnull") ? "" : mUserPreferences.getLocationAllAddress()));
		mEditText_address.setText(mUserPreferences.getLocationAllAddress());
		mMemoEditText.setText(mUserPreferences.getLocationAddress());

		mChooseMapImageView = (ImageView) findViewById(R.id.activity_upload_project_choosemap);

		mChooseMapLinear = (RelativeLayout) findViewById(R.id.activity_upload_address_rl);

		// Seeds the point from stored coordinates, so a submit made before any new fix still has a
		// "lat,lng" to split.
		mPointStr = mUserPreferences.getLatitude() + "," + mUserPreferences.getLongitude();

		// The address row and the icon below both start a new location request and show the
		// loading text until the fix arrives.
		mChooseMapLinear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mEditText_address.setText(R.string.location_loading);
				app.startLocation(myListener);
			}
		});

		mViewImgAddres.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditText_address.setText(R.string.location_loading);
				app.startLocation(myListener);
			}
		});

		// Tapping the recorder panel itself hides it.
		mRelativeLayoutVoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mRelativeLayoutVoice.setVisibility(View.GONE);
			}
		});

		// With no recording this opens the recorder panel. With one, it plays the file and first
		// releases any earlier player, so only one MediaPlayer is held; on an exception the trace
		// is printed and nothing plays.
		mLinearLayout_Voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (voicePath == null) {
					mRelativeLayoutVoice.setVisibility(View.VISIBLE);
				} else if (voicePath != null && voicePath.length() > 0) {
					File mfile = new File(voicePath);

					if (mfile.exists()) {
						if (mPlayer != null) {
							mPlayer.release();
						}
						mPlayer = new MediaPlayer(); // 新建一个多媒体对象
						try {
							mPlayer.setDataSource(mfile.getAbsolutePath());
							mPlayer.prepare();
							mPlayer.start();

						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		// Resets the row to its add-voice look; the file is deleted and voicePath cleared only
		// when the file still exists.
		voice_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (voicePath != null && voicePath.length() > 0) {
					if (FileUtil.isFileExist(voicePath)) {
						FileUtil.deleteFileExternal(voicePath);
						voicePath = null;
					}
					voice_img.setImageResource(R.drawable.mc_forum_publish_icons1_n);
					voice_del.setVisibility(View.GONE);
					mTextViewVoiceText.setText(R.string.add_voice);
					mTextViewVoiceText.setTextAppearance(mContext, R.style.TextAppear_Theme_txt15Red);
				}
			}

		});

		// A recording is accepted only if its file exists; the row then switches to its play look
		// and shows the delete icon.
		mVoiceUploadButton.setOnFinishedRecordListener(new VoiceButton.OnFinishedRecordListener() {

			@Override
			public void onFinishedRecord(String audioPath) {
				if (FileUtil.isFileExist(audioPath)) {
					voicePath = audioPath;
					mRelativeLayoutVoice.setVisibility(View.GONE);
					voice_img.setImageResource(R.drawable.play);
					voice_del.setVisibility(View.VISIBLE);
					mTextViewVoiceText.setText(R.string.test_voice);
					mTextViewVoiceText.setTextAppearance(mContext, R.style.TextAppear_Theme_txt15Blue);
				}
			}
		});

		mBtnAddPic.setOnClickListener(getPhotoClickListener);

		mChooseUploadTypeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogShowType();
			}
		});
		mChooseUploadTypeView.setText(R.string.peopleadd);
		// The extra can open capture at once: 1 and 2 open the photo dialog with different
		// arguments, 3 shows the recorder panel, 4 opens the video dialog, and any other value
		// does nothing.
		switch (mPosting_type) {
		case 1:
			mCropImagePath = new String();
			GetPhotoUtil.getPhotoDialog(this, 2);
			break;
		case 2:
			mCropImagePath = new String();
			GetPhotoUtil.getPhotoDialog(this, 1);
			break;
		case 3:
			mCropImagePath = new String();

			mRelativeLayoutVoice.setVisibility(View.VISIBLE);
			break;
		case 4:
			mCropImagePath = new String();
			GetPhotoUtil.showGetVideoDialog(this);
			break;
		default:
			break;
		}

		// Same submission as the title-bar button, except that the progress bar call differs and
		// the title button is not hidden.
		mButton_Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String address = mEditText_address.getText().toString();
				String str = mMemoEditText.getText().toString();
				String title = mTitleEditText.getText().toString();
				if (check(address, str, title) == true) {
					showProgressBar(R.string.uploading);
					long userId = mUserPreferences.GetLastLoginUserId();
					mprojectModel = new NoteModel();
					mprojectModel.setUser_id(userId);
					mprojectModel.setNote_title(title);
					mprojectModel.setContent(str + "\n" + "来自贵阳百姓拍安卓客户端");
					mprojectModel.setUrl(StringUtil.transformListToString(mPicURLList));
					mprojectModel.setVoice_url(voicePath);
					mprojectModel.setSection_type(mSectionType);
					mprojectModel.setState(1);

					String[] pointArray = mPointStr.split(",");
					mprojectModel.setLatitude(Double.parseDouble(pointArray[0]));
					mprojectModel.setLongitude(Double.parseDouble(pointArray[1]));
					mprojectModel.setNote_date(DateFormatUtil.dateToStr(new Date()));
					mprojectModel.setAddress(address);
					PostNoteApi.getIns(mContext).postNotice(mprojectModel, 12);
				}
			}
		});
	}

	/**
	 * view is the thumbnail that was long-pressed and str is its file path; confirming removes
	 * both the view and the path.
	 */
	private void dialogShowDel(final View view, final String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialog);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View v = inflater.inflate(R.layout.module_dialog_info_layout, null);

		TextView title = (TextView) v.findViewById(R.id.module_dialog_info_title);
		TextView content = (TextView) v.findViewById(R.id.module_dialog_info_text);

		title.setText(R.string.delete);
		content.setText(R.string.delete_photo_notify);

		Button btn_sure = (Button) v.findViewById(R.id.module_dialog_info_ok_btn);
		Button btn_cancel = (Button) v.findViewById(R.id.module_dialog_info_clean_btn);

		final Dialog dialog = builder.create();

		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(v);

		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				mPictureViewLayout.removeView(view);
				// The tag is "img" or "video", set by showImage; removing a video allows another
				// video to be added.
				if ((view.getTag().toString()).equals("video")) {
					isShowVoide = true;
				}
				if (mPicURLList != null) {
					if (mPosting_type == 2 || mPosting_type == 1) {
						// The size is read before the removal: photo mode hid the add button at 5,
						// so it reappears when the count drops from 5 to 4, and in video mode it
						// reappears when the one item goes.
						if (mPicURLList.size() == 5) {
							mBtnAddPic.setVisibility(View.VISIBLE);
						}
					} else if (mPosting_type == 4) {
						if (mPicURLList.size() == 1) {
							mBtnAddPic.setVisibility(View.VISIBLE);
						}
					}
					mPicURLList.remove(str);
					// An empty list resets mPosting_type to 0, so the next add goes through the
					// photo-or-video chooser.
					if (mPicURLList.size() <= 0) {
						mPosting_type = 0;
					}
				}
				// The media file is also deleted from storage, not only from the draft.
				if (FileUtil.isFileExist(str)) {
					FileUtil.deleteFileExternal(str);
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

	@Override
	protected void handleBroadcaster(Intent intent) {
		// Only message 12 is handled, the id passed to postNotice; any other id is ignored.
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean result = intent.getBooleanExtra("http_broadcast_result", false);
			String message_result = intent.getStringExtra("http_broadcast_result_message");
			intent.getStringExtra("http_broadcast_success_response");
			switch (message) {
			case 12:
				if (result == true) {
					if(mSectionType == 6){
						ToastUtil.showToast(mContext, 0, R.string.post_note_success_zmgy);
					}else{
						ToastUtil.showToast(mContext, 0, R.string.post_note_success);
					}
					// Shows the title submit button again, which was hidden when the upload
					// started.
					mTitleRightImageView.setVisibility(View.VISIBLE);
					finish();
				} else {
					if (message_result != null && message_result.length() > 0) {
						ToastUtil.showToast(mContext, 0, message_result);
					} else {
						ToastUtil.showToast(mContext, 0, R.string.post_note_faild);
					}
					mTitleRightImageView.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void handleErrorUI() {

	}

	/**
	 * Hides the soft keyboard before opening the add-media dialog.
	 */
	private View.OnClickListener getPhotoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			UiWidgetUtil.hideSoftInput(mContext, view);
			dialogShowUpload();
		}
	};

	/**
	 * In photo mode the count is capped at 5 before the dialog opens; otherwise the photo-or-video
	 * chooser opens, and its callback stores the chosen mode in mPosting_type.
	 */
	private void gotoGetPicture() {
		mCropImagePath = new String();
		if (mPosting_type == 2 || mPosting_type == 1) {
			if (mPicURLList.size() >= 5) {
				ToastUtil.showToast(mContext, 0, R.string.upload_img_num);
			} else {
				GetPhotoUtil.showGetPhotoDialog(this);
			}
		} else {
			GetPhotoUtil.showChoosePhotoOrVideoDialog(isShowVoide, this, new ListCallback() {
				@Override
				public <T> void onItemClick(T model) {
					mPosting_type = (Integer) model;
				}

				@Override
				public void onReplyClick(String floor) {

				}
			});
		}
	}

	/**
	 * The first option opens the camera and the second opens the video dialog, unless a video has
	 * already been added.
	 */
	private void dialogShowUpload() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialog);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View v = inflater.inflate(R.layout.module_dialog_upload_layout, null);

		TextView title = (TextView) v.findViewById(R.id.module_dialog_upload_title);
		title.setText(R.string.choose_add_mode);

		TextView pz = (TextView) v.findViewById(R.id.module_dialog_upload_text_pz);

		TextView sp = (TextView) v.findViewById(R.id.module_dialog_upload_text_sp);
		final Dialog dialog = builder.create();

		dialog.show();

		Window window = dialog.getWindow();
		window.setContentView(v);

		pz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// Request code 1 is handled by case 1 in onActivityResult.
				Intent intent = GetPhotoUtil.getCameraIntent(mContext);
				startActivityForResult(intent, 1);
			}
		});

		sp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(!isShowVoide){
					ToastUtil.showToast(mContext, 0, "同一个问题只能上传一段视频!");
				}else{
					GetPhotoUtil.showGetVideoDialog(ProjectUploadActivity.this);
				}
			}
		});
	}

	/**
	 * 获取照片或视频后的结果页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = null;
		// -1 is Activity.RESULT_OK; cancelled results are ignored, and super is called only for OK
		// results.
		if (-1 == resultCode) {
			switch (requestCode) {
			case 1:
				// The camera result is read from the static GetPhotoUtil.mCropImagePath, which is
				// cleared afterwards so a later result cannot pick up the same path.
				path = GetPhotoUtil.takePhotoResult(GetPhotoUtil.mCropImagePath);
				GetPhotoUtil.mCropImagePath = null;
				if (path != null) {
					mCropImagePath = path;
					showImage(path, "img");
				}
				break;
			case 2:
				// A gallery pick resolves its path from the returned intent data.
				path = GetPhotoUtil.getPhotoResult(this, data);
				GetPhotoUtil.mCropImagePath = null;
				if (path != null) {
					mCropImagePath = path;
					showImage(path, "img");
				}
				break;
			case 4:
				// The video path is taken from the static field and is not cleared here.
				if (GetPhotoUtil.mCropImagePath != null) {
					path = GetPhotoUtil.mCropImagePath;
				}

				if (path != null) {
					isShowVoide = false;
					showImage(path, "video");
				}
				break;
			case REQUESTCODE_CHOOSE_MAP:
				// The chosen point replaces mPointStr and is shown in the address view; control
				// then falls into default, which only breaks.
				mPointStr = data.getStringExtra("select_point");
				mAddressEditView.setText(mPointStr);
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The parameter shadows the field of the same name, and type must be "img" or "video" for the
	 * tag checks made elsewhere.
	 */
	private void showImage(final String mCropImagePath, final String type) {
		if (mPicURLList == null) {
			mPicURLList = new ArrayList<String>();
		}
		// The path is added before any view exists, so the list counts it even if the guard below
		// skips the thumbnail.
		mPicURLList.add(mCropImagePath);
		if (mPosting_type == 2 || mPosting_type == 1) {
			int size = mPicURLList.size();
			// For example the fifth photo brings the size to 5 and hides the add button;
			// dialogShowDel shows it again.
			if (size >= 5) {
				mBtnAddPic.setVisibility(View.GONE);
			}
		}

		// Every call makes a new ImageView; the field keeps only the latest, and each listener
		// copies its own url, so every thumbnail opens and deletes its own file.
		if (mImageView == null) {
			mImageView = new ImageView(this);
		} else {
			mImageView = null;
			mImageView = new ImageView(this);
		}

		if (mImageView != null) {
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// A fixed 71 by 51 dp thumbnail size, converted to pixels for this screen's density.
			ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(CommonUtil.dip2px(this, 71f), CommonUtil.dip2px(this, 51f));

			mImageView.setLayoutParams(param);
			mImageView.setPadding(10, 0, 10, 0);
			ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
			mImageView.setTag(type);
			if (layoutParams != null && mCropImagePath != null && mCropImagePath.length() > 0 && mImageView != null
					&& mPictureViewLayout != null) {
				if (type.equals("img")) {
					mImageView.setImageURI(Uri.parse(mCropImagePath.toString()));
				} else if (type.equals("video")) {
					// The thumbnail is a MINI_KIND frame; createVideoThumbnail returns null when
					// it cannot decode the file, which leaves the view blank.
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mCropImagePath.toString(),
							Thumbnails.MINI_KIND);
					mImageView.setImageBitmap(bitmap);
				} else {
					mImageView.setImageURI(Uri.parse(mCropImagePath.toString()));
				}
				mPictureViewLayout.addView(mImageView);

				mImageView.setOnClickListener(new View.OnClickListener() {
					String url = mCropImagePath.toString();

					@Override
					public void onClick(View v) {
						Intent intent = null;
						if (type.equals("img")) {
							intent = new Intent(mContext, GestureImageActivity.class);
							intent.putExtra("img", url);
						} else {
							intent = new Intent(mContext, MediaActivity.class);
							intent.putExtra("video", url);
						}

						startActivity(intent);
					}
				});
				mImageView.setOnLongClickListener(new View.OnLongClickListener() {
					String url = mCropImagePath.toString();

					@Override
					public boolean onLongClick(View v) {
						dialogShowDel(v, url);
						// Returning true consumes the long press, so the click listener does not
						// also open the viewer.
						return true;
					}
				});
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		app.stopLocation();
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
