/*
 * Binds a list of note models to rows of a list view, one reused row layout per item, showing
 * title, HTML content, author, date, counts and one preview image. getView either inflates a fresh
 * row or rebinds a recycled one, and both paths go through initView. For notes with only a video,
 * the preview comes from a file cached under a per-note folder on the sdcard. When that file is
 * missing it is downloaded on a background thread, and the handler, on the thread that built the
 * adapter, sets the frame. Each image view's tag holds the local path it expects, so results for
 * recycled rows are ignored.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.api.IUserModelDBApi;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.widget.EllipsizeText;
import com.talnotra.xumguiyang.util.DownLoadFileUtil;
import com.talnotra.xumguiyang.util.FileUtil;
import com.talnotra.xumguiyang.util.StringUtil;

import java.util.List;

public class NoteListAdapter extends BaseAdapter {

	protected LayoutInflater mInflater = null;
	protected List<NoteModel> mDataList = null;
	protected Context mContext = null;
	protected IUserModelDBApi userModel = null;
	/**
	 * Blank placeholder returned instead of a real row when inflation fails or the list is null or
	 * empty.
	 */
	protected View mView = null;
	
	//判断网络 新闻 是否加载显示图片  或者围观群众
	private boolean mIsShowIcon = true;
	//部门信息 花名册 是否显示图标
	private boolean mIsBmxxShowIcon = false;
	
	/**
	 * Keeps the field defaults: count and reply icons shown, department icon hidden.
	 */
	public NoteListAdapter(Context context, List<NoteModel> dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		userModel = new UserModelDBApi(mContext);
	}
	
	public NoteListAdapter(Context context, List<NoteModel> dataList,boolean isShowIcon) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		userModel = new UserModelDBApi(mContext);
		mIsShowIcon = isShowIcon;
	}
	
	public NoteListAdapter(Context context, List<NoteModel> dataList,boolean isShowIcon, boolean isShowbmxxImage) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		userModel = new UserModelDBApi(mContext);
		mIsShowIcon = isShowIcon;
		mIsBmxxShowIcon = isShowbmxxImage;
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public NoteModel getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ((convertView == null) ? initItemView(position) : updateItemView(convertView, position));
	}

	
	/**
	 * Inflates with a null parent, so the row is created without the list's layout params; only
	 * successfully inflated rows are bound.
	 */
	private View initItemView(int position) {
		View tempView = null;
		if (mInflater != null && mContext != null && mDataList != null
				&& mDataList.size() > 0) {
			 tempView = mInflater.inflate(R.layout.module_news_item,null);
			if (tempView == null) {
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
	 * Rebinds a recycled row in place rather than inflating, which keeps scrolling cheap.
	 */
	private View updateItemView(View convertView, int position) {
		if (convertView != null && mDataList != null && mDataList.size() > 0) {
			initView(convertView, mDataList.get(position));
		} else {
			convertView = mView;
		}
		return convertView;
	}
	/**
	* @Title: initView
	* @Description: 数据绑定
	* @param view
	* @param model
	 */
	protected void initView(View view, NoteModel model) {
		// Every view visibility is set explicitly in both branches because a recycled row still
		// carries the state of the item it last showed.
		if (view != null && model != null ) {
			EllipsizeText newsTitle = (EllipsizeText) view.findViewById(R.id.model_news_item_title);
			EllipsizeText newsContent = (EllipsizeText) view.findViewById(R.id.model_news_item_content);
			ImageView newsimage = (ImageView) view.findViewById(R.id.model_news_item_img);
			TextView newsname = (TextView) view.findViewById(R.id.model_news_item_name);
			TextView newstime = (TextView) view.findViewById(R.id.model_news_item_date);
			ImageView viewimage = (ImageView) view.findViewById(R.id.activity_news_item_img1);
			ImageView replyimage = (ImageView) view.findViewById(R.id.activity_news_item_img2);
			ImageView numimage = (ImageView) view.findViewById(R.id.model_news_item_num_img);
			TextView newsnum = (TextView) view.findViewById(R.id.model_news_item_num);
			TextView viewertext = (TextView) view.findViewById(R.id.model_news_item_numtext);
			TextView newshfnum = (TextView) view.findViewById(R.id.model_news_item_hfnum);
			TextView newshftext = (TextView) view.findViewById(R.id.model_news_item_hftext);
			ImageView bmxximage = (ImageView)view.findViewById(R.id.model_news_item_bmxx_img);

			//案卷号 
			TextView projcode = (TextView)view.findViewById(R.id.model_news_item_projectcode);
			//标题布局
			RelativeLayout mRelativeLayout_title = (RelativeLayout)view.findViewById(R.id.model_news_item_title_rl);
			
			//加载的是否显示图标或者群众
			if (mIsShowIcon) {
				numimage.setVisibility(View.VISIBLE);
				viewimage.setVisibility(View.VISIBLE);
				replyimage.setVisibility(View.VISIBLE);
				newsnum.setVisibility(View.VISIBLE);
				newshfnum.setVisibility(View.VISIBLE);
				viewertext.setVisibility(View.VISIBLE);
				newshftext.setVisibility(View.VISIBLE);
			}else {
				// numimage and newsnum are not touched here, so they keep whatever visibility the
				// layout or an earlier binding gave them.
				viewimage.setVisibility(View.GONE);
				replyimage.setVisibility(View.GONE);
				newshfnum.setVisibility(View.GONE);
				viewertext.setVisibility(View.GONE);
				newshftext.setVisibility(View.GONE);
			}

			if (mIsBmxxShowIcon) {
				bmxximage.setVisibility(View.VISIBLE);
			}else {
				bmxximage.setVisibility(View.GONE);
			}
			projcode.setText("案卷号:"+model.getProjcode());
			//标题和内容
			if (model.getNote_title()!=null&&model.getNote_title().length()>0) {
				// With a title, the title gets one line and the content two; without one, the
				// content gets three, so a row always shows three text lines.
				mRelativeLayout_title.setVisibility(View.VISIBLE);
				newsTitle.setText(model.getNote_title());
				//设置标题和内容行数
				newsTitle.setMaxLines(1);
				newsContent.setMaxLines(2);
			}else {
				mRelativeLayout_title.setVisibility(View.GONE);
				newsTitle.setText("");
				newsContent.setMaxLines(3);
			}
			//如果内容不为空,显示
			if (model.getContent() != null && model.getContent().length() > 0) {
				// Content is parsed as HTML, so tags in it are rendered rather than shown as text.
				newsContent.setText(Html.fromHtml(model.getContent()));
			} else {
				newsContent.setText("");
			}
			// Clearing the tag stops a download still running for this view's previous item from
			// matching when it finishes.
			newsimage.setTag(null);
			//有图片url显示图片, 否则视频url存在 默认显示视频第一帧
			if (model.getUrl() != null && model.getUrl().length() > 0) {
				newsimage.setVisibility(View.VISIBLE);
				// Only the first URL from the stored string is loaded.
				ImageLoader.getInstance().displayImage(getCaseImg(model.getUrl()), newsimage);
			}else if (model.getVoide_url() != null && model.getVoide_url().length() > 0) {
				newsimage.setVisibility(View.VISIBLE);
				//视频的网络url
				String path = model.getVoide_url();
                path = getCaseImg(path);
                //先在本地sdcard查找文件,没有再去下载
                String loca_url = "/sdcard/talnotra/xumguiyang/voice/" + model.getNote_id()+"/";
                // Takes the text after the last slash, for example "a/b/clip.mp4" gives
                // "clip.mp4"; with no slash, lastIndexOf is -1, so the whole path is used.
                String fileName = path.substring(path.lastIndexOf("/")+1);
                
                //先判断文件夹是否存在,不存在则新建
                boolean folderOk = FileUtil.checkFolder(loca_url);
                //判断文件是否存在
                loca_url += fileName;
                // With note id 42 the tag becomes "/sdcard/talnotra/xumguiyang/voice/42/clip.mp4",
                // the same string the download message carries back.
                newsimage.setTag(loca_url);
                if (!folderOk) {
					//文件夹不可用,显示默认视频图片
					newsimage.setImageResource(R.drawable.mc_forum_video_use);
				} else if (!FileUtil.isFileExist(loca_url)) {
                	
                	//文件在本地不存在,执行下载
                	String url =path;
                	// The placeholder or old image stays until the handler sets the frame.
                	downLoadFile(url, loca_url, newsimage, true);
				}else {
					//文件在本地存在了,直接显示
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(loca_url,MediaStore.Images.Thumbnails.MINI_KIND);
					// The frame is decoded synchronously on the calling thread, here the one
					// running getView.
					newsimage.setImageBitmap(bitmap);
				}
               
			}else {
				newsimage.setVisibility(View.GONE);
			}
			newsname.setText(model.getUser_name());  //直接把名字出来
			
			//时间 不为空加载
			if (model.getNote_date()!= null  && model.getNote_date().length() > 0) {
				newstime.setText(model.getNote_date());
			}else {
				newstime.setText("");
			}
			
			// Appending "" makes a String before setText is called.
			newsnum.setText(model.getView_num()+"");
			newshfnum.setText(model.getReply_num()+"");
		}
	}
	//截取List集合的第一个元素,来加载图片
	private String getCaseImg(String imgUrl){
		// Splits the stored string into a list with StringUtil and returns its first entry; get(0)
		// throws if that list is empty.
		List<String> mlistImgUrl = StringUtil.transformStringToList(imgUrl);
		return mlistImgUrl.get(0);
	}
	
	/**
	 * 下载文件
	 * @param url 网络路径
	 * @param loacUrl 下载到本地路径
	 * @param v 目标view
	 * @param isVideo 是否下载的是视频
	 */
	private void downLoadFile(final String url,final String loacUrl,final View v,
			final boolean isVideo) {
		new Thread() {
			public void run() {
				try {
					// A return of 0 from downloadForCache is treated as success; any other value
					// counts as failure.
					if (DownLoadFileUtil.downloadForCache(url, loacUrl) == 0) {
						Message objs = handler.obtainMessage();
						
						// Message codes: 1 is video success and 5 other success, 2 is video
						// failure and 4 other failure; the handler acts only on 1 and 2.
						if (isVideo) {
							objs.what = 1;
						}else {
							objs.what = 5;
						}
						
						objs.obj = v;
						Bundle data = new Bundle();
						// The key "voidePath" must match the one the handler reads.
						data.putString("voidePath", loacUrl);
						objs.setData(data);
						handler.sendMessage(objs);
					} else {
						Message objs = handler.obtainMessage();
						if (isVideo) {
							objs.what = 2;
						}else {
							objs.what = 4;
						}
						objs.obj = v;
						handler.sendMessage(objs);
					}
				} catch (Exception e) {
					// Any exception is reported as code 2, the video failure, whatever isVideo
					// was.
					Message objs = handler.obtainMessage();
					objs.what = 2;
					objs.obj = v;
					handler.sendMessage(objs);
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * A Handler built with no arguments uses the Looper of the thread that creates the adapter, so
	 * that thread must have one for these messages to arrive.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The row may have been recycled to another item by now, so the frame is applied only
			// when the view still shows this file.
			case 1:
				//加载视频第一帧图片
				Bundle data = msg.getData();
				ImageView v= (ImageView) msg.obj;
				if (!data.getString("voidePath").equals(v.getTag())) {
					break;
				}
				// createVideoThumbnail returns null when it cannot read a frame, and passing null
				// to setImageBitmap clears the image.
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.getString("voidePath").toString(),MediaStore.Images.Thumbnails.MINI_KIND);
				v.setImageBitmap(bitmap);
				break;
			case 2:
				//加载失败取资源文件视频图片
				ImageView v2= (ImageView) msg.obj;
				// Shows the bundled video image; unlike case 1, no tag check is made.
				v2.setImageResource(R.drawable.mc_forum_video_use);
				break;

			default:
				break;
			}

		}
	};
	
	public void updateAdapter(List<NoteModel> dataList) {
		// The given list is kept by reference, so later changes to it show after the next notify.
		mDataList = dataList;
		this.notifyDataSetChanged();
	}
	
	

	
}
