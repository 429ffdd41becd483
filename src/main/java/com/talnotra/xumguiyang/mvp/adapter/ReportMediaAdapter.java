/*
 * Shows each ReportItem as a single image cell chosen by its type string. An img entry loads
 * through ImageLoader2 when its path is an HTTP URL and from a local URI otherwise. A video entry
 * shows a frame from the local file plus a video overlay. Any other type loads as a URI with no
 * overlay.
 */
package com.talnotra.xumguiyang.mvp.adapter;

import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.DataUtil;
import com.talnotra.xumguiyang.common.util.ImageLoader2;
import com.talnotra.xumguiyang.common.bean.ReportItem;

import java.util.List;

public class ReportMediaAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ReportItem) item);
    }

    public ReportMediaAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, ReportItem item) {
        ImageView image = (ImageView) helper.getView(R.id.item_image);
        ImageView video = (ImageView) helper.getView(R.id.video_image);
        String type = item.getType();
        if (type.equals("img")) {
            video.setVisibility(View.GONE);
            if (DataUtil.isHttpUrl(item.getPath())) {
                ImageLoader2.displayImage(item.getPath(), image);
            } else {
                image.setImageURI(Uri.parse(item.getPath().toString()));
            }

        } else if (type.equals("video")) {
            video.setVisibility(View.VISIBLE);
            // createVideoThumbnail reads the file at this local path and builds a MINI_KIND frame
            // while the row is being bound.
            image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.getPath().toString(),
                    MediaStore.Video.Thumbnails.MINI_KIND));
        } else {
            video.setVisibility(View.GONE);
            image.setImageURI(Uri.parse(item.getPath().toString()));
        }
    }
}
