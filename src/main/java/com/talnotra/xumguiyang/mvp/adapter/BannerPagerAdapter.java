/*
 * Feeds a ViewPager from a ready-made list of ImageViews. The page count is the size of views, and
 * each page is the view at that index. That view is added to the pager's container, returned as
 * its own key, and removed again when the pager drops the page. The banners list is kept alongside
 * but plays no part in the paging.
 */
package com.talnotra.xumguiyang.mvp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnotra.xumguiyang.mvp.bean.HomeBannerResponse;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {


    List<HomeBannerResponse> banners;
    List<ImageView> views;
    Context context;


    public BannerPagerAdapter(List<ImageView> views, Context context, List<HomeBannerResponse> banners) {
        this.views = views;
        this.context = context;
        this.banners = banners;

    }


    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = views.get(position);
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return views.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key by identity, because instantiateItem returns the page view
        // itself.
        return view == object;
    }


}
