package com.talnotra.xumguiyang.widget;

import android.content.Context;
import android.widget.ImageView;

import com.talnotra.xumguiyang.common.util.ImageLoader2;

/**
 * 创建加载网络图片的ImageView
 */
public class ImageViewFactory {
    public static ImageView createImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader2.displayImage(url, imageView);
        return imageView;
    }
}
