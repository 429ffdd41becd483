/*
 * Onboarding pager with two guide fragments and two dot images that mark the current page. The
 * main screen opens when the user keeps swiping past the last page: two idle scroll events in a
 * row on page 1, with no drag in between, start MainActivity and finish this activity. pendingExit
 * holds the state for that check, and any other scroll event or the start of a drag clears it.
 */
package com.talnotra.xumguiyang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnotra.xumguiyang.MainActivity;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseActivity;
import com.talnotra.xumguiyang.common.adapter.GuidePagerAdapter;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.mvp.ui.fragment.GuideOneFragment;
import com.talnotra.xumguiyang.mvp.ui.fragment.GuideTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class InitActivity extends BaseActivity {
    ViewPager viewPager;
    List<Fragment> fragments;
    ImageView hintImage1;
    ImageView hintImage2;
    private LinearLayout hintContainer = null;
    /**
     * Set by the first idle scroll event on the last page, and consumed by the second one.
     */
    private boolean pendingExit = false;
    private int currentPage = 0;
    private long lastBackPressTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.activity_start_guide_viewpager);
        hintImage1 = (ImageView) findViewById(R.id.activity_guide_hint1_imag);
        hintImage2 = (ImageView) findViewById(R.id.activity_guide_hint2_imag);
        initPager();
        updateHints(0);
    }

    @Override
    protected void initData() {
    }

    private void initPager() {
        fragments = new ArrayList<>();
        GuideOneFragment fragmentOne = new GuideOneFragment();
        GuideTwoFragment fragmentTwo = new GuideTwoFragment();
        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);
        GuidePagerAdapter myFragmentPagerAdapter = new GuidePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // The listener drives both the page dots and the exit to the main screen.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(0);
    }

    private void updateHints(int position) {
        // Handles only positions 0 and 1, which match the two fragments added in initPager.
        if (position == 0) {
            hintImage1.setImageResource(R.mipmap.guide_number_tag_ture);
            hintImage2.setImageResource(R.mipmap.guide_number_tag_false);
        } else if (position == 1) {
            hintImage1.setImageResource(R.mipmap.guide_number_tag_false);
            hintImage2.setImageResource(R.mipmap.guide_number_tag_ture);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            updateHints(position);
            Logger.log("SSSS", "onPageSelected_A " + position);
        }

        // Two consecutive idle scroll events on the last page open the main screen.
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // On page 1, both offsets are 0 only when the page rests fully in place; the first
            // such event only sets the flag.
            if (position == 1 && positionOffset == 0 && positionOffsetPixels == 0 && !pendingExit) {
                pendingExit = true;
            } else if (position == 1 && positionOffset == 0 && positionOffsetPixels == 0 && pendingExit) {
                pendingExit = false;
                Intent mainIntent = new Intent(InitActivity.this, MainActivity.class);
                // SINGLE_TOP with REORDER_TO_FRONT brings an existing MainActivity forward instead
                // of stacking a new copy on top.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(mainIntent);
                InitActivity.this.finish();
            } else {
                // Any scroll with an offset, or on page 0, breaks the sequence.
                pendingExit = false;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Logger.log("SSSS", "onPageScrollStateChanged_" + state + " ");
            // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so a new drag also breaks the sequence.
            if (state == 1) {
                pendingExit = false;
            }
        }
    }
}
