/*
 * Shows a list of ADInfo images as pages of a ViewPager with a row of dot indicators, and moves to
 * the next page every 3 seconds. setList fills adList once, which is the list the adapter reads,
 * and builds the adapter and one dot per item. Page selection moves the focused dot. A
 * Handler-posted task drives the auto-advance: it starts when the window becomes visible or a
 * touch ends, and stops on touch down or when the window is hidden. Tapping a page passes that
 * page's ADInfo to the registered listener.
 */
package com.talnotra.xumguiyang.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.ImageLoader2;
import com.talnotra.xumguiyang.common.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/** 轮播图 */
public class BannerView extends RelativeLayout {
	private Context context;
	private ViewPager viewPager;
	private LinearLayout pointsLayout;
	private int pageCount;
	private ImageView[] pointViews;
	private OnBannerItemClickListener itemClickListener;

	/**
	 * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
	 * the view. Every auto-scroll post and removal goes through it.
	 */
	private Handler handler = new Handler();
	/**
	 * This is the same list object the adapter reads. Nothing in this class clears it, so its
	 * contents stay fixed once setList has filled it.
	 */
	final List<ADInfo> adList = new ArrayList<ADInfo>();
	/**
	 * Only written by autoScrollTask; no other method reads it.
	 */
	private int currentPosition = 0;

	// 自动播放
	private Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			int position = viewPager.getCurrentItem();
			// Wraps from the last page back to the first. For example, with 3 ads the pages go 0 →
			// 1 → 2 → 0.
			if (position == (adList.size() - 1)) {
				currentPosition = 0;
				viewPager.setCurrentItem(currentPosition);
			} else {
				currentPosition = position;
				viewPager.setCurrentItem(currentPosition + 1);
			}
			// The task reposts itself, so after one start it keeps cycling until removeCallbacks
			// clears it.
			handler.postDelayed(autoScrollTask, 3 * 1000);
		}
	};

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		// Passing this as root attaches the inflated children directly to the banner, so the
		// layout must contain the viewpager and ll_points ids looked up next.
		inflate(context, R.layout.view_bannerview, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pointsLayout = (LinearLayout) findViewById(R.id.ll_points);
	}

	/** 设置轮播图数据 */
	public void setList(List<ADInfo> list) {
		// Acts as a one-time guard: once adList holds items, later calls are ignored even if they
		// pass a different list.
		if (adList.size() == 0) {
			adList.addAll(list);
			pageCount = adList.size();
			initPager();
		}
	}

	public void setOnBannerItemClickListener(
			OnBannerItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private void initPager() {
		BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(adList,
				context);
		viewPager.setAdapter(pagerAdapter);
		initIndicators(adList, context);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// The adapter reports exactly pageCount pages, so the modulo leaves an in-range
				// page index unchanged.
				selectIndicator(arg0 % pageCount);
			}
		});
	}

	/**
	 * Builds one ImageView per page on demand and removes it when the pager drops that page.
	 */
	private class BannerPagerAdapter extends PagerAdapter {
		private List<ADInfo> adList;
		private Context context;

		public BannerPagerAdapter(List<ADInfo> adList, Context context) {
			this.adList = adList;
			this.context = context;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself as the page key, so identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// The count is read from the outer pageCount, not from this adapter's own list.
			return pageCount;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView view = new ImageView(context);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoader2.displayImage(adList.get(position).getImageRes(), view);
			container.addView(view);

			// position is captured as final, so each page reports the ADInfo it was built from.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ignored if no listener has been set before a page is tapped.
					if (itemClickListener != null) {
						itemClickListener.onItemClick(adList.get(position));
					}
				}
			});

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** 轮播图点击事件处理 */
	public interface OnBannerItemClickListener {
		void onItemClick(ADInfo info);
	}

	/***
	 * 手指按下时停止自动播放，抬起或取消时恢复
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
			startAutoScroll();
			break;
		case MotionEvent.ACTION_CANCEL:
			startAutoScroll();
			break;
		default:
			break;
		}
		// The event is always passed on to the default dispatch, so pausing the timer never stops
		// swipes or taps from reaching the pager.
		return super.dispatchTouchEvent(ev);
	}

	private void initIndicators(List<ADInfo> adList, Context context) {
		// Each dot is 12×12 raw pixels with 6-pixel side margins. The first dot starts focused to
		// match page 0.
		pointViews = new ImageView[pageCount];
		for (int i = 0; i < pointViews.length; i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(12,
					12);
			lp.setMargins(6, 0, 6, 0);
			ImageView imageView = new ImageView(context);
			pointViews[i] = imageView;
			if (i == 0) {
				// 默认选中第一个指示点
				pointViews[i].setBackgroundResource(R.mipmap.icon_ban_focus);
			} else {
				pointViews[i].setBackgroundResource(R.mipmap.icon_ban_nor);
			}
			// Dots are appended without clearing the layout; this is consistent with initPager
			// running only once per banner.
			pointsLayout.addView(imageView, lp);
		}
		// A single ad gets no visible indicator row.
		if (pageCount == 1) {
			pointsLayout.setVisibility(GONE);
		} else {
			pointsLayout.setVisibility(VISIBLE);
		}
	}

	private void selectIndicator(int index) {
		// Every dot is reset on each call, so exactly one dot shows the focus image when index is
		// in range.
		for (int i = 0; i < pointViews.length; i++) {
			if (i == index) {
				pointViews[i].setBackgroundResource(R.mipmap.icon_ban_focus);
			} else {
				pointViews[i].setBackgroundResource(R.mipmap.icon_ban_nor);
			}
		}
	}

	public void startAutoScroll() {
		// Each call removes any pending copy of the task before posting it, so repeated starts
		// keep a single timer advancing the pager.
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, 3 * 1000);
	}

	private void stopAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE) {
			startAutoScroll();
		} else {
			stopAutoScroll();
		}
	}
}
