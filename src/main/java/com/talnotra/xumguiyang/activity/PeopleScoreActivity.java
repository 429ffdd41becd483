/*
 * Same tab-and-underline pattern with two pages: a BmxxListFragment given NOTETYPE 7 and a
 * PeopleLiDeMapNew fragment. init measures the underline and screen first, then wires the labels,
 * then builds the pager, which colours the first label and places the underline by margin. Tapping
 * a label moves the pager; onPageSelected calls changeSubTabState, which swaps label colours and
 * animates the underline between offset and position_one, with currIndex remembering the page it
 * came from.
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
import com.talnotra.xumguiyang.fragment.BmxxListFragment;
import com.talnotra.xumguiyang.fragment.PeopleLiDeMapNew;
import com.talnotra.xumguiyang.common.adapter.GuidePagerAdapter;

import java.util.ArrayList;

public class PeopleScoreActivity extends BaseFragmentActivity {
	private ViewPager mPager;
	private ArrayList<Fragment> fragmentsList;
	private ImageView ivBottomLine;
	/**
	 * Cleared on the first page change, after the margin used for the initial placement is reset
	 * to 0 so the animation's x values act as absolute positions.
	 */
	private boolean  mIsInitBottom = true;
	private int bottomLineWidth;

	private TextView mSubTabText1;
	private TextView mSubTabText2;
	private LinearLayout mSubTab1;
	private LinearLayout mSubTab2;

	private Fragment tabFragment1 = null;
	private Fragment tabFragment2 = null;

	/**
	 * Last page the underline was moved to; it decides the start x of the next animation.
	 */
	private int currIndex = 0;
	private int offset = 0;
	private int position_one;
	private int position;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_score_list);
        initTitle();
        init();
	}

    private void init(){
    	InitWidth();
		InitTextView();
		InitViewPager();
	}
    
	private void InitTextView() {
		mSubTabText1 = (TextView) findViewById(R.id.sub_tab_text1);
		mSubTabText2 = (TextView) findViewById(R.id.sub_tab_text2);
		
		mSubTabText1.setText(R.string.people_notice);
		mSubTabText2.setText(R.string.people_map_new);
		mSubTab1 = (LinearLayout) findViewById(R.id.sub_tab1);
		mSubTab2 = (LinearLayout) findViewById(R.id.sub_tab2);
		mSubTab1.setOnClickListener(new MyOnClickListener(0));
		mSubTab2.setOnClickListener(new MyOnClickListener(1));
	}
	
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.pager);
		fragmentsList = new ArrayList<Fragment>();

		BmxxListFragment bmxxFragment = new BmxxListFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("NOTETYPE",7);
		bmxxFragment.setArguments(bundle1);
		// Only the list fragment receives an arguments bundle; the second tab's fragment is
		// created without one.
		PeopleLiDeMapNew gridLideFragment = new PeopleLiDeMapNew();
		
		tabFragment1 = bmxxFragment;
		tabFragment2 = gridLideFragment;

		// List order is the page order: indices 0 and 1 match the MyOnClickListener indices and
		// the changeSubTabState cases.
		fragmentsList.add(tabFragment1);
		fragmentsList.add(tabFragment2);
		
		mPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), fragmentsList));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(0);
        // With two pages the limit is 1, so the page not shown is kept alive rather than rebuilt
        // on each swipe.
        mPager.setOffscreenPageLimit(fragmentsList.size()-1);
        mSubTabText1.setTextColor(getResources().getColor(R.color.color_bottom_text));
    	
    	// Initial placement by margin only: the line sits offset pixels in, under the first tab.
    	ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(ivBottomLine.getLayoutParams());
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
		return R.string.people_map;
	}
	
	@Override
	protected void handleBroadcaster(Intent intent) {
		
	}
	
	@Override
	protected void initTitleLeftButton() {
		setTitleImage(true, false, -1, null);
	}
	
	@Override
	protected void initTitleRightButton() {
		setTitleImage(false, false, -1, null);
	}
	
	/**
	 * Carries a page index; label colours and the underline change later, through onPageSelected.
	 */
	public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        public MyOnClickListener(int position) {
        	index = position;
        }
        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);

        }
    };

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
        public void onPageSelected(int arg0) {
			changeSubTabState(arg0);
		}
        
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
	
	private void changeSubTabState(int index){
		if(mIsInitBottom){
	    	ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(ivBottomLine.getLayoutParams());
	    	margin.setMargins(0, 0, 0, 0);
	    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
	    	ivBottomLine.setLayoutParams(layoutParams);
	    	
	    	mIsInitBottom = false;
		}
		
		Animation animation = null;
		// The two cases mirror each other: 0 to 1 slides from offset to position_one and dims the
		// first label, 1 to 0 slides back and dims the second.
		switch(index){
		case 0:
			if(currIndex == 1){
				animation = new TranslateAnimation(position_one, offset, 0, 0);
				mSubTabText2.setTextColor(getResources().getColor(R.color.color_post_bg_text));
			}
			mSubTabText1.setTextColor(getResources().getColor(R.color.color_bottom_text));
			break;
		case 1:
			if(currIndex == 0){
				animation = new TranslateAnimation(offset, position_one, 0, 0);
				mSubTabText1.setTextColor(getResources().getColor(R.color.color_post_bg_text));
			}
			mSubTabText2.setTextColor(getResources().getColor(R.color.color_bottom_text));
			break;
		}
		currIndex = index;
		// Fill-after holds the underline at its end x after the 300 ms run, which the next
		// animation takes as its start.
		animation.setFillAfter(true);
		animation.setDuration(300);
		ivBottomLine.startAnimation(animation);
	}
   
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// Needs a fixed pixel width in the layout, since the match and wrap layout constants are
		// negative.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		
		// centre the bottom line within half of the screen width
		offset = (int) ((screenW / 2.0 - bottomLineWidth) / 2);
		Log.i("MainActivity", "offset=" + offset);
		
		// With screenW 1080 and a 100 px line: offset = (540 - 100) / 2 = 220, position = 540,
		// position_one = 760.
		position = (int) (screenW / 2.0);
		position_one = position+offset;
	}
}
