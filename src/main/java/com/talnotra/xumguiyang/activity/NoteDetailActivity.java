/*
 * Shows one note with its paged replies, and lets a logged-in user reply with text, expression
 * images, photos and a recorded voice clip, like replies and collect the note. onCreate binds the
 * views, initCom wires the compose controls, and initListView requests the first page. Every
 * server request carries an integer tag and is answered later through handleBroadcaster, which
 * switches on that tag. PageNo, noteListModel, mPicURLList, voicePath and mReplyNoteModel are
 * shared between the click handlers and that switch, so a reply is built by addNote before it is
 * posted and cleared only after the tag 18 answer.
 */
package com.talnotra.xumguiyang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.api.NoteCollectiionApi;
import com.talnotra.xumguiyang.http.api.NoteDetailApi;
import com.talnotra.xumguiyang.http.api.PraiseApi;
import com.talnotra.xumguiyang.http.api.RemoveCollectiionApi;
import com.talnotra.xumguiyang.http.api.ReplyNoteApi;
import com.talnotra.xumguiyang.http.parse.NoteModelDetailParse;
import com.talnotra.xumguiyang.http.parse.ParseState;
import com.talnotra.xumguiyang.widget.EllipsizeText;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.UiWidgetUtil;
import com.talnotra.xumguiyang.ui.VoiceButton;
import com.talnotra.xumguiyang.ui.adapter.NoteDetailListAdapter;
import com.talnotra.xumguiyang.ui.callback.ListCallback;
import com.talnotra.xumguiyang.util.AlertDialogUtil;
import com.talnotra.xumguiyang.util.CommonUtil;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.FileUtil;
import com.talnotra.xumguiyang.util.GetPhotoUtil;
import com.talnotra.xumguiyang.util.StringUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.GestureImageActivity;

public class NoteDetailActivity extends BaseActivity {

	protected MyApplication app = null;

	private NoteModel mNoteModel = null;

	private MyListView mNoteListView = null;
	private List<NoteModel> mNoteModelList = null;

	private EllipsizeText mTextViewName = null;
	private TextView mTextViewViewNum = null;
	private TextView mTextViewHfNum = null;
	private TextView mTextViewDate = null;
	private NoteDetailListAdapter mNoteDetailListAdapter = null;

	private ImageView mImageViewAdd = null;
	private ImageView mImageViewSend = null;
	private ImageView mImageViewBq = null;
	private LinearLayout mLinearLayoutAdd = null;
	private EditText mEditTextContent = null;
	private TextView mTextViewDetailAddress = null;
	private LinearLayout mLoacitonLayout = null;

	private RelativeLayout mRelativeLayoutVoice = null;

	private MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Drawable ids for the expression grid, filled by reflection in createGridView; index i holds
	 * the drawable named f000 to f106, or 0 if that lookup failed.
	 */
	private int[] imageIds = new int[107];
	private LinearLayout mLinearLayoutbq = null;
	private GridView gridView = null;
	private LinearLayout mLinearLayoutPicture = null;
	private LinearLayout mPictureViewLayout = null;
	private LinearLayout mLinearLayoutPhoto = null;
	private LinearLayout mLinearLayoutVoice = null;
	private VoiceButton mVoiceUploadButton;
	private ImageView mVoiceImageView = null;

	/**
	 * Path of the most recent picked or taken photo; set in onActivityResult and nulled after a
	 * successful reply.
	 */
	public String mCropImagePath = null;
	/**
	 * Local file paths attached to the reply being composed. Photos are added by showImage and the
	 * voice clip by addNote. The whole list is sent as the reply's url, and a new list replaces it
	 * after a successful post.
	 */
	public List<String> mPicURLList = null;

	/**
	 * Holds only the thumbnail created last; each thumbnail's listeners keep their own path, so
	 * older thumbnails do not depend on this field.
	 */
	private ImageView mImageView = null;

	private NoteDetailApi mNoteDetailApi = null;
	/**
	 * Next reply page to request; reset to 1 for refresh and advanced in handleBroadcaster only
	 * when a page came back non-empty.
	 */
	private int PageNo = 1;

	/**
	 * Path of the recorded voice clip, or null when none is attached; its null state decides
	 * whether tapping the voice button records or plays.
	 */
	private String voicePath = null;
	private MediaPlayer mPlayer = null;

	/**
	 * Reply built by addNote and read by the send click right after it returns true.
	 */
	private NoteModel mReplyNoteModel = null;
	/**
	 * The most recently parsed reply page. Its first item's collect flag drives the title button
	 * image and noteCollect, so after loading more it reflects the newest page.
	 */
	private List<NoteModel> noteListModel = null;

