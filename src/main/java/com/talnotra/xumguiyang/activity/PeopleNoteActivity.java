/*
 * Shows swipeable pages of fragments under four tab labels with a sliding underline. The intent
 * extra "tab_type" picks the labels and the fragments. Type 1 builds two NoteListFragment pages
 * with NOTETYPE 1 and 3. Type 2 builds four pages: a note list, ZmgyListFragment, CsxfListFragment
 * and PeopleLiDeMapNew. Any other value leaves the pager with no pages. init must run InitWidth
 * first, because InitViewPager uses the ivBottomLine and offset set there. Tab clicks only move
 * the pager. The pager's page-change callback then runs changeSubTabState, which recolours the
 * labels and slides the underline between precomputed x positions, tracking the current tab in
 * currIndex.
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
import com.talnotra.xumguiyang.fragment.CsxfListFragment;
import com.talnotra.xumguiyang.fragment.NoteListFragment;
import com.talnotra.xumguiyang.fragment.PeopleLiDeMapNew;
import com.talnotra.xumguiyang.fragment.ZmgyListFragment;
import com.talnotra.xumguiyang.common.adapter.GuidePagerAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;

/**
 * 带滑动指示条的分页列表界面
 */
public class PeopleNoteActivity extends BaseFragmentActivity {

	private ViewPager mPager;
	private ArrayList<Fragment> fragmentsList;
	private LinearLayout mSubTab1;
	private LinearLayout mSubTab2;
	private LinearLayout mSubTab3;
	private LinearLayout mSubTab4;
	private TextView mSubTabText1;
	private TextView mSubTabText2;
	private TextView mSubTabText3;
	private TextView mSubTabText4;

	/**
	 * True until the first tab change. At start the underline is placed by a left margin of
	 * offset; on the first change that margin is reset, because the animations carry offset
	 * themselves.
	 */
	private boolean mIsInitBottom = true;
	/**
	 * Taken from the "tab_type" extra, with -1 as the default. Only 1 and 2 build labels and
	 * pages.
	 */
	private int mTabType = -1;

	private Fragment tabFragment1 = null;
	private Fragment tabFragment2 = null;
	private Fragment tabFragment3 = null;
	private Fragment tabFragment4 = null;

