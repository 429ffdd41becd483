/*
 * Binds each NoteModel in the list to an inflated row that shows the poster's avatar, name, level,
 * floor, date, address, HTML content, like state and a strip of attachments. getView either
 * inflates a new row or reuses the recycled one, and both paths go through initView, which fills
 * all widgets and rebuilds the attachment strip. Voice and video attachments are downloaded on
 * worker threads into a per-note folder. The results are posted as numbered messages to the shared
 * handler, which updates the attachment icon, builds video thumbnails or plays audio. Like and
 * reply taps are passed to the ListCallback.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ImageActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;
import com.talnotra.xumguiyang.db.api.IUserModelDBApi;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.NoteModel;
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

/**
 * 
 * @描述: 帖子详情adapter.
 */
public class NoteDetailListAdapter extends BaseAdapter{

	//定义成员变量区域
	protected LayoutInflater mInflater = null;
	/**
	 * The list that backs the adapter, read by getCount, getItem and initView and replaced by
	 * updateAdapter.
	 */
	protected List<NoteModel> mDataList = null;
	protected Context mContext = null;
	protected IUserModelDBApi userModel = null;
	/**
	 * An empty placeholder View returned in place of a row when there is no data or inflation
	 * gives null.
	 */
	protected View mView = null;
	/**
	 * Only one MediaPlayer at a time: handler message 3 releases the previous player before
	 * creating a new one.
	 */
	private MediaPlayer mPlayer = null;
	private ListCallback mCallback = null;
	/**
	 * Points at the attachment strip of the row that initView bound most recently; showFileImage
	 * appends to it, so it must be set before any showFileImage call.
	 */
	private LinearLayout mImageViewLayout = null;
	private boolean mIsShowIcon = true;
	/**
	 * Screen metrics used to size image attachments; only the Activity constructor fills it, and
	 * showFileImage falls back to resource metrics when it is null.
	 */
	private DisplayMetrics dm ;
	
	//定义变量标记
	private int mType ;

	/**
	 * 初始化帖子控件
	 */
	public NoteDetailListAdapter(final Activity context, 
			List<NoteModel> dataList, ListCallback callback,boolean isShowIcon, int type) {
		
		// Of the three constructors, only this one sets mCallback and mType and reads the window's
		// display metrics.
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		userModel = new UserModelDBApi(mContext);
		mCallback = callback;
		mIsShowIcon = isShowIcon;
		dm = new DisplayMetrics();
		mType = type ;
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	
	/**
	 * mIsShowIcon keeps its default of true here, and mCallback, mType and dm are left unset.
	 */
	public NoteDetailListAdapter(Context context,  List<NoteModel> dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		userModel = new UserModelDBApi(mContext);
	}
	
	/**
	 * Like the two-argument constructor, but lets the caller hide the like and reply icons and the
	 * like count.
	 */
	public NoteDetailListAdapter(Context context, List<NoteModel> dataList,boolean isShowIcon) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		userModel = new UserModelDBApi(mContext);
		mIsShowIcon = isShowIcon;
	}
	
	@Override
    public int getCount() {
        // Returns the size of the current list, which updateAdapter may have replaced.
        return mDataList.size(); 
    }
 
