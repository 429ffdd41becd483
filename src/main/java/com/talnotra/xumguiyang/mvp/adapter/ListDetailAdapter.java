/*
 * Binds ListDetailedResponse posts into a recycler list. Each row shows author name and avatar,
 * floor number, HTML content, address, date, like count and state, plus a column of picture
 * thumbnails and an optional video icon. The constructor's itemType decides whether the reply icon
 * and address row show, and like and reply taps go to a ListDetailActionListener by position.
 * Tapping the video icon either downloads the first video into a per-post folder on a background
 * thread, or, when that file already exists, posts a message that opens MediaActivity for .mp4
 * files. The download thread reports back through messageHandler to restore the icon.
 */
package com.talnotra.xumguiyang.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.FileDownloader;
import com.talnotra.xumguiyang.common.util.FileUtils;
import com.talnotra.xumguiyang.common.util.ImageLoader2;
import com.talnotra.xumguiyang.common.util.PathManager;
import com.talnotra.xumguiyang.common.util.ScreenUtil;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.ListDetailedResponse;
import com.talnotra.xumguiyang.mvp.ui.activity.MediaActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ImageActivity;

import java.util.ArrayList;
import java.util.List;

public class ListDetailAdapter extends BaseQuickAdapter {

    private ListDetailActionListener listener;
    /**
     * Reassigned to the current row's container on every bind, and each use happens inside that
     * same fillItem call.
     */
    private LinearLayout imageContainer = null;
    DisplayMetrics metrics;
    private int itemType;
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillItem(helper, (ListDetailedResponse) item);
    }

    /**
     * itemType is fixed per adapter and is read on each bind to pick which controls show.
     */
    public ListDetailAdapter(int layoutResId, @Nullable List<ListDetailedResponse> data, Context context, int itemType) {
        super(layoutResId, data);
        this.context = context;
        metrics = new DisplayMetrics();
        this.itemType = itemType;
    }

    protected void fillItem(final BaseViewHolder helper, final ListDetailedResponse item) {
        ImageView mImageViewIcon = helper.getView(R.id.list_drtailed_item_icon_cimg);//图标
        TextView mTxtName = helper.getView(R.id.list_drtailed_item_name_txt);//名字
        TextView mTxtFloor = helper.getView(R.id.list_drtailed_item_storey_num_txt);//几楼
        TextView mTxtContent = helper.getView(R.id.list_drtailed_item_content_txt);//内容
        imageContainer = (LinearLayout) helper.getView(R.id.list_drtailed_item_detail_image_ll);//图片容器
        RelativeLayout address = helper.getView(R.id.model_news_detail_item_rl_address);
        TextView mTxtLocal = helper.getView(R.id.list_drtailed_item_detail_address_img);//定位
        TextView mTxtDate = helper.getView(R.id.list_drtailed_item_detail_date_txt);//时间
        TextView mTxtZanNum = helper.getView(R.id.list_drtailed_item_detail_num_zan_txt);//点赞
        ImageView mImageViewZan = helper.getView(R.id.model_news_detail_item_img_zan);//点赞图标
        ImageView mImageViewHF = helper.getView(R.id.model_news_detail_item_hf_img);//回复图标
        final ImageView videoImg = helper.getView(R.id.video_image);


        // Types 0 and 6 show the reply icon and address row; 4, 5, 7 and any other value hide
        // both.
        switch (itemType) {
            case 0:
                mImageViewHF.setVisibility(View.VISIBLE);
                address.setVisibility(View.VISIBLE);
                break;
            case 4:
                mImageViewHF.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                break;
            case 5:
                mImageViewHF.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                break;
            case 6:
                mImageViewHF.setVisibility(View.VISIBLE);
                address.setVisibility(View.VISIBLE);
                break;
            case 7:
                mImageViewHF.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                break;
            default:
                mImageViewHF.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                break;

        }

        // Listeners are set again on every bind and call listener without a null check, so
        // setListener has to be called before the user can tap. helper.getPosition() is read at
        // tap time, not bind time, so it gives the row's position when the tap happens.
        mImageViewZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPraiseClick(helper.getPosition());
            }
        });
        mImageViewHF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplyClick(helper.getPosition());
            }
        });

        // A recycled row still holds the previous post's thumbnails, which would otherwise stack
        // with the new ones.
        if (imageContainer.getChildCount() > 0) {//销毁view
            imageContainer.removeAllViews();
        }
        mTxtName.setText("" + item.getNickname());
        // The floor label is the row number followed by 楼, e.g. 3 gives 3楼.
        mTxtFloor.setText(item.getRownum() + "楼");
        mTxtContent.setText(Html.fromHtml(item.getMome()));
        mTxtLocal.setText("" + item.getAddress());
        mTxtDate.setText(DateUtil.formatTimestamp(item.getLastlreporttime()));
        mTxtZanNum.setText("" + item.getLikesum());
        // isPraise 0 picks the ico50 resource; any other value picks ico49.
        if (item.getIsPraise() == 0) {
            mImageViewZan.setImageResource(R.mipmap.mc_forum_ico50_n);
        } else {
            mImageViewZan.setImageResource(R.mipmap.mc_forum_ico49_n);
        }
        // A null or empty photo goes straight to default_head. Otherwise Universal Image Loader
        // shows default_head while loading, for an empty URI and on failure, and caches the image
        // in memory and on disk.
        if (item.getPhoto() != null && item.getPhoto().length() > 0) {
            ImageLoader.getInstance().displayImage(
                    item.getPhoto(), mImageViewIcon,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_head)
                            .showImageForEmptyUri(R.mipmap.default_head).showImageOnFail(R.mipmap.default_head).cacheInMemory(true)
                            .cacheOnDisk(true).build());
        } else {
            mImageViewIcon.setImageResource(R.mipmap.default_head);

        }

        String videoHttpPath = item.getVideourl();//视频
        if (videoHttpPath != null && videoHttpPath.length() > 0) {
            // Only the first entry of the split list is used for the download and playback.
            final List<String> videos = DataUtil.splitByPipe(videoHttpPath);
            videoImg.setImageResource(R.mipmap.mc_forum_video_use);
            final String videoPath = videos.get(0);
            videoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PathManager.getInstance().getVideoPath();
                    // Each post gets its own folder, so the same file name from two posts cannot
                    // collide. Example: for post id 12 and a video path ending in /clip.mp4,
                    // fileName is clip.mp4 and the local file is the voice folder plus
                    // 12/clip.mp4.
                    String voicePath = "/sdcard/talnotra/xumguiyang/voice/" + item.getId() + "/";
                    String imageName = videoPath;
                    String fileName = imageName.substring(imageName.lastIndexOf("/") + 1);
                    // If the folder cannot be created, nothing is downloaded or played, and a
                    // toast asks the user to try later.
                    boolean createSuccess = FileUtils.createDirectory(voicePath);
                    if (!createSuccess) {
                        ToastUtil.showToast("请稍后在试");
                        return;
                    }
                    String VideoPathUrl = voicePath + fileName;
                    // A missing file is downloaded and the icon switches to the loading image. The
                    // video is not opened afterwards, so a second tap finds the file and plays it.
                    if (!FileUtils.fileExists(VideoPathUrl)) {
                        ((ImageView) v).setImageResource(R.mipmap.mc_forum_video_loading);
                        final String url = imageName;
                        downloadVideo(url, VideoPathUrl, v, true);
                    } else {
                        // Code 3 carries the local path to handleMessage, which decides whether to
                        // open the player.
                        Message msg = messageHandler.obtainMessage();
                        msg.what = 3;
                        msg.obj = VideoPathUrl;
                        messageHandler.sendMessage(msg);
                    }
                }
            });
            videoImg.setVisibility(View.VISIBLE);
        } else {
            videoImg.setVisibility(View.GONE);
        }

        String url = item.getImgurl();

        if (item.getImgurl() != null && item.getImgurl().length() > 0) {
            final List<String> images = DataUtil.splitByPipe(url);
            // Creates one FIT_XY ImageView per image, sized 400 by 200 dp converted to pixels,
            // with 10 px bottom padding. The trim call drops spaces around each entry.
            for (int i = 0; i < images.size(); i++) {
                ImageView imageItemView = new ImageView(mContext);
                imageItemView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageItemView.setLayoutParams(new
                        ViewGroup.LayoutParams(ScreenUtil.dipToPx(mContext, 400.0F), ScreenUtil.dipToPx(mContext, 200.0F)));
                imageItemView.setPadding(0, 0, 0, 10);
                ImageLoader2.loadImage(images.get(i).trim(), imageItemView);
                // Any thumbnail opens ImageActivity with the whole list, not just the tapped
                // image. The cast requires the split result to be an ArrayList.
                imageItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImageActivity.class);
                        intent.putStringArrayListExtra("imageActivty", (ArrayList<String>) images);
                        mContext.startActivity(intent);
                    }
                });
                imageContainer.addView(imageItemView);
            }
        }
    }


    public void setListener(ListDetailActionListener listener) {
        this.listener = listener;
    }

    public interface ListDetailActionListener {
        void onPraiseClick(int position);//点赞

        void onReplyClick(int position);//回复
    }

    /**
     * Created without a Looper, the Handler runs handleMessage on the thread that constructs the
     * adapter, which lets the download thread hand view updates back. Codes 1 and 2 restore the
     * video icon after a download that succeeded or failed. Code 3 carries a local path and starts
     * MediaActivity only when it ends in .mp4. Code 4 restores the icon and shows a toast, and
     * code 5 only restores the icon.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    ((ImageView) msg.obj).setImageResource(R.mipmap.mc_forum_video_use);
                    msg.obj.toString();
                    break;
                case 2:
                    ((ImageView) msg.obj).setImageResource(R.mipmap.mc_forum_video_use);
                    break;
                case 3:
                    String path = msg.obj.toString();
                    // The suffix includes the dot, e.g. a path ending in clip.mp4 gives .mp4. Any
                    // other suffix leaves the tap doing nothing.
                    String fileSuffix = path.substring(path.lastIndexOf("."));
                    if (fileSuffix.equals(".mp4")) {
                        Intent intent = new Intent(mContext, MediaActivity.class);
                        intent.putExtra("video", path);
                        mContext.startActivity(intent);
                    }
                    break;
                case 4:
                    ((ImageView) msg.obj).setImageResource(R.mipmap.mc_forum_video_use);
                    ToastUtil.showToast("附件下载成功，请再次点击播放");
                    break;
                case 5:
                    ((ImageView) msg.obj).setImageResource(R.mipmap.mc_forum_video_use);
                    break;
            }
        }

    };

    /**
     * Starts a new thread on each call and treats a download state of 0 as success. Results go
     * back as codes 1 or 2 when isPlay is true, and 5 or 4 when it is false. The tapped view
     * travels as msg.obj so the handler can reset its icon.
     */
    private void downloadVideo(final String httpPaht, final String VideoPathUrl, final View v, final boolean isPlay) {
        new Thread() {
            public void run() {
                try {
                    final int state = FileDownloader.download(httpPaht, VideoPathUrl);
                    if (state == 0) {
                        Message msg = messageHandler.obtainMessage();
                        if (isPlay) {
                            msg.what = 1;
                        } else {
                            msg.what = 5;
                        }
                        msg.obj = v;
                        messageHandler.sendMessage(msg);
                    } else {
                        Message msg = messageHandler.obtainMessage();
                        if (isPlay) {
                            msg.what = 2;
                        } else {
                            msg.what = 4;
                        }
                        msg.obj = v;
                        messageHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Any exception reports code 2, whatever isPlay is.
                    Message msg = messageHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = v;
                    messageHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
