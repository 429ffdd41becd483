/*
 * Lets a user answer an assigned task by writing a note with photos, a rating and a located
 * address, then posting it. The task arrives as a serialized TaskModel extra, and its reference
 * images and videos are shown above the input area. Photos come back through onActivityResult into
 * mPicURLList, the location listener writes coordinates and address into mUserPreferences, and the
 * title-bar button runs check, then addNote, then the post API. The post result comes back as a
 * broadcast to handleBroadcaster. Video thumbnails are made either at once or after a background
 * download that reports to the main-thread handler.
 */
package com.talnotra.xumguiyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.db.model.TaskModel;
import com.talnotra.xumguiyang.db.model.TaskUploadModel;
import com.talnotra.xumguiyang.http.api.MyProjectPostNoteApi;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ImageActivity;
import com.talnotra.xumguiyang.ui.UiWidgetUtil;
import com.talnotra.xumguiyang.util.CommonUtil;
import com.talnotra.xumguiyang.util.DateFormatUtil;
import com.talnotra.xumguiyang.util.DownLoadFileUtil;
import com.talnotra.xumguiyang.util.FileUtil;
import com.talnotra.xumguiyang.util.GetPhotoUtil;
import com.talnotra.xumguiyang.util.StringUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.talnotra.xumguiyang.mvp.ui.activity.GestureImageActivity;

/**
 * Screen for submitting a task report; the type flag picks between two report modes that differ in
 * title, visible reference images and how the screen closes.
 */
public class MyProjectUploadActivity extends BaseActivity {
    /**
     * Task being answered, read from the "taskModel" extra; it supplies the topic, rid, project
     * code and time copied into the note.
     */
    private TaskModel mTaskModel;
    private TaskUploadModel taskUploadModel;
    private TextView mTaskType;
    private EditText mTaskTitle;
    private EditText mTaskContent;
    private TextView mAddressEditView;
    private LinearLayout mPictureViewLayout;

    private RelativeLayout mClRelativeLayout;
    private RelativeLayout mClqRelativeLayout;
    private ImageView mAddImageView;
    private Button mButton_submit;

    // 任务类型
    private boolean type = false;
    // 已选择好的图片裁切的路径
    public String mCropImagePath = null;
    // 收集需要上传的图片
    public List<String> mPicURLList = null;
    /**
     * Scratch reference reassigned to each newly built thumbnail; each listener captures its own
     * path, so the field only ever points at the latest view.
     */
    private ImageView mImageView = null;
    private LinearLayout mClPictureViewLayout;
    private LinearLayout mClqPictureViewLayout;
    /**
     * Assigned in onResume, so location calls made through it depend on onResume having run first.
     */
    protected MyApplication app = null;
    