    @Override
    public NoteModel getItem(int position) {
        return mDataList.get(position); 
    }
 
    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across list changes.
        return position;  
    }
 
	/**
	 * A null convertView means a new row must be inflated; otherwise the recycled row is rebound
	 * to the data at position.
	 */
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {         
		return  (convertView == null)?initItemView(position):updateItemView(convertView, position);
    }   
	
	/**
	 * 初始化帖子详情
	 */
	private View initItemView(int position){
        // The row is inflated with a null parent, so its root layout params are not taken from the
        // ListView. An empty list or a null inflation result returns the blank mView instead.
        View tempView = null;
        if ((mInflater != null) && (mContext != null) && (mDataList != null) && (mDataList.size() > 0)){
        	tempView = mInflater.inflate(R.layout.module_news_detail_itme, null);
        	if (tempView == null){
        		tempView = mView;
        	}else{
        		initView(tempView, mDataList.get(position));
        	}        	
        }else{
        	tempView = mView;
        }
        return tempView;
	}
	
	/**
	 * 更新帖子详情
	 */
	private View  updateItemView(View convertView, int position){
		// Rebinding a recycled row runs the same initView as a new row, so every widget state has
		// to be reset there rather than assumed.
		if ((convertView != null) && (mDataList != null) && (mDataList.size() > 0)){
			initView(convertView, mDataList.get(position));
		}else{
			convertView = mView;
		}
		
		return convertView;
	}
	
	/**
	 * Returns at once on a null view or model. Every branch below sets visibility both ways
	 * because recycled rows keep whatever state the previous model left.
	 */
	protected void initView(View view, final NoteModel model){
    	if (view == null || model == null){
    		return;
    	}else{
    		ImageView zanImg = (ImageView) view.findViewById(R.id.model_news_detail_item_img_zan);
    		ImageView replyImg = (ImageView) view.findViewById(R.id.model_news_detail_item_img_hf);
    		ImageView newsimage = (ImageView) view.findViewById(R.id.model_news_detail_item_img);
    		TextView newsname = (TextView) view.findViewById(R.id.model_news_detail_item_name);
    		TextView newsdj = (TextView) view.findViewById(R.id.model_news_detail_item_dj);
    		TextView newslou = (TextView) view.findViewById(R.id.model_news_detail_item_lou);
    		TextView newscontent = (TextView) view.findViewById(R.id.model_news_detail_item_content);
    		TextView newsdate = (TextView) view.findViewById(R.id.model_news_detail_item_date);
    		TextView newsnum = (TextView) view.findViewById(R.id.model_news_detail_item_num_zan);
    		TextView noteFrom =(TextView) view.findViewById(R.id.model_news_detail_item_from);
    		RelativeLayout adressLayout = (RelativeLayout) view.findViewById(R.id.model_news_detail_item_rl_address);
    		TextView noteAddress =(TextView) view.findViewById(R.id.model_news_detail_item_address);
    		mImageViewLayout = (LinearLayout)view.findViewById(R.id.news_detail_image_layout);
    		// Attachment views are added fresh on each bind, so old ones are cleared first or a
    		// reused row would stack the previous note's attachments.
    		if(mImageViewLayout.getChildCount()>0){
    			mImageViewLayout.removeAllViews();
    		}
    		if(mIsShowIcon){
    			zanImg.setVisibility(View.VISIBLE);
        		replyImg.setVisibility(View.VISIBLE);
        		newsnum.setVisibility(View.VISIBLE);
    		}else{
    			zanImg.setVisibility(View.GONE);
        		replyImg.setVisibility(View.GONE);
        		newsnum.setVisibility(View.GONE);
    		}
    		// Reply visibility is set after the icon block, so the type rule wins over mIsShowIcon
    		// for types 2 to 4.
    		if((mType ==2) || (mType ==3)|| (mType==4)){
    			replyImg.setVisibility(View.GONE);
    		}else{
    			replyImg.setVisibility(mIsShowIcon ? View.VISIBLE : View.GONE);
    		}
        	// The strip is shown if any of the image, voice or video URL strings is non-empty;
        	// each string is split into a list and gets one view per entry.
        	if ((model.getUrl() != null && model.getUrl().length() > 0) || (model.getVoice_url() != null && model.getVoice_url().length() > 0) || (model.getVoide_url() != null && model.getVoide_url().length() > 0)){
        		mImageViewLayout.setVisibility(View.VISIBLE);
        		if(model.getUrl() != null && model.getUrl().length() > 0){
        			List<String> imageList = StringUtil.transformStringToList(model.getUrl());    
            		for(int i=0;i<imageList.size();++i){
            			ImageView imageView = new ImageView(mContext);
            			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            			// These 400x200 dp params are replaced by showFileImage at the end of the
            			// loop.
            			imageView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.dip2px(mContext, 400),CommonUtil.dip2px(mContext, 200)));
        				imageView.setPadding(0, 0, 0, 10);
        				imageView.getLayoutParams();
        				final String imageUrl = imageList.get(i);
        				ImageLoader.getInstance().displayImage(imageUrl, imageView);
            			imageView.setOnClickListener(new View.OnClickListener() {			
            				@Override
            				public void onClick(View v) {
            					Intent intent=new Intent(mContext, ImageActivity.class);
            					// A tap on any image opens ImageActivity with the whole image list
            					// of the note, not only the tapped one.
            					intent.putStringArrayListExtra("imageActivty", StringUtil.transformStringToList(model.getUrl()));
            					mContext.startActivity(intent);
            				}
            			});
            			showFileImage(imageView, true);
            		}
        			
            	}
        		if(model.getVoice_url() != null && model.getVoice_url().length() > 0){
        			List<String> voiceList = StringUtil.transformStringToList(model.getVoice_url()); 
            		for(int i=0;i<voiceList.size();++i){
            			ImageView imageView = new ImageView(mContext);
            			imageView.setImageResource(R.drawable.mc_forum_volume_use);
            			final String voiceUrl = voiceList.get(i);
            			imageView.setOnClickListener(new View.OnClickListener() {			
            				@Override
            				public void onClick(View v) {
            					// Worked example: note id 42 and voice URL ending in "/a.amr" give
            					// fileName "a.amr" and local path ".../voice/42/a.amr". The tap
            					// does nothing when FileUtil.checkFolder returns false.
            					String loca_url = "/sdcard/talnotra/xumguiyang/voice/" + model.getNote_id() + "/";
            					String fileName = voiceUrl.substring(voiceUrl.lastIndexOf("/")+1);
            					if( FileUtil.checkFolder(loca_url)){
            						loca_url = loca_url + fileName;
            						if( !FileUtil.isFileExist(loca_url) ){
            							((ImageView) v).setImageResource(R.drawable.mc_forum_volume_loading);
            							String url =  voiceUrl;
            							downLoadFile(url, loca_url, v, false);
            						}else{
            							// A file already on disk is passed through handler message
            							// 3, which picks the player by file suffix.
            							final Message objs = handler.obtainMessage();
            							objs.what = 3;
            							objs.obj =loca_url;
            							handler.sendMessage(objs);
            						}
            					}
            				}
            			});
            			showFileImage(imageView, false);
            		}
        		}
        		if(model.getVoide_url() != null && model.getVoide_url().length() > 0){
        			List<String> videoList = StringUtil.transformStringToList(model.getVoide_url());    
            		for(int i=0;i<videoList.size();++i){
            			ImageView imageView = new ImageView(mContext);
            			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            			imageView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.dip2px(mContext, 400),CommonUtil.dip2px(mContext, 200)));
        				imageView.setPadding(0, 0, 0, 10);
        				imageView.getLayoutParams();
            			imageView.setImageResource(R.drawable.mc_forum_video_use);
            			String videoUrl = videoList.get(i);
            			// Videos use the same per-note folder as voice files; when checkFolder
            			// fails, the entry is skipped and no view is added for it.
            			String loca_url = "/sdcard/talnotra/xumguiyang/voice/" + model.getNote_id() + "/";
    					final String fileName = videoUrl.substring(videoUrl.lastIndexOf("/")+1);
    					if( FileUtil.checkFolder(loca_url)){
    						loca_url = loca_url + fileName;
    					}else{
    						continue;
    					}
    					final String url = videoUrl;
    					if(!FileUtil.isFileExist(loca_url)){
    						// A missing video is downloaded as soon as the row is bound, not on
    						// tap; message 1 later sets its thumbnail and click action.
    						downLoadFile(url, loca_url, imageView, true);
    					}else{
    						// Kind 1 is MediaStore MINI_KIND, the smaller thumbnail size.
    						Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(loca_url, 1);
    						imageView.setImageBitmap(bitmap);
      						final String lurl=loca_url;
      						imageView.setOnClickListener(new View.OnClickListener() {			
                				@Override
                				public void onClick(View v) {
                					Intent intent = new Intent(mContext,MediaActivity.class);
                					intent.putExtra("video", lurl);
        							mContext.startActivity(intent);
                				}
                			});
                		} 
            			showFileImage(imageView,true);
            		}
        		}
        	}else{
        		mImageViewLayout.setVisibility(View.GONE);
        	}
    		
    		newsdj.setText(model.getLevel());
    		newslou.setText(model.getFloor());
    		//评论-地址
    		if(model.getAddress()!=null && (model.getAddress().length()>0)){
    			adressLayout.setVisibility(View.VISIBLE);
    			noteAddress.setText(model.getAddress());
    		}else{
    			adressLayout.setVisibility(View.GONE);
    		}
    		//帖子内容
    		if(model.getContent() !=null && (model.getContent().length() > 0)){
    			String content = model.getContent();
    			// The fixed source tag is removed from the body and shown in its own noteFrom view
    			// instead; it is hidden when the tag is absent.
    			if(content.contains("来自贵阳百姓拍安卓客户端")){
    				noteFrom.setVisibility(View.VISIBLE);
    				noteFrom.setText("来自贵阳百姓拍安卓客户端");
    				content = content.replace("来自贵阳百姓拍安卓客户端", "");
    			}else{
    				noteFrom.setVisibility(View.GONE);
    			}
    			// The content is rendered as HTML, so tags in it are shown as formatting.
    			newscontent.setText(Html.fromHtml(content));
    		}else{
    			newscontent.setText("");
    			noteFrom.setVisibility(View.GONE);
    		}
			if(model.getNote_date() != null && (model.getNote_date().length() >0)){
				newsdate.setText(model.getNote_date());
    		}else{
    			newsdate.setText("");
    		}
			newsnum.setText(String.valueOf(model.getZan_num()));
			if(model.getUser_url() != null && model.getUser_url().length() > 0){
				// The avatar shows default_head while loading, for an empty URI and on failure,
				// and it is cached in memory and on disk.
				ImageLoader.getInstance().displayImage(model.getUser_url(), newsimage, new DisplayImageOptions.Builder()
    			.showImageOnLoading(R.drawable.default_head)  //设置图片下载期间显示的图片
    			.showImageForEmptyUri(R.drawable.default_head)  //设置图片Uri为空或是错误的时候显示的图片
    			.showImageOnFail(R.drawable.default_head)  //设置图片加载或解码过程中发生错误显示的图片
    			.cacheInMemory(true)  //设置下载的图片是否缓存在内存中
    			.cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
    			.build()  //创建配置过的 DisplayImageOptions 对象 
    			);    
    		}else{
    			newsimage.setImageResource(R.drawable.default_head);
    		}
			if(model.getUser_name()!=null && model.getUser_name().length()>0){
				newsname.setText(model.getUser_name());
			}else{
				newsname.setText("");
			}
				
			zanImg.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					//点赞交给回调处理，将该帖子传过去。
					mCallback.onItemClick(model);
				}
			});
			// Any ispraise value other than "0" shows ico49 and "0" shows ico50; the count text is
			// the same in both branches.
			if (!model.getIspraise().equals("0")){
				zanImg.setImageResource(R.drawable.mc_forum_ico49_n);
				newsnum.setText(String.valueOf(model.getZan_num()));
			}else{
				zanImg.setImageResource(R.drawable.mc_forum_ico50_n);
				newsnum.setText(String.valueOf(model.getZan_num()));
			}
			//回复按钮，根据楼层标记回复人
			replyImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The reply callback gets the floor of the row, so the caller can address the
					// reply to that floor.
					mCallback.onReplyClick(model.getFloor());
				}
			});
    	}
    }
        
	//Handler在主线程中处理附件下载结果和播放
	Handler handler = new Handler() {
		// The handler is bound to the Looper of the thread that creates the adapter, so download
		// threads hand their results to it instead of touching views themselves.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 (video downloaded): builds a MINI_KIND thumbnail from the "voidePath" path
			// in the bundle and makes the view open MediaActivity on that file.
			case 1: //视频游览
				Bundle data = msg.getData();
				ImageView v = (ImageView) msg.obj;
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.getString("voidePath").toString(), 1);
				v.setImageBitmap(bitmap);
				v.setOnClickListener(new View.OnClickListener() {			
    				@Override
    				public void onClick(View v) {
    					Intent intent = new Intent(mContext,MediaActivity.class);
    					intent.putExtra("video", data.getString("voidePath").toString());
						mContext.startActivity(intent);
    				}
    			});
				break;
			// Message 2 puts the default video icon back on the view.
			case 2: //视频下载失败
				ImageView v2 = (ImageView) msg.obj;
				v2.setImageResource(R.drawable.mc_forum_video_use);
				break;
			case 3:
				String filePath = msg.obj.toString();
				// The suffix runs from the last dot, so ".../voice/42/a.amr" gives ".amr"; .mp4
				// opens MediaActivity, while .mp3 and .amr play here, and any other suffix does
				// nothing.
				String suffix = filePath.substring(filePath.lastIndexOf("."));
				if(suffix.equals(".mp4")){
					Intent intent=new Intent(mContext, MediaActivity.class);
			    	intent.putExtra("video", filePath);
			    	mContext.startActivity(intent);
				}else if(suffix.equals(".mp3")||suffix.equals(".amr")){
					File mfile=new File(filePath);
					if(mfile.exists()){
						  if (mPlayer != null) {
							  mPlayer.release();
						  }
						  // prepare() is synchronous, so playback starts on this thread once the
						  // file is ready; any error from the three calls is printed and playback
						  // does not start.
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
				break;
			case 4:
				// Message 4 is sent when a voice download fails; it restores the volume icon and
				// shows a toast.
				ImageView v4 = (ImageView) msg.obj;
				v4.setImageResource(R.drawable.mc_forum_volume_use);
				ToastUtil.showToast(mContext, 0, "附件下载成功，请再次点击播放");
				break;
			case 5:
				// Message 5 (voice downloaded) only restores the play icon; playback waits for the
				// next tap.
				ImageView v5 = (ImageView) msg.obj;
				v5.setImageResource(R.drawable.mc_forum_volume_use);
				
				break;
			}
		};
	};
		
	/**
	 * 
下载文件
	 * @param loacUrl 下载路径
	 * @param url 文件网络地址
	 * @param v 显示附件状态的控件
	 * @param isVideo 是否是视频
	 */
	private void downLoadFile(final String url,final String loacUrl,final View v,final boolean isVideo) {
		// Each download runs on its own new thread. A return of 0 from downloadForCache counts as
		// success, and any other value counts as failure.
		new Thread() {
			public void run() {
				try {
					int isDownLoad = DownLoadFileUtil.downloadForCache(url, loacUrl);
					if (isDownLoad == 0) {
						Message objs = handler.obtainMessage();
						if(isVideo){
							objs.what = 1;
						}else{
							//如果是语音，则下载成功之后播放按钮恢复。
							objs.what = 5;
						}
						// The view to update is sent as msg.obj, and the local path is sent in the
						// bundle under "voidePath", which message 1 reads.
						objs.obj = v;
						Bundle data = new Bundle();
						data.putString("voidePath", loacUrl);
						objs.setData(data);
						handler.sendMessage(objs);
					} else {
						//附件下载失败
						Message objs = handler.obtainMessage();
						if(isVideo){
							objs.what =2;
						} else {
							objs.what =4;
						}
						objs.obj = v;
						handler.sendMessage(objs);
					}
				} catch (Exception e) {
					// Any exception during the download posts message 2, the same as a video that
					// failed to download.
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
	 * 为布局添加图片
	 */
	private void showFileImage(ImageView imageView,boolean isImage){
		// Rows built by the constructors without an Activity have no dm yet, so it is filled from
		// resource metrics on first use.
		if (dm == null) {
			dm = mContext.getResources().getDisplayMetrics();
		}
		if(isImage){
			// Width times 3/3 is the full screen width and the height is 3/4 of it: a 1080 px wide
			// screen gives 1080x810 px.
			imageView.setLayoutParams(new ViewGroup.LayoutParams((dm.widthPixels)* 3 /3,(dm.widthPixels)* 3 /4));
		}else{
			// Voice icons get a fixed 61x61 dp square.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(CommonUtil.dip2px(mContext, 61),CommonUtil.dip2px(mContext, 61)));
		}
		imageView.setPadding(0, 0, 0, 5);
		// Adds the view to mImageViewLayout, the strip of the row that initView is binding at the
		// time.
		mImageViewLayout.addView(imageView);
	}
	
	/**
	 * 显示表情
	 */
	private SpannableString getbq(String content){
		SpannableString spannableString = null;
		// The pattern matches tokens f000 to f099 and f100 to f107; ExpressionUtil turns the
		// matches into images in the returned span.
		String zhengze = "f0[0-9]{2}|f10[0-7]";
		// 通过上面匹配得到的字符串来生成图片
		try {
			spannableString = ExpressionUtil
					.getExpressionString(mContext, content,
							zhengze);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}catch (SecurityException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Returns null if ExpressionUtil throws one of the three exceptions caught above.
		return spannableString;
	}
	
	/**
	 * 
更新adapter
	 * @param dataList 数据列表
	 */
	public void updateAdapter(List<NoteModel> dataList) {
		// The new list reference replaces the old one, and notifyDataSetChanged makes the ListView
		// call getView again for the rows it shows.
		mDataList = dataList;
		this.notifyDataSetChanged();
	}
}
