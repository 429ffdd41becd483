package com.talnotra.xumguiyang.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnotra.xumguiyang.common.bean.ADInfo;

import java.util.List;

/**
 * 循环轮播图。图片列表为[最后一张, 第1..n张, 第一张]，滑到两端时跳回对应的真实页；
 * 点击回调的position是ADInfo列表中的下标
 */
public class BannerViewPager extends FrameLayout {
    private ViewPager viewPager;
    private List<ImageView> images;
    private boolean wheel;
    private int scrollTime = 3000;
    private Handler handler = new Handler();
    private boolean playing;

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (wheel && images != null && images.size() > 3) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            handler.postDelayed(this, scrollTime);
        }
    };

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(final List<ImageView> images, List<ADInfo> infos, final OnBannerClickListener listener) {
        this.images = images;
        final int count = infos.size();
        for (int i = 0; i < images.size(); i++) {
            final int position = i == 0 ? count - 1 : (i == images.size() - 1 ? 0 : i - 1);
            images.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBannerClick(position);
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(images.get(position));
                return images.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    return;
                }
                int current = viewPager.getCurrentItem();
                if (current == 0) {
                    viewPager.setCurrentItem(images.size() - 2, false);
                } else if (current == images.size() - 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
        viewPager.setCurrentItem(1, false);
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
    }

    public void setScrollTime(int scrollTime) {
        this.scrollTime = scrollTime;
    }

    public void startPlay() {
        playing = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, scrollTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}
