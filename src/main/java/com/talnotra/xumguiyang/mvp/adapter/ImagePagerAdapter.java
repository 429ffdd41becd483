/*
 * Builds one ImageView per ViewPager page from a list of image paths. Each view is sized to the
 * width and height given at construction and filled by ImageLoader2. Pages are created fresh on
 * every instantiate call and removed on destroy, and the ImageView serves as its own page key.
 */
package com.talnotra.xumguiyang.mvp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnotra.xumguiyang.common.util.ImageLoader2;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {


    private Context context = null;
    private List<String> paths = null;
    private int width = 0;
    private int height = 0;

    public ImagePagerAdapter(Context context, List<String> paths, int width,int height) {
        // When context or paths is null, the constructor returns early and every field keeps its
        // default.
        if (context == null || paths == null) {
            return;
        }
        this.context = context;
        this.paths = paths;
        this.width=width;
        this.height=height;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView imageView = new ImageView(context, null);
        ViewGroup.LayoutParams viewParams = imageView.getLayoutParams();
        // A freshly created ImageView has no layout params yet, so this branch builds them.
        if (viewParams == null) {
            viewParams = new ViewGroup.LayoutParams(width,height);
        } else {
            viewParams.width = width;
            viewParams.height = height;
        }
        imageView.setLayoutParams(viewParams);
        String path = paths.get(position);
        // A null path still returns the view, but that view is never added to the container.
        if (path != null) {
            ImageLoader2.loadImage(path,imageView);
            ((ViewPager) container).addView(imageView, 0);
        }
        return imageView;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }
}
