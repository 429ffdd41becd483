/*
 * Feeds a ViewPager with one image page per URL. Each page is a new ImageView sized to the card
 * width and height, and its image is loaded through the ImageLoader singleton. The ImageView
 * itself is the page key, so isViewFromObject compares by identity and destroyItem removes the key
 * directly. Pages are never reused: each instantiateItem call builds a fresh view.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

	private Context mContext = null;

	private List<String> mURLList = null;

	private int mCardWidth = 0;

	private int mCardHeight = 0;

	public ImageViewPagerAdapter(Context context, List<String> URLList, int cardWidth, int cardHeight) {
		// With a null context or a null list the fields keep their default values.
		if (null == context || null == URLList) {
			return;
		}
		this.mContext = context;
		this.mURLList = URLList;
		this.mCardWidth = cardWidth;
		this.mCardHeight = cardHeight;

	}

	@Override
	public int getCount() {
		return mURLList.size();
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		ImageView mGuideImageView = new ImageView(mContext, null);
		// A view that is not yet attached has no layout params, so new ones are normally created
		// here with the card size.
		ViewGroup.LayoutParams layoutParams = mGuideImageView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(mCardWidth, mCardHeight);
		} else {
			layoutParams.width = mCardWidth;
			layoutParams.height = mCardHeight;
		}
		mGuideImageView.setLayoutParams(layoutParams);
		String urlString = mURLList.get(position);
		// A null URL leaves the view off the pager and with no image, though it is still returned
		// as the page key.
		if (null != urlString) {
			// The ImageLoader singleton must already be initialized before any page is built.
			ImageLoader.getInstance().displayImage(urlString, mGuideImageView);
			((ViewPager) collection).addView(mGuideImageView, 0);
		}

		return mGuideImageView;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key and the page view are the same object, so an identity comparison is enough.
		return (view == ((View) object));
	}

}
