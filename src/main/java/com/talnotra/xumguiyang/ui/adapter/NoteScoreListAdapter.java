/*
 * Turns a list of NoteScoreModel entries into list rows. Each row shows either a forum-style note
 * (avatar, name, level, floor, HTML content, date, like count and attached images, voice clips and
 * videos) or a score entry (name, content, time and star rating), and the row is hidden when it
 * holds neither. getView either inflates a new row or rebinds a recycled one, and both paths end
 * in initView, which fills the row's widgets. Attachment thumbnails are appended by showFileImage
 * into the layout that initView stores in mImageViewLayout. Voice and video taps look for a cached
 * local file: a missing file is fetched by readFileUrl on a background thread, which reports back
 * through the handler's numbered messages, while an existing file is played through message 3.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ImageActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;
import com.talnotra.xumguiyang.db.api.IUserModelDBApi;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.db.model.NoteScoreModel;
import com.talnotra.xumguiyang.db.model.ScoreItemModel;
import com.talnotra.xumguiyang.ui.callback.ListCallback;
import com.talnotra.xumguiyang.util.CommonUtil;
import com.talnotra.xumguiyang.util.DownLoadFileUtil;
import com.talnotra.xumguiyang.util.ExpressionUtil;
import com.talnotra.xumguiyang.util.FileUtil;
import com.talnotra.xumguiyang.util.StringUtil;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class NoteScoreListAdapter extends BaseAdapter {

	protected LayoutInflater mInflater = null;
	
	/**
	 * Rows are read straight from this list; getCount calls size() on it without a null check, so
	 * it must be non-null whenever the adapter is attached.
	 */
	protected List<NoteScoreModel> mDataList = null;
	
	protected Context mContext = null;
	
	protected IUserModelDBApi userModel = null;
	
	/**
	 * Empty placeholder returned by getView when there is no data or the row layout does not
	 * inflate.
	 */
	protected View mView = null;
	
	/**
	 * Null until the first voice clip plays, then replaced on each playback in message 3.
	 */
	private MediaPlayer mPlayer = null;
	
	/**
	 * Receives like taps (onItemClick with the NoteModel) and reply taps (onReplyClick with the
	 * floor).
	 */
	private ListCallback mCallback = null;
	
	/**
	 * Shared by all rows: initView points it at the current row's attachment container, and
	 * showFileImage appends into whatever it points at, so thumbnails must be added right after
	 * initView sets it for that row.
	 */
	private LinearLayout mImageViewLayout = null;
	
	/**
	 * When false, the like icon, the reply icon and the like count are hidden on every note row;
	 * it stays true for the two-argument constructor.
	 */
	private boolean mIsShowIcon = true;
	
	/**
	 * Built without a Looper, so it runs messages on the thread that created the adapter, which
	 * lets readFileUrl's worker thread change row icons and show toasts. Codes 1 and 2 set the
	 * video icon, 4 and 5 set the voice icon, 1 and 4 also show a toast asking the user to tap
	 * again to play, and 3 plays a local file.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ImageView imageView = (ImageView) msg.obj;
				imageView.setImageResource(R.drawable.mc_forum_video_use);
				ToastUtil.showToast(mContext, 0, "附件下载成功，请再次点击播放");
				break;
			case 2:
				ImageView imageView1 = (ImageView) msg.obj;
				imageView1.setImageResource(R.drawable.mc_forum_video_use);
				break;
			case 3:
				String filePath =  msg.obj.toString();
				// The path must contain a dot, and the suffix runs from the last one, so
				// "voice/12/a.amr" gives ".amr"; the comparisons below are case-sensitive.
				String suffix = filePath.substring(filePath.lastIndexOf("."));
				// Video files open in MediaActivity with the path as the "video" extra; voice
				// files play in place.
				if(suffix.equals(".mp4")){
					Intent intent = new Intent(mContext, MediaActivity.class);
					intent.putExtra("video", filePath);
					mContext.startActivity(intent);
					
				} else if(suffix.equals(".mp3") || suffix.equals(".amr")){
					File mfile = new File(filePath);
					// A path that no longer exists is ignored without any message.
					if(mfile.exists()){
						// The previous player is released before a new one is created on each tap.
						if (mPlayer != null) {
							mPlayer.release();
						}
						mPlayer = new MediaPlayer();
						// prepare() is synchronous, so the file is read before start(); any
						// failure only logs the stack trace.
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
				
				break;
			case 4:
				ImageView imageView4 = (ImageView) msg.obj;
				imageView4.setImageResource(R.drawable.mc_forum_volume_use);
				ToastUtil.showToast(mContext, 0, "附件下载成功，请再次点击播放");
				break;
			case 5:
				ImageView imageView5 = (ImageView) msg.obj;
				imageView5.setImageResource(R.drawable.mc_forum_volume_use);
				break;
			default:
				break;
			}
    	}
    };
    
    /** 屏幕信息 */
    private DisplayMetrics dm;
	
	/**
	 * Only this constructor sets the callback. Rows built through the other constructors do
	 * nothing on a like or reply click.
	 */
	public NoteScoreListAdapter(Activity context, List<NoteScoreModel> dataList, ListCallback callback, boolean isShowIcon) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		userModel = new UserModelDBApi(mContext);
		mCallback = callback;
		mIsShowIcon = isShowIcon;
		
		// Metrics come from the activity's default display here, while the other constructors read
		// the context's resource metrics.
		dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	/**
	 * Keeps the default mIsShowIcon of true, so note rows show the like and reply icons.
	 */
	public NoteScoreListAdapter(Context context, List<NoteScoreModel> dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		userModel = new UserModelDBApi(mContext);
		dm = context.getResources().getDisplayMetrics();
	}
	
	/**
	 * Same as the two-argument constructor, but the caller chooses whether the like and reply
	 * icons and the like count appear.
	 */
	public NoteScoreListAdapter(Context context, List<NoteScoreModel> dataList, boolean isShowIcon) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		userModel = new UserModelDBApi(mContext);
		mIsShowIcon = isShowIcon;
		dm = context.getResources().getDisplayMetrics();
	}

	
	@Override
	public NoteScoreModel getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot, not a particular entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so a new one is inflated; otherwise
		// the recycled row is rebound to the item at this position.
		return null == convertView ? initItemView(position) : updateItemView(convertView,position);
	}
	
	
	/**
	 *  @Title: initItemView
	 *  @Description:本地初始化列表数据
	 *  @param position
	 *  @return
	 */
	private View initItemView(int position) {

		View tempView = null;

		// A null inflater, context or list, or an empty list, yields the empty placeholder instead
		// of a row.
		if (mInflater != null && mContext != null && mDataList != null && mDataList.size() > 0) {
			tempView = mInflater.inflate(R.layout.module_news_score_itme, null);
			if (null == tempView) {
				tempView = mView;
			} else {
				initView(tempView, mDataList.get(position));
			}
		} else {
			tempView = mView;
		}

		return tempView;
	}
	
	/**
	 *  @Title: updateItemView
	 *  @Description:本地更新列表数据
	 *  @param convertView
	 *  @param position
	 *  @return
	 */
	private View updateItemView(View convertView, int position){
		
		// A recycled row is rebound in full by initView; an empty or null list returns the
		// placeholder instead.
		if(convertView != null && mDataList != null && mDataList.size() > 0){
			initView(convertView, mDataList.get(position));
		}else{
			convertView = mView;
		}
		
		return convertView;
	}
	
	/**
	 *  @Title: initView
	 *  @Description:初始化列表子項控件
	 *  @param view
	 *  @param item
	 */
	protected void initView(View view, final NoteScoreModel item) {
		// Rows are recycled, so a widget that a branch leaves untouched keeps what the row showed
		// for an earlier item.
		if (null != view && null != item) {
			final ImageView zanImg = (ImageView) view.findViewById(R.id.model_news_detail_item_img1);
			final ImageView replyImg = (ImageView) view.findViewById(R.id.model_news_detail_item_img2);
			final ImageView newsimage = (ImageView) view.findViewById(R.id.model_news_detail_item_img);
			final TextView newsname = (TextView) view.findViewById(R.id.model_news_detail_item_name);
			final TextView newsdj = (TextView) view.findViewById(R.id.model_news_detail_item_dj);
			final TextView newslou = (TextView) view.findViewById(R.id.model_news_detail_item_lou);
			final TextView newscontent = (TextView) view.findViewById(R.id.model_news_detail_item_content);
			final TextView newsdate = (TextView) view.findViewById(R.id.model_news_detail_item_date);
			final TextView newsnum = (TextView) view.findViewById(R.id.model_news_detail_item_num);
			final TextView noteFrom = (TextView) view.findViewById(R.id.model_news_detail_item_from);
			
			LinearLayout noteLayout = (LinearLayout)view.findViewById(R.id.model_news_detail_item_layout);
			LinearLayout scoreLayout = (LinearLayout)view.findViewById(R.id.model_score_item_layout);
			
			TextView scoreNameText = (TextView)view.findViewById(R.id.model_score_item_name);
			RatingBar scoreRatingbar = (RatingBar)view.findViewById(R.id.model_score_item_my_ratingbar);
			TextView scoreContentLayout = (TextView)view.findViewById(R.id.model_score_item_content);
			TextView scoreTimeLayout = (TextView)view.findViewById(R.id.model_score_item_time);
			
			mImageViewLayout = (LinearLayout)view.findViewById(R.id.news_detail_image_layout);
			
			// The container travels with the recycled row, so thumbnails from the previous item
			// are cleared before new ones are added.
			if(mImageViewLayout.getChildCount() > 0){
				mImageViewLayout.removeAllViews();
			}
			
			if(mIsShowIcon){
				zanImg.setVisibility(View.VISIBLE);
				replyImg.setVisibility(View.VISIBLE);
				newsnum.setVisibility(View.VISIBLE);
			} else {
				zanImg.setVisibility(View.GONE);
				replyImg.setVisibility(View.GONE);
				newsnum.setVisibility(View.GONE);
			}
			
			// A row is a note only when its NoteModel exists and has a positive id; otherwise a
			// non-null ScoreItemModel makes it a score row, and with neither the whole row is
			// hidden.
			if(null != item.getNotemodel() && item.getNotemodel().getNote_id() > 0){
				
				view.setVisibility(View.VISIBLE);
				noteLayout.setVisibility(View.VISIBLE);
				scoreLayout.setVisibility(View.GONE);
				
				final NoteModel model = item.getNotemodel();
				
				// 读取图片、语音或视频
				if((model.getUrl() != null && model.getUrl().length() > 0) ||
						(model.getVoice_url() != null && model.getVoice_url().length() > 0) ||
						(model.getVoide_url() != null && model.getVoide_url().length() > 0))
				{
					
					mImageViewLayout.setVisibility(View.VISIBLE);
					
					/***************************** 图片 ********************************/
					if((model.getUrl() != null && model.getUrl().length() > 0)){
						// StringUtil.transformStringToList turns the stored url field into a list,
						// and one thumbnail is added per entry in list order.
						List<String> imageList = StringUtil.transformStringToList(model.getUrl());
						for (int i = 0; i < imageList.size(); i++) {
							ImageView imageView = new ImageView(mContext);
							final String imageUrl = imageList.get(i);
							ImageLoader.getInstance().displayImage(
									imageUrl, imageView);
							
							// Every thumbnail opens ImageActivity with the note's whole image list
							// under the "imageActivty" key, not only the tapped image.
							imageView.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									Intent intent = new Intent(mContext, ImageActivity.class);
									intent.putStringArrayListExtra("imageActivty", StringUtil.transformStringToList(model.getUrl()));
									mContext.startActivity(intent);
								}
							});
							
							showFileImage(imageView, true);
						}
					}
					/***************************** 语音 ********************************/			
					if((model.getVoice_url() != null && model.getVoice_url().length() > 0)){
						// 得到语音文件集合
						List<String> voiceList = StringUtil.transformStringToList(model.getVoice_url());
						
						for (int i = 0; i < voiceList.size(); i++) {
							ImageView imageView = new ImageView(mContext);
							imageView.setImageResource(R.drawable.mc_forum_volume_use);
							final String voiceUrl = voiceList.get(i);
							
							imageView.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {  
									// The local path is the fixed voice folder, then the note id,
									// then the URL's last path segment, so note 12 with a URL
									// ending "/a.amr" maps to "voice/12/a.amr"; when
									// FileUtil.checkFolder returns false the tap does nothing.
									String loca_url = "/sdcard/talnotra/xumguiyang/voice/" + model.getNote_id() + "/";
									String fileName = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1);
									if (FileUtil.checkFolder(loca_url)) {
										loca_url += fileName;
										if(!FileUtil.isFileExist(loca_url)){
											((ImageView) v).setImageResource(R.drawable.mc_forum_volume_loading);
											String url = voiceUrl;
											readFileUrl(url, loca_url, v, false);
										} else {
											// An existing local copy is played by posting message
											// 3 with its path rather than by playing it here.
											Message objs = handler.obtainMessage();
											objs.what = 3;
											objs.obj = loca_url;
											handler.sendMessage(objs);
										}
									}
								}  
							});  
							// Voice icons use the fixed square size, not the screen-width image
							// size.
							showFileImage(imageView, false);
						}		
					}
					/***************************** 视频 ********************************/
					if((model.getVoide_url() != null && model.getVoide_url().length() > 0)){
						// 得到视频文件集合
						List<String> videoList = StringUtil.transformStringToList(model.getVoide_url());
						
						for (int i = 0; i < videoList.size(); i++) {
						
							ImageView imageView = new ImageView(mContext);
							imageView.setImageResource(R.drawable.mc_forum_video_use);
							final String videoUrl = videoList.get(i);
							
							imageView.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {  
									// Videos use the same per-note folder and file-name rule as
									// the voice clips above.
									String loca_url = "/sdcard/talnotra/xumguiyang/voice/" + model.getNote_id() + "/";
									String fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
									if (FileUtil.checkFolder(loca_url)) {
										loca_url += fileName;
										if(!FileUtil.isFileExist(loca_url)){
											((ImageView) v).setImageResource(R.drawable.mc_forum_video_loading);
											String url = videoUrl;
											// Passing true makes the result come back as message 1
											// or 2, which restore the video icon.
											readFileUrl(url, loca_url, v, true);
										} else {
											Message objs = handler.obtainMessage();
											objs.what = 3;
											objs.obj = loca_url;
											handler.sendMessage(objs);
										}
									}
								}  
							});  
							showFileImage(imageView, false);
						}
					}
				}
				else 
				{
					// Hidden when the note has no image, voice or video URL.
					mImageViewLayout.setVisibility(View.GONE);
				}
				
				newsdj.setText(model.getUser_level());
				newslou.setText(model.getFloor());
				
				// 设置帖子内容
				if(null != model.getContent() && model.getContent().length() > 0){
					String content = model.getContent();
					// The fixed client-signature phrase is cut out of the content and shown in the
					// separate source label instead; replace removes every occurrence.
					if(content.contains("来自贵阳百姓拍安卓客户端")){
						noteFrom.setVisibility(View.VISIBLE);
						noteFrom.setText("来自贵阳百姓拍安卓客户端");
						content = content.replace("来自贵阳百姓拍安卓客户端", "");
					} else {
						noteFrom.setVisibility(View.GONE);
					}
					// Content is parsed as HTML, so its tags become formatting rather than visible
					// text.
					newscontent.setText(Html.fromHtml(content));
				}else{
					newscontent.setText("");
					noteFrom.setVisibility(View.GONE);
				}
				
				if(model.getNote_date() != null && model.getNote_date().length() > 0){
					newsdate.setText(model.getNote_date());
				}else{
					newsdate.setText("");
				}
				
				newsnum.setText(model.getZan_num()+"");
				
				if(model.getUser_url() != null && model.getUser_url().length() > 0){
					// The default head image shows while loading, for an empty URI and when
					// loading fails.
					ImageLoader.getInstance().displayImage(
							model.getUser_url(), 
							newsimage,
							new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.default_head).showImageForEmptyUri(R.drawable.default_head)
							.showImageOnFail(R.drawable.default_head)
							.build());
				}else {
					newsimage.setImageResource(R.drawable.default_head);
				}
				
				if(model.getUser_name() != null && model.getUser_name().length() > 0){
					newsname.setText(model.getUser_name());
				}else{
					newsname.setText("");
				}
				
				// A like tap passes the whole NoteModel to the callback; without a callback
				// nothing happens.
				zanImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mCallback != null) {
							mCallback.onItemClick(model);
						}
					}
				});
				
				// getIspraise must be non-null; "true" and "false" each pick an icon, and any
				// other value leaves the icon the recycled row already had.
				if (model.getIspraise().equals("true")) {
					zanImg.setImageResource(R.drawable.mc_forum_ico49_n);
					newsnum.setText(model.getZan_num()+"");
				} else if (model.getIspraise().equals("false")) {
					zanImg.setImageResource(R.drawable.mc_forum_ico50_n);
					newsnum.setText(model.getZan_num()+"");
				}
				
				// A reply tap passes only the note's floor to the callback.
				replyImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (mCallback != null) {
							mCallback.onReplyClick(model.getFloor());
						}
					}
				});
			} else if(null != item.getScoreItemModel()){
				
				view.setVisibility(View.VISIBLE);
				noteLayout.setVisibility(View.GONE);
				scoreLayout.setVisibility(View.VISIBLE);
				
				ScoreItemModel scoreItemModel = item.getScoreItemModel();
				
				// A null username, content or time skips its setText, so the row keeps any text it
				// showed before.
				if(null != scoreItemModel.getUsername()) {
					scoreNameText.setText(scoreItemModel.getUsername());
				}
				if(null != scoreItemModel.getContent()) {
					scoreContentLayout.setText(scoreItemModel.getContent());
				}
				if(null != scoreItemModel.getTime()) {
					// The time must contain a dot, and everything before the first one is shown,
					// e.g. "12:30:00.0" becomes "12:30:00".
					String time = scoreItemModel.getTime().substring(0, scoreItemModel.getTime().indexOf("."));
					scoreTimeLayout.setText(time);
				}
				
				scoreRatingbar.setRating(scoreItemModel.getScore());
				
			} else {
				view.setVisibility(View.GONE);
			}
			
		}
	}
	/**
	 * 线程下载附件
	 * @param url
	 * @param loca_url
	 * @param v
	 * @param isVideo
	 */
	private void readFileUrl(final String url, final String loca_url, final View v, final boolean isVideo) {
		// Each tap starts its own download thread, and results go back through handler so the icon
		// changes run on the handler's thread.
		Thread thread = new Thread() {
			public void run() {
				try {
					// A return of 0 from downloadForCache sends 1 for video or 5 for voice; any
					// other return sends 2 for video or 4 for voice.
					if (DownLoadFileUtil.downloadForCache(url, loca_url) == 0) {
						Message objs = handler.obtainMessage();
						if (isVideo){
							objs.what = 1;
						} else {
							objs.what = 5;
						}
						objs.obj = v;
						handler.sendMessage(objs);
					} else {
						Message objs = handler.obtainMessage();
						if (isVideo){
							objs.what = 2;
						} else {
							objs.what = 4;
						}
						objs.obj = v;
						handler.sendMessage(objs);
					}
				} catch (Exception e) {
					// Any exception sends 2 whether the file is voice or video, then logs the
					// stack trace.
					Message objs = handler.obtainMessage();
					objs.what = 2;
					objs.obj = v;
					handler.sendMessage(objs);
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	
	/**
	 *  @Title: 显示文件附件
	 *  @param imageView
	 *  @param isImage
	 */
	private void showFileImage(ImageView imageView, boolean isImage) {
		// FIT_XY stretches each attachment to fill its box whatever its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// Images get a box two thirds of the screen width wide and half of it high, e.g. 720 by
		// 540 pixels on a 1080-pixel-wide screen; voice and video icons get a 61 dp square.
		if(isImage){
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
				 dm.widthPixels*2/3, dm.widthPixels*2/4));
		} else {
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
				CommonUtil.dip2px(mContext, 61), CommonUtil.dip2px(mContext, 61)));
		}
		
		// Leaves a 5-pixel gap under each attachment before appending it to the container set for
		// the current row.
		imageView.setPadding(0, 0, 0, 5);
		mImageViewLayout.addView(imageView);
	}
	/**
	 *  @Title: getbq
	 *  @param content
	 *  @return
	 */
	private SpannableString getbq(String content) {
		SpannableString spannableString = null;
		String text = content;
		String zhengze = "f0[0-9]{2}|f10[0-7]";
		try {
			spannableString = ExpressionUtil.getExpressionString(
					mContext, text, zhengze);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return spannableString;
	}
	
	/**
	 *  @Title: updateAdapter
	 *  @Description: 设置数据集合
	 *  @param dataList
	 */
	public void updateAdapter(List<NoteScoreModel> dataList){
		// The new list is held by reference and must be non-null, because getCount calls size() on
		// it.
		mDataList = dataList;
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null here, since size() is called without a check.
		return mDataList.size();
	}
}
