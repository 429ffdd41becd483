/*
 * Shows two list fragments in a swipeable pager under a pair of tab headers, with an underline
 * image that slides beneath the selected tab. onCreate runs InitWidth, InitTextView and
 * InitViewPager in that order. InitWidth finds the underline and works out its x positions from
 * the screen width, and InitViewPager then uses them to place the line under the first tab.
 * Tapping a header only moves the pager; the pager's page-change callback calls changeSubTabState,
 * which recolours the labels and animates the line. currIndex, offset and position_one are the
 * state shared between the width setup and every later tab change.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.fragment.CgdtListFragment;
import com.talnotra.xumguiyang.fragment.SjbListFragment;
import com.talnotra.xumguiyang.common.adapter.GuidePagerAdapter;

import java.util.ArrayList;

public class CgdtScoreActivity extends BaseFragmentActivity {


    private ArrayList<Fragment> fragmentsList;
    private TextView mSubTabText1, mSubTabText2;
    private LinearLayout mSubTab1, mSubTab2;
    /**
     * True until the first page change; changeSubTabState uses it to drop the starting left margin
     * exactly once, before its first animation.
     */
    private boolean mIsInitBottom = true;


    private ImageView ivBottomLine;
    private int position;
    /**
     * Left edge of the underline when it sits under the second tab: half the screen plus offset,
     * so the line is centred in the right half just as offset centres it in the left half.
     */
    private int position_one;
    private Fragment tabFragment1 = null;
    private Fragment tabFragment2 = null;
    private int bottomLineWidth;

    private ViewPager mPager;// 页卡内容



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_score_list);
        initTitle();
        init();

    }
    private void init() {// 初始化各组件

        InitWidth();
        InitTextView();
        InitViewPager();//初始化viewpager

    }

    /**
     * 初始化导航标签
     *
     **/
    private void InitTextView() {
        mSubTabText1 = (TextView) findViewById(R.id.sub_tab_text1);
        mSubTabText2 = (TextView) findViewById(R.id.sub_tab_text2);

        mSubTabText1.setText(R.string.ubanmaner_news);
        mSubTabText2.setText(R.string.mobile_news);

        mSubTab1 = (LinearLayout) findViewById(R.id.sub_tab1);
        mSubTab2 = (LinearLayout) findViewById(R.id.sub_tab2);


        mSubTab1.setOnClickListener(new MyOnClickListener(0));

        mSubTab2.setOnClickListener(new MyOnClickListener(1));


    }
    /**
     * 初始化ViewPager
     *
     **/
    private void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.pager);

        fragmentsList = new ArrayList<Fragment>();

        CgdtListFragment cgdttFragment = new CgdtListFragment();
        Bundle bundlet = new Bundle();
        // Each fragment receives its own NOTETYPE argument through a Bundle; the value is read by
        // the fragment, not here.
        bundlet.putInt("NOTETYPE",4);
        cgdttFragment.setArguments(bundlet);

        SjbListFragment sjbFragment = new SjbListFragment();
        Bundle bundles = new Bundle();
        bundles.putInt("NOTETYPE",5);
        sjbFragment.setArguments(bundles);

        tabFragment1 = cgdttFragment;
        tabFragment2 = sjbFragment;

        fragmentsList.add(tabFragment1);
        fragmentsList.add(tabFragment2);

        mPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), fragmentsList));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(0);
        // With only two pages, a limit of 1 keeps the hidden fragment alive, so swiping back does
        // not rebuild it.
        mPager.setOffscreenPageLimit(1);

        mSubTabText1.setTextColor(getResources().getColor(R.color.color_bottom_text));
        // Starts the underline under the first tab by giving it a left margin of offset; this
        // needs ivBottomLine and offset from InitWidth, so InitWidth must run first.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ivBottomLine.getLayoutParams());
        margin.setMargins(offset, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        ivBottomLine.setLayoutParams(layoutParams);

    }

    @Override
    protected void handleErrorUI() {

    }

    @Override
    protected int getTitleViewResId() {
        return R.id.activity_peoplescore_title;
    }

    @Override
    protected int getTitleNameResId() {
        return R.string.people_news;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {

    }

    @Override
    protected void initTitleLeftButton() {
        setTitleImage(true,false,-1,null);
    }

    @Override
    protected void initTitleRightButton() {
        setTitleImage(false,false,-1,null);
    }
    /**
     * 头标点击监听
     *
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only selects the page; colours and the underline change in onPageSelected, so taps
            // and swipes follow one path.
            mPager.setCurrentItem(index);
        }
    }

    /**
     * 页卡切换监听
     *
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageSelected(int arg0) {

            changeSubTabState(arg0);
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageScrollStateChanged(int arg0) {
        }

    }


    private int currIndex = 0;
    private int offset = 0;

    /**
     * subTabbar 状态改变
     * @param index
     */
    private void changeSubTabState(int index){
        // TranslateAnimation coordinates are relative to the view's laid-out position and run
        // between offset and position_one, so the initial margin of offset is cleared first;
        // otherwise the line would land offset pixels too far right.
        if(mIsInitBottom) {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ivBottomLine.getLayoutParams());
            margin.setMargins(0, 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
            ivBottomLine.setLayoutParams(layoutParams);
            mIsInitBottom = false;
        }
        Animation animation = null;
        switch (index) {
            case 0:
                // An animation is built only when moving from the other tab; the old label is
                // greyed and the new one highlighted.
                if (currIndex == 1) {
                    animation = new TranslateAnimation(position_one, offset, 0, 0);
                    mSubTabText2.setTextColor(getResources().getColor(R.color.color_post_bg_text));
                }

                mSubTabText1.setTextColor(getResources().getColor(R.color.color_bottom_text));
                break;
            case 1:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, position_one, 0, 0);
                    mSubTabText1.setTextColor(getResources().getColor(R.color.color_post_bg_text));


                }
                mSubTabText2.setTextColor(getResources().getColor(R.color.color_bottom_text));
                break;
        }
        // Recorded after the switch because the cases above compare against the previous tab.
        currIndex = index;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        ivBottomLine.startAnimation(animation);
    }

    private void InitWidth() {
        ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
        // Reads the width set in the layout, so the line needs a fixed pixel width there for the
        // arithmetic below to hold.
        bottomLineWidth = ivBottomLine.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Centres the line in half the screen: with screenW 1080 and a 200-pixel line, offset is
        // (540 - 200) / 2 = 170, position is 540 and position_one is 710.
        offset = (int) ((screenW / 2.0 - bottomLineWidth) / 2.0);
        Log.i("MainActivity", "offset=" + offset);
        position = (int) (screenW / 2.0);
        position_one = position + offset;

    }


}