	private ImageView ivBottomLine;
	/**
	 * Index of the highlighted tab. changeSubTabState reads it as the animation start and then
	 * overwrites it.
	 */
	private int currIndex = 0;
	private int bottomLineWidth;
	/**
	 * Left gap that centres the underline inside a quarter-screen tab.
	 */
	private int offset = 0;
	/**
	 * One tab's width, a quarter of the screen.
	 */
	private int position;
	private int position_one;
	private int position_two;
	private int position_three;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_people_note_list);
		initTitle();
		mTabType = getIntent().getIntExtra("tab_type", -1);
		init();
	}

	private void init() {
		InitWidth();
		InitTextView();
		InitViewPager();

	}

	private void InitTextView() {
		mSubTabText1 = (TextView) findViewById(R.id.sub_tab_text1);
		mSubTabText2 = (TextView) findViewById(R.id.sub_tab_text2);
		mSubTabText3 = (TextView) findViewById(R.id.sub_tab_text3);
		mSubTabText4 = (TextView) findViewById(R.id.sub_tab_text4);
		// For any other type, the labels keep their layout text.
		switch (mTabType) {
		case 1:
			mSubTabText1.setText(R.string.newest);
			mSubTabText2.setText(R.string.paipai_badhabits);
			mSubTabText3.setText(R.string.paipai_gov);
			mSubTabText4.setText(R.string.paipai_scene);
			break;
		case 2:		
			mSubTabText1.setText(R.string.newest);
			mSubTabText2.setText(R.string.tag_zmgy);
			mSubTabText3.setText(R.string.tag_csxf);
			mSubTabText4.setText(R.string.people_map);
			break;
		default:
			break;
		}
		mSubTab1 = (LinearLayout) findViewById(R.id.sub_tab1);
		mSubTab2 = (LinearLayout) findViewById(R.id.sub_tab2);
		mSubTab3 = (LinearLayout) findViewById(R.id.sub_tab3);
		mSubTab4 = (LinearLayout) findViewById(R.id.sub_tab4);

		// Each tab moves the pager to its index. The highlight then follows through the page
		// listener.
		mSubTab1.setOnClickListener(new MyOnClickListener(0));
		mSubTab2.setOnClickListener(new MyOnClickListener(1));
		mSubTab3.setOnClickListener(new MyOnClickListener(2));
		mSubTab4.setOnClickListener(new MyOnClickListener(3));

	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.pager);
		fragmentsList = new ArrayList<Fragment>();

		// tabFragment2 and tabFragment3 are set only for type 2.
		switch (mTabType) {
		case 1: {
			NoteListFragment newFragment = new NoteListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("NOTETYPE", 1);
			newFragment.setArguments(bundle);
			tabFragment1 = newFragment;

			NoteListFragment photoGraphFragment = new NoteListFragment();
			Bundle bundle3 = new Bundle();
			bundle3.putInt("NOTETYPE", 3);
			photoGraphFragment.setArguments(bundle3);
			tabFragment4 = photoGraphFragment;

			fragmentsList.add(tabFragment1);
			// Type 1 has only two pages, so only tab indices 0 and 1 reach a page.
			fragmentsList.add(tabFragment4);
		}
			break;
		case 2: {
			// 最新
			NoteListFragment newestFragment = new NoteListFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putInt("NOTETYPE", 1);
			newestFragment.setArguments(bundle2);
			tabFragment1 = newestFragment;

			ZmgyListFragment zmgyFragment = new ZmgyListFragment();
			Bundle bundleZmgy = new Bundle();
			bundleZmgy.putInt("NOTETYPE", 5);
			zmgyFragment.setArguments(bundleZmgy);
			tabFragment2 = zmgyFragment;

			CsxfListFragment csxfFragment = new CsxfListFragment();
			Bundle bundleCsxf = new Bundle();
			bundleCsxf.putInt("NOTETYPE", 6);
			csxfFragment.setArguments(bundleCsxf);
			tabFragment3 = csxfFragment;

			PeopleLiDeMapNew peopleFragment = new PeopleLiDeMapNew();
			Bundle bundle3 = new Bundle();
			bundle3.putInt("NOTETYPE", 2);
			peopleFragment.setArguments(bundle3);
			tabFragment4 = peopleFragment;

			fragmentsList.add(tabFragment1);
			fragmentsList.add(tabFragment2);
			fragmentsList.add(tabFragment3);
			fragmentsList.add(tabFragment4);
		}
			break;
		default:
			break;
		}

		// Pages appear in fragmentsList order.
		mPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(),
				fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
		// Keeps up to three pages on each side alive, so with four pages none is destroyed when
		// switching.
		mPager.setOffscreenPageLimit(3);

		// The first tab starts highlighted, to match page 0.
		mSubTabText1.setTextColor(this.getResources().getColor(
				R.color.color_bottom_text));
		// Places the underline under the first tab through a left margin of offset.
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
				ivBottomLine.getLayoutParams());
		margin.setMargins(offset, 0, 0, 0);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
		ivBottomLine.setLayoutParams(layoutParams);
	}

	@Override
	protected void handleErrorUI() {

	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_peoplenote_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.app_name;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		ToastUtil.showToast(mContext, 0, "fada");
	}

	@Override
	protected void initTitleLeftButton() {
	}

	@Override
	protected void initTitleRightButton() {
	}

	private void changeSubTabState(int pos) {
		if (mIsInitBottom) {
			// Zeroes the margin so the underline's base position is the left edge. The animation x
			// values already include offset, so keeping the margin would shift the line twice.
			ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
					ivBottomLine.getLayoutParams());
			margin.setMargins(0, 0, 0, 0);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
			ivBottomLine.setLayoutParams(layoutParams);
			mIsInitBottom = false;
		}
		Animation animation = null;
		// Each case animates from currIndex's x position to pos's x position. The old label gets
		// color_post_bg_text and the new one gets color_bottom_text.
		switch (pos) {
		case 0:
			if (currIndex == 1) {
				animation = new TranslateAnimation(position_one, offset, 0, 0);
				mSubTabText2.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(position_two, offset, 0, 0);
				mSubTabText3.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(position_three, offset, 0, 0);
				mSubTabText4.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			}
			mSubTabText1.setTextColor(this.getResources().getColor(
					R.color.color_bottom_text));

			break;
		case 1:
			if (currIndex == 0) {
				animation = new TranslateAnimation(offset, position_one, 0, 0);
				mSubTabText1.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(position_two, position_one,
						0, 0);
				mSubTabText3.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(position_three, position_one,
						0, 0);
				mSubTabText4.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			}
			mSubTabText2.setTextColor(this.getResources().getColor(
					R.color.color_bottom_text));
			break;
		case 2:
			if (currIndex == 0) {
				animation = new TranslateAnimation(offset, position_two, 0, 0);
				mSubTabText1.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(position_one, position_two,
						0, 0);
				mSubTabText2.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(position_three, position_two,
						0, 0);
				mSubTabText4.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			}
			mSubTabText3.setTextColor(this.getResources().getColor(
					R.color.color_bottom_text));
			break;
		case 3:
			if (currIndex == 0) {
				animation = new TranslateAnimation(offset, position_three, 0, 0);
				mSubTabText1.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(position_one, position_three,
						0, 0);
				mSubTabText2.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(position_two,
						position_three, 0, 0);
				mSubTabText3.setTextColor(this.getResources().getColor(
						R.color.color_post_bg_text));
			}
			mSubTabText4.setTextColor(this.getResources().getColor(
					R.color.color_bottom_text));
			break;
		default:
			break;
		}

		// Stored before animating so the next change starts from this tab.
		currIndex = pos;
		// fillAfter keeps the underline drawn at the end position. Without it, the line would snap
		// back to its layout position when the animation ends.
		animation.setFillAfter(true);
		animation.setDuration(300);
		ivBottomLine.startAnimation(animation);
	}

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

	public class MyOnClickListener implements View.OnClickListener {

		/**
		 * Pager page index this listener selects.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	private void InitWidth() {
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// Declared width from the layout params, used as pixels in the offset maths.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080-pixel screen with a 100-pixel line gives offset (270 - 100) / 2 = 85 and
		// position 270. That makes position_one 355, position_two 625 and position_three 895.
		offset = (int) ((screenW / 4.0 - bottomLineWidth) / 2);
		Log.i("MainActivity", "offset=" + offset);
		position = (int) (screenW / 4.0);
		position_one = position + offset;
		position_two = position * 2 + offset;
		position_three = position * 3 + offset;

	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