	private int mNewsType = -1;// 消息类型
	private LinearLayout mReplyLayout = null;

	/**
	 * 头标题资源
	 */
	@Override
	protected int getTitleNameResId() {
		// Maps mNewsType to a title string; 1 to 6 each have their own title, and -1 (no extra in
		// the intent) or any other value falls back to the note detail title.
		return mNewsType == 2 ? R.string.people_notice
				: mNewsType == 3 ? R.string.ubanmaner_news
						: mNewsType == 4 ? R.string.mobile_news
								: mNewsType == 5 ? R.string.tag_zmgy
										: mNewsType == 6 ? R.string.tag_csxf
												: mNewsType == 1 ? R.string.project_detailtitle
														: R.string.note_detailtitle;
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_news_detail_title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate() so the flag is already true whenever the base class reads it
		// there.
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		app = (MyApplication) getApplication();

		// mNoteModel and mNewsType must be read before initTitle() and initCom(), which branch on
		// them and read the note's fields.
		mNoteModel = (NoteModel) getIntent().getSerializableExtra("newsModel");
		mNewsType = getIntent().getIntExtra("news_type", -1);

		mNoteListView = (MyListView) findViewById(R.id.activity_news_detail_listview);
		mTextViewName = (EllipsizeText) findViewById(R.id.activity_news_detail_name);
		mTextViewViewNum = (TextView) findViewById(R.id.activity_news_detail_num);
		mTextViewHfNum = (TextView) findViewById(R.id.activity_news_detail_hfnum);
		mTextViewDate = (TextView) findViewById(R.id.activity_news_detail_date);
		mImageViewAdd = (ImageView) findViewById(R.id.activity_news_detail_add);
		mImageViewSend = (ImageView) findViewById(R.id.activity_news_detail_send);
		mImageViewBq = (ImageView) findViewById(R.id.activity_news_detail_expression);
		mEditTextContent = (EditText) findViewById(R.id.activity_news_detail_edit);
		mTextViewDetailAddress = (TextView) findViewById(R.id.activity_news_detail_address);
		mLoacitonLayout = (LinearLayout) findViewById(R.id.activity_news_detail_location_layout);
		mLinearLayoutbq = (LinearLayout) findViewById(R.id.LinearLayout_bq);
		mLinearLayoutAdd = (LinearLayout) findViewById(R.id.LinearLayout_add);
		mLinearLayoutPicture = (LinearLayout) findViewById(R.id.activity_news_detail_picture_layout);
		mPictureViewLayout = (LinearLayout) findViewById(R.id.LinearLayout_img);
		mLinearLayoutPhoto = (LinearLayout) findViewById(R.id.activity_news_detail_camera_layout);
		mLinearLayoutVoice = (LinearLayout) findViewById(R.id.activity_news_detail_voice_layout);
		mRelativeLayoutVoice = (RelativeLayout) findViewById(R.id.activity_upload_voice_layout);
		mVoiceUploadButton = (VoiceButton) findViewById(R.id.activity_upload_voice_button);
		mVoiceImageView = (ImageView) findViewById(R.id.activity_news_detail_voice);
		mReplyLayout = (LinearLayout) findViewById(R.id.LinearLayout_3);

		// getRecordFromServer uses this API instance, so it must be assigned before initCom(),
		// which reaches the first fetch through initListView().
		mNoteDetailApi = NoteDetailApi.getInstance(mContext);
		initTitle();
		initCom();
		// The grid is built after initCom(), but its click listener is set only when the
		// expression button is tapped, so gridView is already non-null by then.
		gridView = createGridView();
		mLinearLayoutbq.addView(gridView);
	}

