/*
 * A people map screen that inflates its own layout over BaseLiDeMap. It wires a bottom menu that
 * slides in and out, a button that swaps the main and navigation bars, a search button that opens
 * ActivitySearchNew, and a stop-navigation button guarded by press flags. A map tap with positive
 * coordinates writes "lat,lng" into the search box.
 */
package com.talnotra.xumguiyang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorteren.mapapi.core.FPoint64;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.activity.ActivitySearchNew;

public class PeopleLiDeMap extends BaseLiDeMap {

	// 模拟导航按钮的记录，防止重复操作
	private boolean mIsPressSim = false;
	private boolean mIsPressDriver = false;
	private boolean mIsPressStop = false;
	// 文本框
	private EditText mSearchTextView = null;
	private ImageView mBtnSearch = null;
	// 底部栏菜单
	private RelativeLayout mBottomMenuBar = null;
	private LinearLayout mMainMenuBar = null;
	private LinearLayout mNavMenuBar = null;
	private ImageButton mBtnMenuOperate = null;
	private LinearLayout mBtnSearchLayout = null;
	private LinearLayout mBtnNavLayout = null;
	private LinearLayout mBtnCollectionLayout = null;
	private LinearLayout mBtnBusLayout = null;
	// 菜单切换标志位
	private boolean isShowBottomMenu = false;
	private boolean isShowNavBar = false;
	// 底部菜单动画
	private Animation mSlideRightIn;
	private Animation mSlideRightOut;
	// 导航菜单
	private LinearLayout mBtnStopNavLayout = null;
	private LinearLayout mBtnStartNavLayout = null;
	private LinearLayout mBtnDriveNavLayout = null;
	private LinearLayout mBtnNavSetLayout = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_people_map, null);
		mView = view;
		init();
		// init() runs first, and initPeopleFragment then uses mContext to load the animations.
		initPeopleFragment();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initPeopleFragment() {
		mSearchTextView = (EditText) mView.findViewById(R.id.activity_map_search_key_auto);
		mBtnSearch = (ImageView) mView.findViewById(R.id.activity_map_search_icon);
		mBottomMenuBar = (RelativeLayout) mView.findViewById(R.id.menu_bottom_bar_layout);
		mMainMenuBar = (LinearLayout) mView.findViewById(R.id.LL_menu);
		mNavMenuBar = (LinearLayout) mView.findViewById(R.id.LL_nav_bar);
		mBtnMenuOperate = (ImageButton) mView.findViewById(R.id.btn_menu_operate);
		mBtnSearchLayout = (LinearLayout) mView.findViewById(R.id.LL_btn_search);
		mBtnNavLayout = (LinearLayout) mView.findViewById(R.id.LL_btn_route);
		mBtnCollectionLayout = (LinearLayout) mView.findViewById(R.id.LL_btn_layer);
		mBtnBusLayout = (LinearLayout) mView.findViewById(R.id.LL_btn_bus);
		mBtnStopNavLayout = (LinearLayout) mView.findViewById(R.id.LL_btn_nav_viewList);
		mBtnStartNavLayout = (LinearLayout) mView.findViewById(R.id.LL_btn_nav_start);
		mBtnDriveNavLayout = (LinearLayout) mView.findViewById(R.id.LL_btn_nav_car);
		mBtnNavSetLayout = (LinearLayout) mView.findViewById(R.id.LL_btn_nav_more);
		// 加载滑动动画
		mSlideRightIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_in);
		mSlideRightOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_right_out);
		// The show listener makes the bar visible when its animation starts, so the slide-in can
		// be seen. The hide listener hides the bar only when its animation ends, so the slide-out
		// plays in full.
		mSlideRightIn.setAnimationListener(showAnimationListener);
		mSlideRightOut.setAnimationListener(closeAnimationListener);

		mBtnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		mBtnNavSetLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// 底部菜单栏功能
		mBtnMenuOperate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowBottomMenu) {
					mBottomMenuBar.startAnimation(mSlideRightOut);
				} else {
					mBottomMenuBar.startAnimation(mSlideRightIn);
				}
				// The flag flips as soon as an animation starts, so the next tap always plays the
				// opposite slide.
				isShowBottomMenu = !isShowBottomMenu;
			}
		});

		mBtnSearchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ActivitySearchNew.class);
				intent.putExtra("type", "one");
				// Request code 1 and the extra "type" = "one" are what the started activity and
				// its result carry.
				startActivityForResult(intent, 1);
			}
		});

		mBtnNavLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowNavBar) {
					mMainMenuBar.setVisibility(View.VISIBLE);
					mNavMenuBar.setVisibility(View.GONE);
				} else {
					mMainMenuBar.setVisibility(View.GONE);
					mNavMenuBar.setVisibility(View.VISIBLE);
				}
				// This simply negates the flag, the same as isShowNavBar = !isShowNavBar.
				isShowNavBar = !isShowNavBar ? true : false;
			}
		});

		// 停止导航功能
		mBtnStopNavLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsPressSim) {
					if (!mIsPressStop) {
						mHandler.sendEmptyMessage(10);
						mIsPressStop = true;
					} else {
						Toast.makeText(mContext, "导航已停止，请勿重复操作！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "模拟导航没有开启，请勿操作！", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * 显示菜单事件
	 */
	Animation.AnimationListener showAnimationListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
			mBottomMenuBar.setVisibility(View.VISIBLE);
			mBtnMenuOperate.setImageResource(R.drawable.btn_menu_open_state);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
		}
	};
	/**
	 * 隐藏菜单事件
	 */
	Animation.AnimationListener closeAnimationListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
			mBtnMenuOperate.setImageResource(R.drawable.btn_menu_close_state);
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			mBottomMenuBar.setVisibility(View.GONE);
		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	@Override
	public void onClickMapViewResult(FPoint64 point) {
		// Only strictly positive latitude and longitude are written, so a tap at 39.9, 116.4 gives
		// "39.9,116.4" while zero or negative values are ignored.
		if (null != point && point.mLat > 0 && point.mLng > 0) {
			String strVal = new StringBuilder().append(point.mLat).append(",").append(point.mLng).toString();
			mSearchTextView.setText(strVal);
		}
	}

	@Override
	public void onMapViewLongTouch(FPoint64 point) {
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
	}

	@Override
	protected void handleErrorUI() {
	}
}
