/*
 * Binds MyItemModel records to rows inflated from module_my_item, showing a task-type tag, title,
 * state, money, score, project code, memo, date and one preview picture. getView inflates or
 * rebinds rows through initView, which colours state and money by whether the state counts as
 * finished. The preview is the first image URL loaded through ImageLoader or, failing that, a
 * thumbnail of the first video, which is downloaded on a background thread when not yet stored
 * locally. That thread reports through handler, which updates the preview only if the view's tag
 * still names the same local path.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.MyItemModel;
import com.talnotra.xumguiyang.widget.EllipsizeText;
import com.talnotra.xumguiyang.ui.RoundedCornersImage;
import com.talnotra.xumguiyang.util.DownLoadFileUtil;
import com.talnotra.xumguiyang.util.FileUtil;

import java.util.List;

public class MyListAdapter extends BaseAdapter{
	
	protected LayoutInflater mInflater = null;
	protected List<MyItemModel> mDataList = null;
	protected Context mContext = null;
	protected View mView = null; ///fallback view when no item view can be built
	private boolean mType; //true: 显示 false:隐藏
	
	public MyListAdapter(Context context, List<MyItemModel> dataList){
		
		this.mContext = context;
		this.mDataList = dataList;
		this.mInflater = LayoutInflater.from(mContext);
		this.mView = new View(context);
		
	}
	
	/**
	 * With the two-argument constructor mType stays false, so the task-type tag is hidden.
	 */
	public MyListAdapter(Context context, List<MyItemModel> dataList, boolean type){
		
		this.mContext = context;
		this.mDataList = dataList;
		this.mInflater = LayoutInflater.from(mContext);
		this.mView = new View(context);
		this.mType = type;
		
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public MyItemModel getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means nothing to recycle, so a row is inflated; otherwise the given
		// row is rebound. An empty list yields the shared placeholder mView.
		if(convertView == null)
			return initItemView(position);
		else
			return updateItemView(convertView, position);
	}
	
	
	private View updateItemView(View convertView, int position){
		if(convertView != null && mDataList != null && mDataList.size() > 0)
			initView(convertView, mDataList.get(position));
		else
			convertView = mView;
		
		return convertView;
	}
	
	
	private View initItemView(int position){
		
		View tempView = null;
		
		if(mInflater != null && mContext != null && mDataList != null && mDataList.size() > 0){
			
			tempView = mInflater.inflate(R.layout.module_my_item, null);
			
			if(tempView == null)
				tempView = mView;
			else
				initView(tempView, mDataList.get(position));
			
		}else{
			tempView = mView;
		}
		
		return tempView;
	}
	
	@SuppressLint("ResourceAsColor")
	protected void initView(View view, final MyItemModel model) {
		
		if(view != null && model != null){
			
		    ImageView typeImg = (ImageView) view.findViewById(R.id.module_my_item_img);
			EllipsizeText title = (EllipsizeText) view.findViewById(R.id.module_my_item_header_text);
			
			TextView state = (TextView) view.findViewById(R.id.module_my_item_state);
			EllipsizeText rwfl = (EllipsizeText) view.findViewById(R.id.module_my_item_rwfl_content);
			TextView jlje = (TextView) view.findViewById(R.id.module_my_item_jlje_content);
			TextView jljf = (TextView) view.findViewById(R.id.module_my_item_jljf_content);
			TextView projcode = (TextView) view.findViewById(R.id.module_my_item_rwfl_projcode);
			TextView date = (TextView) view.findViewById(R.id.module_my_item_data);
			// 获取图片范围Layout
			LinearLayout imgLayout = (LinearLayout) view.findViewById(R.id.module_my_item_picture_view);
			
			RoundedCornersImage mImage = (RoundedCornersImage) view.findViewById(R.id.model_my_item_rwfl_img);
			// Clearing the tag makes handler drop any result still pending from a download started
			// for this row's previous item, because that message's path no longer equals the tag.
			mImage.setTag(null);
			if(model.getTaskType() == 0){
				
				typeImg.setImageResource(R.drawable.tag_quickspot);
				
			}else{
				typeImg.setImageResource(R.drawable.tag_single);
			}
			
			title.setMaxLines(1);
			
			// Falls back to the memo when the project title is null or empty.
			if(model.getProjectTitle() != null && model.getProjectTitle().length() > 0)
				title.setText(model.getProjectTitle());
			else
				title.setText(model.getMemo());
			
			// These three states count as finished and get one colour pair; any other state gets
			// the other pair.
			if(model.getState().equals("已完成")|| model.getState().equals("审核通过") || model.getState().equals("已结案")){
				
				state.setTextColor(mContext.getResources().getColor(R.color.color_post_bg_text));;
				jlje.setTextColor(mContext.getResources().getColor(R.color.main_color));
				
			}else{
				
				state.setTextColor(mContext.getResources().getColor(R.color.my_case_state));
				jlje.setTextColor(mContext.getResources().getColor(R.color.color_post_bg_text));
				
			}
			
			if(!mType){
				typeImg.setVisibility(View.GONE);
			}else{
				typeImg.setVisibility(View.VISIBLE);
			}
			
			projcode.setText("案卷号:" + model.getProjectCode());
			state.setText(model.getState());
			jlje.setText(model.getMoney());
			jljf.setText(model.getScore());
			rwfl.setMaxLines(3);
			rwfl.setText(model.getMemo());
			date.setText(model.getDate());
			
			// Preview order: first image, then first video; with neither the preview is hidden.
			if(model.getImgs() != null && model.getImgs().length>0) {
				// 添加图片
				mImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(model.getImgs()[0], mImage);
			}
			// 视频缩略图
			else if(model.getVideos() != null && model.getVideos().length>0) {
			
				mImage.setVisibility(View.VISIBLE);
				// Videos are stored per item id; e.g. id 42 with a URL ending in /v/clip.mp4 gives
				// folder .../voice/42/ and file name clip.mp4.
				String loca_url = "/sdcard/talnotra/xumguiyang/voice/" + model.getId() + "/";
				String fileName = model.getVideos()[0].substring(model.getVideos()[0].lastIndexOf("/") + 1);
				if(FileUtil.checkFolder(loca_url)){
					
					loca_url += fileName;
					// A missing file is downloaded in the background and its thumbnail set later
					// by handler; a stored file is thumbnailed at once on this thread.
					if(!FileUtil.isFileExist(loca_url)){
						String url = model.getVideos()[0];
						downLoadFile(url, loca_url, mImage, true);
					}else{

						Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(loca_url, Thumbnails.MINI_KIND);
						mImage.setImageBitmap(bitmap);
					}
					if(mImage.getParent() == null){
						imgLayout.addView(mImage);
					}
				}
			}else{
				mImage.setVisibility(View.GONE);
			}
			
			
			
		}
		
	}//initView
	
	public void updateAdapter(List<MyItemModel> dataList){
		mDataList = dataList;
		notifyDataSetChanged();
	}
	
	/**
	 * Built when the adapter is constructed, so it runs on that thread's Looper, which must exist.
	 * Each message carries the target view in obj and the local path under voidePath.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Drops results whose path no longer matches the view's tag, meaning the row was
			// rebound to another item after the download began.
			if(!msg.getData().getString("voidePath", "").equals(((View) msg.obj).getTag())) return;
			switch (msg.what) {
			
			// what 1: the download succeeded, so a mini thumbnail is built from the local file.
			case 1:
				Bundle data = msg.getData();
				ImageView v = (ImageView) msg.obj; 
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.getString("voidePath").toString(), Thumbnails.MINI_KIND);
				v.setImageBitmap(bitmap);
				break;
				
			// what 2: the download failed or threw, so the default video icon is shown. Codes 4
			// and 5, sent for non-video downloads, reach default and change nothing.
			case 2:
				((ImageView) msg.obj).setImageResource(R.drawable.mc_forum_video_use);
				
				break;
			default :
				break;
			}
		};
	};
	
	private void downLoadFile(final String url,final String loacUrl, final View v, final boolean isVideo) {
		// The tag is set before the thread starts so handler accepts this request's result; a
		// later request on the same view overwrites it.
		v.setTag(loacUrl);
		
		new Thread() {

			@Override
			public void run() {
				try {
					
					// A return of 0 from downloadForCache counts as success; any other value
					// counts as failure.
					if(DownLoadFileUtil.downloadForCache(url, loacUrl) == 0){
						
						Message objs = null;
						objs = handler.obtainMessage();
						
						if(isVideo) {
							objs.what = 1;
						} else {
							objs.what = 5;
						}
						objs.obj = v;
						Bundle data = new Bundle();
						data.putString("voidePath", loacUrl);
						objs.setData(data);
						handler.sendMessage(objs);
					}else{
						
						Message objs = handler.obtainMessage();
						
						if(isVideo) {
							objs.what = 2;
						} else {
							objs.what = 4;
						}
						objs.obj = v;
						Bundle data = new Bundle();
						data.putString("voidePath", loacUrl);
						objs.setData(data);
						handler.sendMessage(objs);
							
					}
					
				} catch (Exception e) {
					/* 发生异常时显示默认视频图标 */
					Message objs = handler.obtainMessage();
					objs.what = 2;
					objs.obj = v;
					Bundle data = new Bundle();
					data.putString("voidePath", loacUrl);
					objs.setData(data);
					handler.sendMessage(objs);
					e.printStackTrace();
				}
			}
		}.start();
	}

}//MyListAdapter