	private void initCom() {
		// The reply bar shows for types 1 and 5, and for type 4 unless the note's section type is
		// 4 or 5; every other type hides it.
		if (mNewsType == 1 || mNewsType == 5) {
			mReplyLayout.setVisibility(View.VISIBLE);
		} else if (mNewsType == 4) {
			if (mNoteModel.getSection_type().intValue() == 4
					|| mNoteModel.getSection_type().intValue() == 5) {
				mReplyLayout.setVisibility(View.GONE);
			} else {
				mReplyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			mReplyLayout.setVisibility(View.GONE);
		}
		mPicURLList = new ArrayList<String>();
		mLoacitonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mTextViewDetailAddress.setText(R.string.location_loading);
				// Location arrives later in MyLocationListenner, which replaces this loading text
				// with the address.
				app.startLocation(myListener);
			}
		});
		if (mNoteModel != null) {
			if (mNoteModel.getNote_title() != null
					&& mNoteModel.getNote_title().length() > 0) {
				mTextViewName.setText(mNoteModel.getNote_title());
			} else {
				// A note without a title shows its content with the client signature suffix
				// removed, limited to two lines.
				mTextViewName.setText(mNoteModel
						.getContent()
						.replace("\n来自贵阳百姓拍安卓客户端", "")
						.replace("来自贵阳百姓拍iPhone客户端", ""));
				mTextViewName.setMaxLines(2);
			}

			mTextViewViewNum.setText(mNoteModel.getReply_num() + "");
			mTextViewHfNum.setText(mNoteModel.getView_num() + "");
			mTextViewDate.setText(mNoteModel.getNote_date());
		}
		mImageViewAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mLinearLayoutbq.setVisibility(View.GONE);
				// Opening the attachment panel always closes the expression panel first, so only
				// one panel is open at a time.
				mLinearLayoutAdd.setVisibility(mLinearLayoutAdd.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
			}
		});
		mImageViewBq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				mLinearLayoutAdd.setVisibility(View.GONE);
				if (mLinearLayoutbq.getVisibility() == View.GONE) {
					mLinearLayoutbq.setVisibility(View.VISIBLE);
				} else {
					mLinearLayoutbq.setVisibility(View.GONE);
				}
				if (mPictureViewLayout.getVisibility() == View.VISIBLE) {
					// If thumbnails are shown, the strip is moved above the expression panel so
					// the two do not overlap.
					setImageLayout(R.id.LinearLayout_bq);
				}
				if (gridView != null) {
					// The listener is set again on every tap of the expression button; each new
					// one replaces the old one, so behaviour stays the same.
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							// The modulo keeps the index inside the 107-entry array, whatever
							// position the grid reports.
							Bitmap bitmap = BitmapFactory.decodeResource(
									getResources(), imageIds[arg2
											% imageIds.length]);
							ImageSpan imageSpan = new ImageSpan(mContext,
									bitmap);
							String str = null;
							// Builds the four-character code the image span covers, zero-padded to
							// three digits: position 5 gives f005, 42 gives f042 and 105 gives
							// f105.
							if (arg2 < 10) {
								str = "f00" + arg2;
							} else if (arg2 < 100) {
								str = "f0" + arg2;
							} else {
								str = "f" + arg2;
							}
							SpannableString spannableString = new SpannableString(
									str);
							// The span covers all four characters, so the text holds the code
							// while the view shows the image.
							spannableString.setSpan(imageSpan, 0, 4,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							mEditTextContent.append(spannableString);
							mLinearLayoutbq.setVisibility(View.GONE);
						}
					});
				}
			}
		});
		mImageViewSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A user id of 0 or less means no one is logged in, so the login screen opens and
				// nothing is posted.
				if (mUserPreferences.GetLastLoginUserId() <= 0) {
					Intent intentLogin = new Intent(mContext,
							LoginActivity.class);
					startActivity(intentLogin);
				} else {
					// addNote returns false when there is neither text nor any attachment; only
					// then is the empty-content toast shown.
					if (addNote()) {
						showProgressBar(R.string.replying_tip);
						// Tag 18 comes back in handleBroadcaster, which clears the compose area on
						// success; the progress bar is hidden there.
						ReplyNoteApi.getIns(mContext).postNotice(
								mReplyNoteModel,
								18);
					} else {
						ToastUtil.showToast(mContext, 0, R.string.isnull);

					}
				}
			}
		});
		mLinearLayoutPicture.setOnClickListener(getPhotoClickListener);
		mLinearLayoutPhoto.setOnClickListener(getPhotoClickListener);

		// A stored address equal to the literal nullnullnull is shown as empty.
		mTextViewDetailAddress
				.setText(mUserPreferences.getLocationAllAddress().equals(
						"nullnullnull") ? "" : mUserPreferences
						.getLocationAllAddress());

		mRelativeLayoutVoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mRelativeLayoutVoice.setVisibility(View.GONE);
			}
		});
		mLinearLayoutVoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With no clip the tap opens the recorder overlay; with a clip it plays it. An
				// empty string does neither.
				if (voicePath == null) {
					mRelativeLayoutVoice.setVisibility(View.VISIBLE);
				} else if (voicePath != null && voicePath.length() > 0) {
					File mfile = new File(voicePath);
					if (mfile.exists()) {
						// Any previous player is released before a new one is made, so repeated
						// taps do not leave players open; the last one is released in onDestroy.
						if (mPlayer != null) {
							mPlayer.release();
						}
						mPlayer = new MediaPlayer();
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
		mVoiceUploadButton
				.setOnFinishedRecordListener(new VoiceButton.OnFinishedRecordListener() {
					@Override
					public void onFinishedRecord(String audioPath) {
						// A recording is attached only if its file exists, and the icon is
						// switched to show that a clip is present.
						if (FileUtil.isFileExist(audioPath)) {
							voicePath = audioPath;
							mRelativeLayoutVoice.setVisibility(View.GONE);
							mVoiceImageView
									.setImageResource(R.drawable.mc_forum_chat_bigicon1_h);
						}
					}
				});
		mLinearLayoutVoice.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				// Long press offers deletion only when a clip is attached; it always consumes the
				// event so no click follows.
				if (voicePath != null) {
					showDeleteVoiceDialog();
				}
				return true;
			}
		});

		initListView();
	}

	/**
	 * Replaces the picture strip's layout params so it sits above the view with id rsid.
	 */
	private void setImageLayout(int rsid) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ABOVE, rsid);
		mPictureViewLayout.setLayoutParams(lp);
	}

	/**
	 * 获取外部图库图片
	 */
	private void gotoGetPicture(int photoType) {
		// Five entries in mPicURLList (photos, plus the voice clip once addNote has added it)
		// block further picking. The photoType value comes back as requestCode in
		// onActivityResult: 1 for camera, 2 for gallery.
		mCropImagePath = new String();
		if (mPicURLList.size() >= 5) {
			ToastUtil.showToast(mContext, 0, R.string.upload_img_num);
		} else {
			GetPhotoUtil.getPhotoDialog(this, photoType);
		}
	}

	/**
	 * 监听添加界面的图片
	 */
	private View.OnClickListener getPhotoClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			UiWidgetUtil.hideSoftInput(mContext, view);
			// The gallery layout maps to type 2 and the camera layout to type 1, matching the
			// cases in onActivityResult.
			if (view.getId() == R.id.activity_news_detail_picture_layout)
				gotoGetPicture(2);
			else if (view.getId() == R.id.activity_news_detail_camera_layout) {
				gotoGetPicture(1);
			}
		}
	};

	/**
	 * Confirming removes the thumbnail v and its path str from the list, hides the strip once the
	 * list is empty, and deletes the file if it still exists.
	 */
	private void showDeleteDialog(final View v, final String str,
			final boolean isOnServer) {
		AlertDialogUtil.AlertDialogParams params = new AlertDialogUtil.AlertDialogParams();
		params.mTitleResId = R.string.delete;

		params.mPositiveButtonResId = android.R.string.ok;
		params.mPositiveButtonClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
				mPictureViewLayout.removeView(v);
				if (mPicURLList != null) {
					mPicURLList.remove(str);
				}

				if (mPicURLList.size() <= 0) {
					mPictureViewLayout.setVisibility(View.GONE);
				}

				if (FileUtil.isFileExist(str)) {
					FileUtil.deleteFileExternal(str);
				}
			}
		};

		params.mNegativeButtonResId = android.R.string.cancel;
		params.mNegativeButtonClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		};
		params.mOnCancelListener = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		};
		params.mMessageResId = R.string.delete_photo_notify;
		AlertDialogUtil.textAlert(this, params);
	}

	private void showDeleteVoiceDialog() {
		AlertDialogUtil.AlertDialogParams params = new AlertDialogUtil.AlertDialogParams();
		params.mTitleResId = R.string.delete;

		params.mPositiveButtonResId = android.R.string.ok;
		params.mPositiveButtonClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// voicePath is cleared only if the file was found and deleted; the icon is reset
				// to the empty state either way.
				if (FileUtil.isFileExist(voicePath)) {
					FileUtil.deleteFileExternal(voicePath);
					voicePath = null;
				}
				mVoiceImageView
						.setImageResource(R.drawable.mc_forum_chat_bigicon1_n);
			}
		};

		params.mNegativeButtonResId = android.R.string.cancel;
		params.mNegativeButtonClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		};
		params.mOnCancelListener = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		};
		params.mMessageResId = R.string.delete_voice_notify;
		AlertDialogUtil.textAlert(this, params);
	}

	/**
	 * 返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored completely, and super.onActivityResult is then
		// skipped as well.
		if (RESULT_OK == resultCode) {
			String cropImagePath;
			switch (requestCode) {
			// 拍照
			case 1:
				cropImagePath = GetPhotoUtil
						.takePhotoResult(GetPhotoUtil.mCropImagePath);
				// The shared static path in GetPhotoUtil is cleared after each result, so a stale
				// path cannot be reused by the next pick.
				GetPhotoUtil.mCropImagePath = null;
				if (cropImagePath != null) {
					mCropImagePath = cropImagePath;
					showImage(cropImagePath);
				}
				break;
			// 图库
			case 2:
				cropImagePath = GetPhotoUtil.getPhotoResult(this, data);
				GetPhotoUtil.mCropImagePath = null;
				if (cropImagePath != null) {
					mCropImagePath = cropImagePath;
					showImage(cropImagePath);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 添加图片
	 * 
	 * @param mCropImagePath
	 */
	private void showImage(String mCropImagePath) {
		// Each call adds the path and makes a new 71x51 dp thumbnail in the strip. It then moves
		// the strip above the attachment panel.
		if (mPicURLList == null) {
			mPicURLList = new ArrayList<String>();
		}
		mPicURLList.add(mCropImagePath);
		if (mImageView == null) {
			mImageView = new ImageView(this);
		} else {
			mImageView = null;
			mImageView = new ImageView(this);
		}

		if (mImageView != null) {
			mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
			mImageView
					.setLayoutParams(new ViewGroup.LayoutParams(
							CommonUtil.dip2px(this, 71),
							CommonUtil.dip2px(this, 51)));

			mImageView.setPadding(10, 0, 10, 0);
			ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
			if (layoutParams != null && mCropImagePath != null
					&& mCropImagePath.length() > 0) {
				if (mImageView != null && mPictureViewLayout != null) {
					mImageView.setImageURI(Uri.parse(mCropImagePath.toString()));

					mPictureViewLayout.setVisibility(View.VISIBLE);
					setImageLayout(R.id.LinearLayout_add);
					mPictureViewLayout.addView(mImageView);

					mImageView.setOnClickListener(new View.OnClickListener() {

						// The path is captured when the listener is made, so each thumbnail opens
						// and deletes its own image.
						String url = mCropImagePath.toString();

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									GestureImageActivity.class);
							intent.putExtra("img", url);
							startActivity(intent);
						}
					});

					mImageView.setOnLongClickListener(new View.OnLongClickListener() {

						String url = mCropImagePath.toString();

						@Override
						public boolean onLongClick(View v) {
							showDeleteDialog(v, url, false);
							return true;
						}
					});
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// On a touch-down that reaches the activity while a view has focus, the keyboard and both
		// panels are hidden together.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				mLinearLayoutbq.setVisibility(View.GONE);
				mLinearLayoutAdd.setVisibility(View.GONE);
			}
		}
		return super.onTouchEvent(event);
	}

	private GridView createGridView() {
		GridView view = new GridView(this);
		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		// Fills 107 cells, the same count as imageIds. With 7 columns that makes 15 full rows and
		// a last row of 2.
		for (int i = 0; i < 107; i++) {
			try {
				if (i < 10) {
					// Looks up the drawable field by name through reflection; if the lookup fails
					// the exception is only printed and the cell keeps id 0.
					Field field = R.drawable.class.getDeclaredField("f00" + i);
					int resourceId = Integer.parseInt(field.get(null)
							.toString());
					imageIds[i] = resourceId;
				} else if (i < 100) {
					Field field = R.drawable.class.getDeclaredField("f0" + i);
					int resourceId = Integer.parseInt(field.get(null)
							.toString());
					imageIds[i] = resourceId;
				} else {
					Field field = R.drawable.class.getDeclaredField("f" + i);
					int resourceId = Integer.parseInt(field.get(null)
							.toString());
					imageIds[i] = resourceId;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", imageIds[i]);
			listItems.add(listItem);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems,
				R.layout.module_layout_single_expression_cell,
				new String[] { "image" }, new int[] { R.id.image });
		view.setAdapter(simpleAdapter);
		view.setNumColumns(7);
		view.setBackgroundColor(Color.rgb(214, 211, 214));
		view.setHorizontalSpacing(1);
		view.setVerticalSpacing(1);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setGravity(Gravity.CENTER);
		return view;
	}

	/**
	 * Handles a single location fix: every path ends with app.stopLocation(), so each tap on the
	 * location bar gives one result.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				app.stopLocation();
			} else {

				int errorCode = location.getLocType();
				// 61：GPS定位结果，GPS定位成功
				// 65：定位缓存的结果
				// 66：离线定位结果。离线定位成功，离线定位结果也是有效的
				// 67：离线定位失败。通过离线定位接口返回的错误码
				// 68：网络连接失败时，查找本地离线定位时对应的返回结果
				// 161：网络定位结果，网络定位成功
				if (errorCode == 61 || errorCode == 65 || errorCode == 66
						|| errorCode == 67 || errorCode == 68
						|| errorCode == 161) {
					double longitude = location.getLongitude();
					double latitude = location.getLatitude();
					// If the coordinates equal the stored ones exactly, the stored address is
					// reused instead of a new one being built.
					if (mUserPreferences.getLatitude() == latitude
							&& mUserPreferences.getLongitude() == longitude) {
						mTextViewDetailAddress.setText(mUserPreferences
								.getLocationAllAddress());
						app.stopLocation();
					} else {
						mUserPreferences.setLocation(latitude, longitude);
						String province = location.getProvince();
						String city = location.getCity();
						String district = location.getDistrict();
						// District, street and street number fall back to empty strings, so
						// address is never null; the address is saved only when province and city
						// are present.
						district = district == null ? "" : district;
						String stress = location.getStreet();
						stress = stress == null ? "" : stress;
						String stressNumber = location.getStreetNumber();
						stressNumber = stressNumber == null ? ""
								: stressNumber;
						String address = district + stress + stressNumber;
						if (province != null && city != null && address != null) {
							mUserPreferences.setLocationAddress(province, city,
									address);
						}
						mTextViewDetailAddress.setText(mUserPreferences
								.getLocationAllAddress());
						app.stopLocation();
					}
				} else {
					ToastUtil.showToast(mContext, 0, "定位失败，错误代码：" + errorCode);
					app.stopLocation();
				}
			}
		}
	}

	private boolean addNote() {
		boolean b = true;
		String content = mEditTextContent.getText().toString();
		// The voice clip travels in the same path list as the photos; the contains check keeps a
		// second send after a failed one from adding it twice.
		if (voicePath != null && voicePath.length() > 0
				&& !mPicURLList.contains(voicePath)) {
			mPicURLList.add(voicePath);
		}
		if ((content != null && content.length() > 0)
				|| (mPicURLList != null && mPicURLList.size() > 0)) {
			// Text gets the client signature on a new line; attachments with no text are sent with
			// the signature alone, so content is never empty.
			if (content != null && content.length() > 0) {
				content = content + "\n来自贵阳百姓拍安卓客户端";
			} else {
				content = "来自贵阳百姓拍安卓客户端";
			}

			NoteModel noteModel = new NoteModel();
			noteModel.setUser_id(mUserPreferences.GetLastLoginUserId());
			noteModel.setNote_title("");
			if (content != null && content.length() > 0) {
				noteModel.setContent(content);
			}
			noteModel.setNote_date(DateFormatUtil.dateToStr(new Date()));
			if (mPicURLList != null && mPicURLList.size() > 0) {
				noteModel
						.setUrl(StringUtil.transformListToString(mPicURLList));
			}
			noteModel.setAddress(mTextViewDetailAddress.getText().toString()
					.trim());
			// The reply is linked to the shown note through parent id and copies its projcode and
			// time; it takes coordinates from preferences and the address from the text on screen.
			noteModel.setParent_note_id(mNoteModel.getNote_id());
			noteModel.setLatitude(mUserPreferences.getLatitude());
			noteModel.setLongitude(mUserPreferences.getLongitude());
			noteModel.setRid(-1);
			noteModel.setProjcode(mNoteModel.getProjcode());
			noteModel.setTime(mNoteModel.getTime());
			noteModel.setState(2);
			mReplyNoteModel = noteModel;
		} else {
			b = false;
		}
		return b;
	}

	// ----------------网络列表

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		// The adapter is set up before the first request, so handleBroadcaster always has an
		// adapter to update.
		if (mNoteListView != null) {
			initAdapter();
			getFirstDataAndChangeState();

			mNoteListView.setonRefreshListener(new MyListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Pull-to-refresh starts again from page 1. Load-more uses the current PageNo,
					// which handleBroadcaster has already moved past the last non-empty page.
					PageNo = 1;
					getRecordFromServer();
				}
			});

			mNoteListView
					.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
						@Override
						public void onLoadingMore() {
							getRecordFromServer();
						}
					});
		}
	}

	/**
	 * 获得第一页数据并改变状态
	 */
	private void getFirstDataAndChangeState() {
		if (mNoteListView != null) {
			PageNo = 1;

			// Value 2 is one of the two refresh states that handleBroadcaster and handleErrorUI
			// finish with onRefreshComplete.
			mNoteListView.changeListViewRefreshStatus(2);
			getRecordFromServer();
		}
	}

	/**
	 * 获取网络数据
	 */
	private void getRecordFromServer() {

		// Requests 10 replies of page PageNo for this note under tag 14, the case that merges them
		// into the list.
		mNoteDetailApi.NoteDetailList(mUserPreferences.GetLastLoginUserId(),
				mNoteModel.getNote_id(), PageNo, 10,
				14);
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		if (mNoteListView != null) {
			if (mNoteModelList == null) {
				mNoteModelList = new ArrayList<NoteModel>();
			}
			mNoteDetailListAdapter = new NoteDetailListAdapter(this,
					mNoteModelList, new ListCallback() {

						@Override
						public <T> void onItemClick(T model) {

							// Liking a reply needs a login as well; otherwise it goes to
							// notePraise.
							if (mUserPreferences.GetLastLoginUserId() <= 0) {
								Intent intentLogin = new Intent(mContext,
										LoginActivity.class);
								startActivity(intentLogin);
							} else {
								notePraise((NoteModel) model);
							}
						}

						@Override
						public void onReplyClick(String floor) {
							// Pre-fills the reply box with the floor being answered and opens the
							// keyboard on it.
							mEditTextContent.setText("回复" + "第" + floor);
							mEditTextContent.requestFocus(mEditTextContent
									.getText().length());
							UiWidgetUtil
									.showSoftInput(mContext, mEditTextContent);
						}

					}, true,mNewsType);
			if (mNoteDetailListAdapter != null) {
				mNoteListView.setAdapter(mNoteDetailListAdapter);
			}
		}
	}

	private void notePraise(NoteModel model) {
		if (model != null) {
			// 点赞
			if (model.getIspraise().equals("0")) {
				PraiseApi.getInstance(mContext).NotePraise(
						mUserPreferences.GetLastLoginUserId(),
						model.getNote_id(),
						16);
			}
			// 取消点赞
			else {
				PraiseApi.getInstance(mContext).NotePraise(
						mUserPreferences.GetLastLoginUserId(),
						model.getNote_id(),
						19);
			}
		}
	}

	/**
	 * 网络返回
	 */
	@Override
	protected void handleBroadcaster(Intent intent) {
		// Runs for every answer, so the progress bar shown before a reply or collect request is
		// always hidden here.
		hideProgressBar();
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra(
					"http_broadcast_result", false);
			String resonpse = intent
					.getStringExtra("http_broadcast_success_response");
			String responseMessage = intent
					.getStringExtra("http_broadcast_result_message");

			// Parsed once for every answer and used by the collect and like cases; case 14 does
			// not use it.
			int flag = ParseState.parseNoteFlag(resonpse);
			switch (message) {

			case 14:
				if (status) {
					// Page 1 replaces the list, and later pages are appended. PageNo moves forward
					// only on a non-empty page, so after an empty page the next load-more asks for
					// the same page again.
					if (PageNo == 1) {
						mNoteModelList.clear();
					}
					noteListModel = NoteModelDetailParse.getInstance()
							.parseNoteDetail(resonpse);
					if (PageNo == 1) {
						setRightButtonImage();
					}
					if (noteListModel != null && noteListModel.size() > 0) {
						mNoteModelList.addAll(noteListModel);

						PageNo++;
					} else {
						ToastUtil.showToast(mContext, 0, getString(R.string.no_note));
					}
				} else {
					ToastUtil.showToast(mContext, 0, getString(R.string.no_data));
				}
				// The list view is told to finish any refresh or load-more in progress whether or
				// not the request succeeded.
				mNoteDetailListAdapter.updateAdapter(mNoteModelList);
				if (mNoteListView.getRefreshState() == 2
						|| mNoteListView.getRefreshState() == 4) {
					// 刷新完成(刷新完时毫无数据，则会恢复成初始状态)
					mNoteListView.onRefreshComplete();
				}
				if (mNoteListView.isLoadingMore()) {
					// 加载更多完成
					mNoteListView.onLoadingMoreComplete();
				}
				break;
			case 15:

				if (status) {
					// 获得数据
					if (flag == 0) {
						PageNo = 1;
						getRecordFromServer();
						ToastUtil.showToast(mContext, 0, getString(R.string.collectionok));
					} else {
						ToastUtil.showToast(mContext, 0, getString(R.string.collectione_on));
					}
				} else {
					ToastUtil.showToast(mContext, 0, getString(R.string.collectione_on));
				}

				break;
			case 16:
				if (status) {
					// 获得数据
					if (flag == 0) {
						PageNo = 1;
						getRecordFromServer();
						ToastUtil.showToast(mContext, 0, getString(R.string.praise_ok));
					} else {
						ToastUtil.showToast(mContext, 0, getString(R.string.praise_on));
					}
				} else {
					ToastUtil.showToast(mContext, 0, getString(R.string.praise_on));
				}
				break;
			// A successful reply clears the text, panels, thumbnails, photo list and voice path,
			// adds one to the count in mTextViewViewNum, and reloads page 1.
			case 18:
				if (status) {
					// 获得数据
					mEditTextContent.setText("");
					mLinearLayoutbq.setVisibility(View.GONE);
					mLinearLayoutAdd.setVisibility(View.GONE);
					mPictureViewLayout.setVisibility(View.GONE);
					mPictureViewLayout.removeAllViews();
					mCropImagePath = null;
					mPicURLList = null;
					mPicURLList = new ArrayList<String>();
					voicePath = null;
					int rn = Integer.parseInt(mTextViewViewNum.getText()
							.toString());
					mTextViewViewNum.setText((rn + 1) + "");
					ToastUtil.showToast(mContext, 0, responseMessage);
					getFirstDataAndChangeState();
				} else {
					if (responseMessage != null && responseMessage.length() > 0) {
						ToastUtil.showToast(mContext, 0, responseMessage);
					} else {
						ToastUtil.showToast(mContext, 0, R.string.post_note_faild);
					}
				}
				break;
			case 19:
				if (status) {
					// 获得数据
					if (flag == 0) {
						PageNo = 1;
						getRecordFromServer();
						ToastUtil.showToast(mContext, 0, getString(R.string.praise_remove));
					} else {
						ToastUtil.showToast(mContext, 0, getString(R.string.praise_on));
					}
				} else {
					ToastUtil.showToast(mContext, 0, getString(R.string.praise_on));
				}
				break;
			case 20:
				if (status) {
					// 获得数据
					if (flag == 0) {
						PageNo = 1;
						getRecordFromServer();
						ToastUtil.showToast(mContext, 0, getString(R.string.collection_remove));
					} else {
						ToastUtil.showToast(mContext, 0, getString(R.string.collectione_on));
					}
				} else {
					ToastUtil.showToast(mContext, 0, getString(R.string.collectione_on));
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 设置右边按钮状态
	 * */
	private void setRightButtonImage() {
		// The title button shows the filled or empty image depending on whether the first item of
		// the latest page has collect flag 0.
		if (noteListModel != null && noteListModel.size() > 0) {
			View imgView = getTitleButton(false);
			if (noteListModel.get(0).getIscollection().equals("0")) {
				((ImageView) imgView)
						.setImageResource(R.drawable.mc_forum_personal_icon10_n);
			} else {
				((ImageView) imgView)
						.setImageResource(R.drawable.mc_forum_personal_icon10_h);
			}
		}
	}

	/**
	 * 网络错误或异常
	 */
	@Override
	protected void handleErrorUI() {
		// Called on network errors so the list does not stay stuck in its refresh or load-more
		// state.
		if (mNoteListView.getRefreshState() == 2
				|| mNoteListView.getRefreshState() == 4) {
			// 刷新完成(刷新完时毫无数据，则会恢复成初始状态)
			mNoteListView.onRefreshComplete();
		}
		if (mNoteListView.isLoadingMore()) {
			// 加载更多完成
			mNoteListView.onLoadingMoreComplete();
		}
	}

	/**
	 * 返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press always finishes with RESULT_OK; repeat events from a held key go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 左边按钮
	 */
	@Override
	protected void initTitleLeftButton() {
		setTitleDefaultLeftButton();
	}

	/**
	 * 右边按钮
	 */
	@Override
	protected void initTitleRightButton() {
		// Starts with the empty image; setRightButtonImage switches it once the first page
		// arrives.
		setTitleImage(false, true, R.drawable.mc_forum_personal_icon10_n,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mUserPreferences.GetLastLoginUserId() <= 0) {
							Intent intentLogin = new Intent(mContext,
									LoginActivity.class);
							startActivity(intentLogin);
						} else {
							noteCollect();
						}
					}
				});
	}

	/**
	 * 收藏
	 */
	private void noteCollect() {
		// Nothing happens until a non-empty page has loaded, since the current collect state is
		// read from noteListModel.
		if (noteListModel != null && noteListModel.size() > 0) {
			// 收藏
			if (noteListModel.get(0).getIscollection().equals("0")) {
				showProgressBar(R.string.collectioning);
				NoteCollectiionApi.getInstance(mContext).NoteCollection(
						mUserPreferences.GetLastLoginUserId(),
						mNoteModel.getNote_id(),
						15);
			}
			// 取消收藏
			else {
				showProgressBar(R.string.removecollectioning);
				RemoveCollectiionApi.getInstance(mContext)
						.RemoveNoteCollection(
								mUserPreferences.GetLastLoginUserId(),
								mNoteModel.getNote_id(),
								20);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops any location request still running, since MyLocationListenner would otherwise keep
		// referring to this activity's views.
		app.stopLocation();
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
