/*
 * Builds a three-tab screen: a ViewPager holds three list fragments, each given its own NOTETYPE
 * argument, and a row of tab labels sits above an underline image. init runs InitWidth,
 * InitTextView and InitViewPager in that order, because the pager setup colours the first label
 * and places the underline using the view and offsets the earlier steps stored. Tapping a label
 * only moves the pager; the pager's page-change callback then runs changeSubTabState, which
 * recolours labels and slides the underline from the old tab's x position to the new one.
 * currIndex is the state those calls share.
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
import com.talnotra.xumguiyang.fragment.CgdtListFragment;
import com.talnotra.xumguiyang.fragment.SjbListFragment;
import com.talnotra.xumguiyang.common.adapter.GuidePagerAdapter;

import java.util.ArrayList;

public class PeopleNoticeActivity extends BaseFragmentActivity {
	private ViewPager mPager;
	private ArrayList<Fragment> fragmentsList;
	private ImageView ivBottomLine;
	/**
	 * True until the first page change; changeSubTabState then drops the underline's left margin
	 * once, because from then on its x comes only from animation translations.
	 */
	private boolean  mIsInitBottom = true;
	private int bottomLineWidth;
	/**
	 * Selects which labels and fragments are built; only the value 3 has a branch, and it fills
	 * all three tabs.
	 */
	private int mTabType = 3;

	private TextView mSubTabText1;
	private TextView mSubTabText2;
	private TextView mSubTabText3;
	private LinearLayout mSubTab1;
	private LinearLayout mSubTab2;
	private LinearLayout mSubTab3;
	private Fragment tabFragment1 = null;
	private Fragment tabFragment2 = null;
	private Fragment tabFragment3 = null;

	/**
	 * Page index the underline was last moved to; changeSubTabState reads it to pick the
	 * animation's start x, then overwrites it.
	 */
	private int currIndex = 0;
	/**
	 * Left gap that centres the underline inside one tab; position_one and position_two are that
	 * gap shifted by one and two tab widths.
	 */
	private int offset = 0;
	private int position_one;
	private int position_two;
	private int position;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_notice_list);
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
		mSubTabText3 = (TextView) findViewById(R.id.sub_tab_text3);

		switch(mTabType){
		case 3:
			mSubTabText1.setText(R.string.people_notice);
			mSubTabText2.setText(R.string.ubanmaner_news);
			mSubTabText3.setText(R.string.mobile_news);
			break;
		default:
			break;
		}

		mSubTab1 = (LinearLayout) findViewById(R.id.sub_tab1);
		mSubTab2 = (LinearLayout) findViewById(R.id.sub_tab2);
		mSubTab3 = (LinearLayout) findViewById(R.id.sub_tab3);
		mSubTab1.setOnClickListener(new MyOnClickListener(0));
		mSubTab2.setOnClickListener(new MyOnClickListener(1));
		mSubTab3.setOnClickListener(new MyOnClickListener(2));
	}
	
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.pager);
		fragmentsList = new ArrayList<Fragment>();

		switch(mTabType){
		case 3:
			BmxxListFragment bmxxFragment = new BmxxListFragment();
			Bundle bundle1 = new Bundle();
			bundle1.putInt("NOTETYPE",2);
			bmxxFragment.setArguments(bundle1);
			CgdtListFragment cgdttFragment = new CgdtListFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("NOTETYPE",3);
			cgdttFragment.setArguments(bundle2);
			SjbListFragment sjbFragment = new SjbListFragment();
			Bundle bundle3 = new Bundle();
			bundle3.putInt("NOTETYPE",4);
			sjbFragment.setArguments(bundle3);
			tabFragment1 = bmxxFragment;
			tabFragment2 = cgdttFragment;
			tabFragment3 = sjbFragment;
			break;
		default:
			break;
		}

		// List order is the page order that the MyOnClickListener indices and the
		// changeSubTabState cases refer to: 0, 1 and 2.
		fragmentsList.add(tabFragment1);
		fragmentsList.add(tabFragment2);
		fragmentsList.add(tabFragment3);
		
		mPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), fragmentsList));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(0);
        // Size minus one, here 2, keeps every other page retained, so swiping among the three
        // fragments does not destroy and recreate them.
        mPager.setOffscreenPageLimit(fragmentsList.size()-1);

        // The first page starts selected, so its label gets the highlight colour here;
        // changeSubTabState handles colouring after that.
        mSubTabText1.setTextColor(getResources().getColor(R.color.color_bottom_text));
    	
    	// Before any page change the underline is placed by a left margin of offset, centring it
    	// under the first tab without an animation.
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
		return R.id.activity_peoplenotice_title;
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
		setTitleImage(true, false, -1, null);
	}
	
	@Override
	protected void initTitleRightButton() {
		setTitleImage(false, false, -1, null);
	}
	
	/**
	 * Each label listener only carries its page index; selecting the page fires onPageSelected, so
	 * colours and underline follow from the pager rather than from the click.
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
		// The static margin from InitViewPager and a translation would add up; dropping the margin
		// to 0 lets the TranslateAnimation x values, which already include offset, act as absolute
		// positions.
		if(mIsInitBottom){
	    	ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(ivBottomLine.getLayoutParams());
	    	margin.setMargins(0, 0, 0, 0);
	    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
	    	ivBottomLine.setLayoutParams(layoutParams);
	    	
	    	mIsInitBottom = false;
		}
		
		Animation animation = null;
		// Each case builds a translation from the previous tab's x to the new tab's x and dims the
		// previous label; for example, going from page 2 to page 0 moves from position_two to
		// offset and resets sub_tab_text3's colour.
		switch(index){
		case 0:
			if(currIndex == 1){
				animation = new TranslateAnimation(position_one, offset, 0, 0);
				mSubTabText2.setTextColor(getResources().getColor(R.color.color_post_bg_text));
			}else if(currIndex == 2){
				animation = new TranslateAnimation(position_two, offset, 0, 0);
				mSubTabText3.setTextColor(getResources().getColor(R.color.color_post_bg_text));
			}
			mSubTabText1.setTextColor(getResources().getColor(R.color.color_bottom_text));
			break;
		case 1:
			if(currIndex == 0){
				animation = new TranslateAnimation(offset, position_one, 0, 0);
				mSubTabText1.setTextColor(getResources().getColor(R.color.color_post_bg_text));
			}else if(currIndex == 2){
				animation = new TranslateAnimation(position_two, position_one, 0, 0);
				mSubTabText3.setTextColor(getResources().getColor(R.color.color_post_bg_text));
			}
			mSubTabText2.setTextColor(getResources().getColor(R.color.color_bottom_text));
			break;
		case 2:
			if(currIndex == 0){
				animation = new TranslateAnimation(offset, position_two, 0, 0);
				mSubTabText1.setTextColor(getResources().getColor(R.color.color_post_bg_text));
			}else if(currIndex == 1){
				animation = new TranslateAnimation(position_one, position_two, 0, 0);
				mSubTabText2.setTextColor(getResources().getColor(R.color.color_post_bg_text));
			}
			mSubTabText3.setTextColor(getResources().getColor(R.color.color_bottom_text));
			break;
		}
		// Updated before the next call, since the next animation's start x is chosen from it.
		currIndex = index;
		// Fill-after keeps the underline at its end x once the 300 ms run finishes, which is also
		// where the next animation starts.
		animation.setFillAfter(true);
		animation.setDuration(300);
		ivBottomLine.startAnimation(animation);
	}
   
	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// Read from the layout params, so the arithmetic needs a fixed pixel width in the layout;
		// MATCH_PARENT and WRAP_CONTENT are negative constants and would be used as widths.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		
		// centre the bottom line within one third of the screen width
		offset = (int) ((screenW / 3.0 - bottomLineWidth) / 2);
		Log.i("MainActivity", "offset=" + offset);
		
		// With screenW 1080 and a 100 px line: offset = (360 - 100) / 2 = 130, position = 360,
		// position_one = 490, position_two = 850, the line's left edge under each tab.
		position = (int) (screenW / 3.0);
		position_one = position+offset;
		position_two = position*2+offset;
	}
}