    // 地址定位
    private RelativeLayout mChooseMapLinear;
    private RatingBar mProjectRatingBar;
    /**
     * One listener instance is passed to every startLocation call, so every fix goes through the
     * same address-update logic.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Note built by the last successful addNote call; it is what the title-bar submit listener
     * posts.
     */
    private NoteModel mReplyNoteModel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so it is already in place during the base class's
        // creation step; the resulting broadcasts are handled in handleBroadcaster.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_mygrab);
        // Must be read before initTitle, because getTitleNameResId picks the title text from this
        // flag.
        type = getIntent().getBooleanExtra("taskType", false);
        initTitle();
        initView();
        initData();
    }

    private void initView() {
        // A fresh list per creation; previously taken photos are not restored.
        mPicURLList = new ArrayList<String>();
        mTaskModel = (TaskModel) getIntent().getSerializableExtra("taskModel");
        mTaskType = (TextView) findViewById(R.id.activity_upload_mygrab_type_edt);
        mTaskTitle = (EditText) findViewById(R.id.activity_upload_mygrab_title_edt);
        mTaskContent = (EditText) findViewById(R.id.activity_upload_mygrab_content_edt);
        mAddressEditView = (TextView)findViewById(R.id.activity_upload_mygrab_address);
        mPictureViewLayout = (LinearLayout) findViewById(R.id.activity_upload_mygrab_picture_view);
         
        mClPictureViewLayout = (LinearLayout) findViewById(R.id.activity_upload_mygrab_picture_cl_view);
        mClqPictureViewLayout = (LinearLayout) findViewById(R.id.activity_upload_mygrab_picture_clq_view);
        mAddImageView = (ImageView) findViewById(R.id.activity_upload_mygrab_picture_edit);
        mClRelativeLayout = (RelativeLayout) findViewById(R.id.activity_upload_mygrab_cl_picture_edit_relativeLayout);
        mClqRelativeLayout = (RelativeLayout) findViewById(R.id.activity_upload_mygrab_clq_picture_edit_relativeLayout);
        mButton_submit = (Button) findViewById(R.id.activity_upload_project_mygrab_btn);
        mChooseMapLinear = (RelativeLayout) findViewById(R.id.activity_upload_mygrab_choosemap_linear);
        mProjectRatingBar = mProjectRatingBar = (RatingBar) findViewById(R.id.activity_upload_mygrab_ratingbar);
        
        // Tapping the address row shows a loading text and asks for a new fix; the listener
        // replaces the text once a location arrives.
        mChooseMapLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressEditView.setText(R.string.location_loading);
                app.startLocation(myListener);
            }
        });

        mButton_submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });

        // The keyboard is hidden first so it does not stay over the screen while the camera flow
        // starts.
        mAddImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	UiWidgetUtil.hideSoftInput(mContext, v);
                gotoGetPicture();
            }
        });
    }
    
    /**
     * 添加便签
     */
    private boolean addNote() {
    	// Returns false only when both the content and the photo list are empty; otherwise it
    	// builds mReplyNoteModel and returns true.
    	boolean retuStatus = true;
        String content = mTaskContent.getText().toString();
        String title = mTaskTitle.getText().toString();
        String address = mAddressEditView.getText().toString();
        float score = mProjectRatingBar.getRating();
        

        // 判断内容或者网络照片的至少有一项
        if ((null != content && content.length() > 0) || (null != mPicURLList && mPicURLList.size() > 0)) {

            // 在内容后追加发送的来源
            if (null != content && content.length() > 0) {
                // A fixed source signature is added, on its own line after any typed text, or
                // alone when the content is empty.
                content += "\n" + "来自贵阳百姓拍安卓客户端";
            } else {
                content = "来自贵阳百姓拍安卓客户端";
            }

            NoteModel noteModel = new NoteModel();
            noteModel.setUser_id(mUserPreferences.GetLastLoginUserId());
            noteModel.setNote_title(title);
            if (content != null && content.length() > 0) {
                noteModel.setContent(content);
            }
            // The note date is the moment of submission, formatted by DateFormatUtil.
            noteModel.setNote_date(DateFormatUtil.dateToStr(new Date()));

            if (mPicURLList != null && mPicURLList.size() > 0) {
                // All photo paths are packed into one string field by StringUtil.
                noteModel.setUrl(StringUtil.transformListToString(mPicURLList));
            }
            noteModel.setParent_note_id(mTaskModel.getTopicId());
            noteModel.setAddress(address);
            // Coordinates come from the preferences the location listener writes, not from the
            // address text the user sees.
            noteModel.setLatitude(mUserPreferences.getLatitude());
            noteModel.setLongitude(mUserPreferences.getLongitude());
            noteModel.setRid(mTaskModel.getrId());
            noteModel.setProjcode(mTaskModel.getProjCode());
            noteModel.setTime(mTaskModel.getTaskTime());
            // State is always set to 1 for notes created here.
            noteModel.setState(1);
            noteModel.setScore(score);
            mReplyNoteModel = noteModel;
        } else {
        	retuStatus = false;
        }
        return retuStatus;
    }

    private void initData() {
        // Both the type label and the editable title start with the task's title.
        if (mTaskModel != null) {
            mTaskType.setText(mTaskModel.getTitle());
            mTaskTitle.setText(mTaskModel.getTitle());
        }

        // In the true mode both reference-image sections are hidden regardless of the task's
        // contents.
        if (type) {
            mClRelativeLayout.setVisibility(View.GONE);
            mClqRelativeLayout.setVisibility(View.GONE);
        } else {
            if (null != mTaskModel) {
                // Each non-empty image path gets its own thumbnail in the first section, and the
                // section shows only if the array has entries.
                if (!type && null != mTaskModel.getClImages() && mTaskModel.getClImages().length > 0) {
                    mClRelativeLayout.setVisibility(View.VISIBLE);
                    for (String imagePath : mTaskModel.getClImages()) {
                        if (null != imagePath && imagePath.length() > 0) {
                            this.showClImage(imagePath, mClPictureViewLayout);
                        }
                    }
                } else {
                    mClRelativeLayout.setVisibility(View.GONE);
                }
                if (!type && null != mTaskModel.getClqImages() && mTaskModel.getClqImages().length > 0) {
                    mClqRelativeLayout.setVisibility(View.VISIBLE);
                    for (String imagePath : mTaskModel.getClqImages()) {
                        if (null != imagePath && imagePath.length() > 0) {
                            this.showClImage(imagePath, mClqPictureViewLayout);
                        }
                    }

                    // Videos are only considered when the second image section is shown, and their
                    // thumbnails are added to that same section.
                    if (null != mTaskModel.getVideos() && mTaskModel.getVideos().length > 0) {
                        for (String paht : mTaskModel.getVideos()) {
                            if (null != paht) {
                                mImageView = new ImageView(this);
                                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                // Thumbnails are sized 71 by 61 dp, converted to pixels for the
                                // current screen.
                                mImageView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.dip2px(this, 71), CommonUtil
                                        .dip2px(this, 61)));
                                mImageView.setPadding(10, 0, 10, 0);
                                mImageView.getLayoutParams();
                                String loca_url = "/sdcard/talnotra/xumguiyang/voice/" + mTaskModel.getId() + "/";
                                String fileName = paht.substring(paht.lastIndexOf("/") + 1);
                                // If the cache folder check fails, initData returns at once, so
                                // any remaining videos in the loop are not shown.
                                if (!FileUtil.checkFolder(loca_url)) {
                                    return;
                                }
                                loca_url = loca_url + fileName;
                                if (!FileUtil.isFileExist(loca_url)) {
                                    String url = paht;
                                    // Not cached yet: the view is added empty now and the handler
                                    // gives it a thumbnail or a placeholder once the download
                                    // ends.
                                    downLoadFile(url, loca_url, mImageView, true);
                                } else {
                                    // Kind 1 is the mini thumbnail size of the platform's
                                    // thumbnail API; the file is already local, so this runs on
                                    // the main thread.
                                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(loca_url, 1);
                                    mImageView.setImageBitmap(bitmap);
                                    // A final copy is needed so the click listener can capture the
                                    // path.
                                    final String lurl = loca_url;
                                    mImageView.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, MediaActivity.class);
                                            intent.putExtra("video", lurl);
                                            mContext.startActivity(intent);
                                        }
                                    });
                                }
                                mClqPictureViewLayout.addView(mImageView);
                            }
                        }
                    }
                } else {
                    mClqRelativeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
	 * 下载视频文件，完成后通知 handler 加载缩略图
	 * 
	 * @param url
	 *            文件的网络路径
	 * @param loacUrl
	 *            文件存储到本地的路径
	 */
	private void downLoadFile(final String url, final String loacUrl,
			final View v,final boolean isVideo) {

		// Runs off the main thread; results go back through handler, since views may only be
		// changed on the main thread.
		new Thread() {

			public void run() {
				try {

					// A status of 0 means success; any other value is treated as a failure.
					int status = DownLoadFileUtil.downloadForCache(url, loacUrl);
					if (status == 0) {
						// Success posts what 1 for videos or 5 otherwise; the handler acts only on
						// 1 and 2, so 5 and 4 reach its default branch.
						Message objs = handler.obtainMessage();
						if(isVideo){
							objs.what = 1;
						}else{
							objs.what = 5;
						}
						objs.obj = v;
						Bundle data = new Bundle();	
						// The key "voidePath" must match the one the handler reads to build the
						// thumbnail.
						data.putString("voidePath", loacUrl);
						objs.setData(data);
						handler.sendMessage(objs);
						
					} else {
						Message objs = handler.obtainMessage();
						if(isVideo){
							objs.what = 2;
						}else{
							objs.what = 4;
						}
						objs.obj = v;
						handler.sendMessage(objs);
					}

				} catch (Exception e) {
					// Any exception reports what 2, the video failure code, whatever the isVideo
					// flag was.
					Message objs = handler.obtainMessage();
					objs.what = 2;
					objs.obj = v;
					handler.sendMessage(objs);	
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * 显示任务的图片
	 */
	private void showClImage(String mCropImagePath, LinearLayout addImageLayout) {
		// Builds a 71 by 61 dp thumbnail for a remote task image; ImageLoader fills it in
		// asynchronously after it is added.
		mImageView = new ImageView(this);
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mImageView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.dip2px(this, 71), CommonUtil.dip2px(this, 61)));
		mImageView.setPadding(10, 0, 10, 0);
		ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
		// An empty or null path or a null target layout skips the image without adding a view.
		if (layoutParams == null || null == mCropImagePath || mCropImagePath.length() <= 0 || mImageView == null
				|| addImageLayout == null)
			return;
		ImageLoader.getInstance().displayImage(mCropImagePath, mImageView);
		addImageLayout.addView(mImageView);
		mImageView.setOnClickListener(new View.OnClickListener() {
			// The path is copied into the listener when it is created, so each thumbnail keeps its
			// own path even though mImageView is reassigned.
			String url;
			{
				url = mCropImagePath.toString();
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ImageActivity.class);
				// ImageActivity receives the single path converted to a list by StringUtil.
				intent.putStringArrayListExtra("imageActivty", StringUtil.transformStringToList(url));
				startActivity(intent);
			}
		});

	}

    private void gotoGetPicture() {
        // The previous crop path is reset before a new capture starts.
        mCropImagePath = new String();
        // Five photos is the limit: with five already taken, a sixth tap shows a toast instead of
        // opening the camera.
        if (mPicURLList.size() >= 5) {
        	ToastUtil.showToast(mContext, 0, R.string.upload_img_num);
        } else {
        	GetPhotoUtil.showCameraIntent(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK, so cancelled results are ignored, and in that case super
        // is not called either.
        if (-1 == resultCode) {
            switch (requestCode) {
            case 1:
            {
            	// The capture path is kept in GetPhotoUtil's static field while the camera runs;
            	// it is cleared after use so a later result cannot reuse it.
            	String cropImagePath = GetPhotoUtil.takePhotoResult(GetPhotoUtil.mCropImagePath);
            	GetPhotoUtil.mCropImagePath = null;
            	if (null != cropImagePath) {
            		mCropImagePath = cropImagePath;
            		showImage(cropImagePath);
            	}
            }
            break;
            
            }
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /*
     * 显示图片
     */

    private void showImage(String mCropImagePath) {

        if (mPicURLList == null) {
            mPicURLList = new ArrayList<String>();
        }

        // The path is added to the upload list before any view is built, so it counts toward the
        // limit and the check at once.
        mPicURLList.add(mCropImagePath);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.dip2px(this, 71), CommonUtil.dip2px(this, 61)));
        mImageView.setPadding(10, 0, 10, 0);
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        if (layoutParams == null || null == mCropImagePath || mCropImagePath.length() <= 0 || mImageView == null
                || mPictureViewLayout == null)
            return;

        // The photo is local, so it is loaded straight from a parsed URI instead of through
        // ImageLoader.
        mImageView.setImageURI(Uri.parse(mCropImagePath.toString()));
        mPictureViewLayout.addView(mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            String url;
            {
                url = mCropImagePath.toString();
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GestureImageActivity.class);
                intent.putExtra("img", url);
                startActivity(intent);

            }
        });

        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            String url;
            {
                url = mCropImagePath.toString();
            }

            @Override
            public boolean onLongClick(View v) {
                dialogShowDel(v, url);
                // Returning true consumes the long press so a normal click does not also fire.
                return true;
            }
        });

    }

    /**
     * Asks before removing a photo; confirming removes the thumbnail, its path entry and the file
     * on storage.
     */
    private void dialogShowDel(final View view, final String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertDialog);
        View v = LayoutInflater.from(mContext).inflate(R.layout.module_dialog_info_layout, null);
        TextView title = (TextView) v.findViewById(R.id.module_dialog_info_title);
        TextView content = (TextView) v.findViewById(R.id.module_dialog_info_text);
        title.setText(R.string.delete);
        content.setText(R.string.delete_photo_notify);
        Button btn_sure = (Button) v.findViewById(R.id.module_dialog_info_ok_btn);
        Button btn_cancel = (Button) v.findViewById(R.id.module_dialog_info_clean_btn);
        final Dialog dialog = builder.create();
        dialog.show();
        // The custom layout is set after show, because the dialog builds its window content when
        // it is shown; setting it after replaces that content.
        dialog.getWindow().setContentView(v);
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    dialog.dismiss();
                }
                mPictureViewLayout.removeView(view);
                if (null != mPicURLList) {
                    // remove(Object) drops only the first equal path, matching the single entry
                    // added by showImage.
                    mPicURLList.remove(str);
                }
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
    protected void handleErrorUI() {

    }

    @Override
    protected int getTitleViewResId() {

        return R.id.activity_upload_mygrab_title;
    }

    @Override
    protected int getTitleNameResId() {
        // The title resource depends on type, which onCreate reads before initTitle.
        return type ? R.string.zcsb : R.string.qdsb;
    }

    /**
     * 处理广播结果带来的UI变化
     */
    @Override
    protected void handleBroadcaster(Intent intent) {
        // The progress bar shown at submit is hidden for any broadcast, even one for another
        // request.
        hideProgressBar();
        if(null != intent){
        	int message = intent.getIntExtra("http_broadcast_message", -1);
            boolean status = intent.getBooleanExtra("http_broadcast_result", false);
            String responseMessage = intent.getStringExtra("http_broadcast_result_message");
            intent.getStringExtra("http_broadcast_success_response");
            
            switch (message) {
            // 36 is the request id passed to postNotice, so this branch handles only the result of
            // this screen's post.
            case 36:
                if (status) {
                    ToastUtil.showToast(mContext, 0, R.string.post_note_success_hc);
                    if (type) {
                        finish();
                    } else {
                        // In the task mode the caller is told the upload succeeded through the
                        // "task_upload_state" extra before the screen closes.
                        Intent intent1 = new Intent();
                        intent1.putExtra("task_upload_state", true);
                        setResult(RESULT_OK, intent1);
                        finish();
                    }
                } else {
                	// On failure the server's message is shown and the screen stays open so the
                	// user can try again.
                	ToastUtil.showToast(mContext, 0, responseMessage);
                }
                break;
            }
        }
        
    }

    /**
     * Created as a field while the activity is built on the main thread, so its messages are
     * handled on the main thread and can change views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
            	
            //加载视频缩略图
            	final Bundle data = msg.getData();
                // The view sent with the message is the empty thumbnail added earlier in initData.
                ImageView v = (ImageView) msg.obj;
                Bitmap bitmap =ThumbnailUtils.createVideoThumbnail(
                		data.getString("voidePath").toString(), 1);
                v.setImageBitmap(bitmap);
                v.setOnClickListener(new View.OnClickListener() { 
                	
                	
                	@Override
                	public void onClick(View v) {
                		Intent intent = new Intent(mContext,
                				MediaActivity.class);
                		
                		intent.putExtra(
                				"video",
                				data.getString("voidePath").toString());
                		mContext.startActivity(intent);
                	}
                	
                });
                
                break;
            case 2:
                ImageView iv = (ImageView) msg.obj;
                // A failed video download leaves a fixed placeholder image on the view.
                iv.setImageResource(R.drawable.mc_forum_video_use);
                break;

            default:
                break;
            }
        }
    };
    
    @Override
    protected void initTitleLeftButton() {
        setTitleDefaultLeftButton();
    }

    @Override
    protected void initTitleRightButton() {
        // Submit flow: check shows the first problem found; if all pass, addNote builds the note,
        // a progress bar is shown and the post is sent with id 36.
        View.OnClickListener listener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		        String memo = mTaskContent.getText().toString();
		        String title = mTaskTitle.getText().toString();
		        String address = mAddressEditView.getText().toString();
		        float score = mProjectRatingBar.getRating();
		        
		        if(check(memo,title,address,score)){
		        	if(addNote()){
		                showProgressBar(R.string.uploading, false);
		                MyProjectPostNoteApi postNoteApi = new MyProjectPostNoteApi(mContext ,type);
		                postNoteApi.postNotice(mReplyNoteModel, 36);
		        	}else{
		        		ToastUtil.showToast(mContext, 0, R.string.qdsbnull);
		        	}
		        }
			}
        };
        setTitleImage(false, true,R.drawable.top_edit_complete_selector, listener );
    }
    
    /**
     * Tests in order and shows a toast for the first failure only: text required, then at least
     * two photos, then an address with non-zero coordinates, then a rating above zero. For
     * example, text with one photo fails at the photo step.
     */
    private boolean check(String memo,String title,String address,float score){
    	boolean returnStatus = false;
        if (null == memo || memo.length() <= 0) {
        	ToastUtil.showToast(mContext, 0, R.string.upload_message_memo);
        } else {
            if (mPicURLList == null || mPicURLList.size() < 2) {
            	ToastUtil.showToast(mContext, 0, R.string.choose_image);
            } else {
                // Both coordinates must be non-zero, so a fix never received leaves submission
                // blocked; the app settings page then opens so location can be allowed.
                if (null == address || address.length() <= 0||mUserPreferences.getLatitude()==0||mUserPreferences.getLongitude()==0) {
                	ToastUtil.showToast(mContext, 0, R.string.kqgpsdw);
                	getAppDetailSettingIntent();
                } else {
                    if(score <= 0){
                    	ToastUtil.showToast(mContext, 0, R.string.znbmpj_error);
                    }else{
                    	returnStatus = true;
                    }
                }
            }
        }
        return returnStatus;
    }
    
    
    /**
     * 打开应用详情页面
     */
    private void getAppDetailSettingIntent() {
    	Intent intent = new Intent();
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	// On API 9 and above the standard app details action is used with a package URI; older
    	// levels name the settings component directly.
    	if (Build.VERSION.SDK_INT >= 9) {
    	intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    	intent.setData(Uri.fromParts("package", getPackageName(), null));
    	} else if (Build.VERSION.SDK_INT <= 8) {
    	intent.setAction(Intent.ACTION_VIEW);
    	intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
    	intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
    	} startActivity(intent);
    }

    /**
     * 启动地理位置定位
     */
    @Override
    public void onResume() {
        super.onResume();
        // Location restarts on every resume, so returning to the screen refreshes the address.
        app = (MyApplication) getApplication();
        app.startLocation(myListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates when the screen is destroyed.
        app.stopLocation();
    }

    /**
     * 百度地图定位
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                app.stopLocation();
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            	ToastUtil.showToast(mContext, 1, "定位失败,请在手机设置内开启定位权限,更好的定位问题位置.");
                app.stopLocation();
            } else {
                double lon = location.getLongitude();
                double lat = location.getLatitude();
                // Unchanged coordinates reuse the address already stored instead of rebuilding it.
                if(mUserPreferences.getLatitude() == lat && mUserPreferences.getLongitude() == lon ){
                	mAddressEditView.setText(mUserPreferences.getLocationAllAddress());
                	mUserPreferences.setLocation(lat, lon);
                	 app.stopLocation();
                }else{
                	 mUserPreferences.setLocation(lat, lon);
                     String province = location.getProvince();
                     String city = location.getCity();
                     String district = location.getDistrict();
                     String street = location.getStreet();
                     String standardAddress = location.getStreetNumber();
                    
                     // Missing parts become empty strings, so district "A", no street and number
                     // "5" give "A5".
                     district = (null == district) ? "" : district;
                     street = (null == street) ? "" : street;
                     standardAddress = (null == standardAddress) ? "" : standardAddress;     
                     String alladdrss = district+street+standardAddress;
                     
                     // The concatenated string is never null, so only a missing province or city
                     // skips saving the address.
                     if(null != province && null != city && null !=  alladdrss){
                     mUserPreferences.setLocationAddress(province, city, alladdrss);
                     }
                     // The shown text is read back from preferences, so when the save is skipped
                     // the previous stored address is displayed.
                     mAddressEditView.setText(mUserPreferences.getLocationAllAddress());
                     app.stopLocation();
                }

            }
        }
    }
}
