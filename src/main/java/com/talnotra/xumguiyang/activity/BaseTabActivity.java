/*
 * Base for tab-host screens: onCreate posts initTabs, so tabs are built on a later pass through
 * the message loop, after the subclass onCreate has finished. initTabs adds the subclass tabs and
 * installs the change listener. It then restyles the strips and every tab as unselected, and
 * finally selects the stored tab and paints it as selected. Every later tab change goes through
 * MyTabOnChangeListener, which repaints the old and new tabs and reports the index back to the
 * subclass for storage. sAllActivity tracks live instances of this class so exit can finish them
 * all.
 */
package com.talnotra.xumguiyang.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.util.ProgressDialogUtil;
import com.talnotra.xumguiyang.util.SystemUtil;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseTabActivity  extends TabActivity
{

	/**
	 * Separate from BaseFragmentActivity.sAllActivity; instances appear here only between onCreate
	 * and onDestroy.
	 */
	public static List<Activity> sAllActivity = new LinkedList<Activity>();   
	public Context mContext = null;
	protected Handler mHandler = null;
	
	// Android 2.2 对应的sdk版本号
	protected final int JHH_ANDROID_SDK_2_2 = 8;

	// 上一次选中的tab
	protected int mLastSelectedTabIndex = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mHandler = new Handler();
		mContext = this;
		sAllActivity.add(this);
		


		if (mHandler != null) {
			// Deferred so that addTabs runs once the subclass has finished onCreate.
			mHandler.post(new Runnable() {

				@Override
				public void run() {

					initTabs();
				}
			});

		}
	}
	
	@Override
	protected void onDestroy() {
		// If the screen is destroyed before the posted initTabs runs, removing callbacks stops it
		// from running at all.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		
		sAllActivity.remove(this);
		super.onDestroy();
	}
	
	
	public void exit()
	{
		for (Activity activity : sAllActivity) {
			activity.finish();
		}
	}

	/**
	 * 
	 * @Title initTabs
	 * @Description 设置tabs和所有的点击事件，顺序不能乱
	 */
	private void initTabs() {
		// addTabs must come first because every later step counts the TabWidget children. The
		// listener is installed before the final switch so that a real tab change reaches
		// OnTabChanged. The switch also repaints the chosen tab itself, because selecting the
		// already current tab raises no change event.
		addTabs();
		initTabOnChangeListener();
		removeTabStrip();
		initTabBackground();
		switchToLastSeletedTab();

	}
	
	
	/**
	 * 
	 * 通过反射替换TabWidget底部的分割线
	 */
	protected void removeTabStrip() {
		
		TabHost tabHost = this.getTabHost();
		if (tabHost != null) {
			TabWidget tabWidget = tabHost.getTabWidget();
			if (tabWidget != null) {
				String bottomLeftStripFieldStr;
				String bottomRightStripFieldStr;
				// The private TabWidget field names depend on the platform level: below 8 the old
				// names are used, otherwise the newer ones.
				if (SystemUtil.getSdkLevel() < JHH_ANDROID_SDK_2_2) {
					bottomLeftStripFieldStr = "mBottomLeftStrip";
					bottomRightStripFieldStr = "mBottomRightStrip";
				} else {
					bottomLeftStripFieldStr = "mLeftStrip";
					bottomRightStripFieldStr = "mRightStrip";
				}
				// Any reflection failure, such as a field name that is not present, is printed and
				// the default strips stay as they are.
				try {
					int resId = getTabStripLineRes();
					// A resource id of 0 or below leaves both strips untouched.
					if (resId > 0) {
						Field mBottomLeftStrip = tabWidget.getClass().getDeclaredField(bottomLeftStripFieldStr);
						if (mBottomLeftStrip != null) {
							if (!mBottomLeftStrip.isAccessible()) {
								mBottomLeftStrip.setAccessible(true);
							}
							mBottomLeftStrip.set(tabWidget, getResources().getDrawable(resId));
						}

						Field mBottomRightStrip = tabWidget.getClass().getDeclaredField(bottomRightStripFieldStr);
						if (mBottomRightStrip != null) {
							if (!mBottomRightStrip.isAccessible()) {
								mBottomRightStrip.setAccessible(true);
							}
							mBottomRightStrip.set(tabWidget, getResources().getDrawable(resId));
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}


	/**
	 * 
	 * @Description 添加tabs，子类实现
	 */
	protected abstract void addTabs();
	
	/**
	 * 
	 * 
	 * @param label 标题内容
	 * @param iconRes tab标题的图标
	 * @param intent 此tab对应的信息的intent
	 */
	protected void addTab(int label, int iconRes, Intent intent) {
		if (intent == null || this.getTabHost() == null) {
			return;
		}

		// The label string serves as both the tab tag and its text; a null intent or a missing
		// TabHost adds nothing.
		TabHost.TabSpec tabSpec = this.getTabHost().newTabSpec(this.getString(label));
		if (tabSpec != null) {
			// The icon is used only for a positive id and available resources; otherwise the tab
			// shows text only.
			if (iconRes > 0) {
				Resources res = this.getResources();
				if (res == null) {
					tabSpec.setIndicator(this.getString(label));
				} else {
					tabSpec.setIndicator(this.getString(label), res.getDrawable(iconRes));
				}

			} else {
				tabSpec.setIndicator(this.getString(label));
			}

			tabSpec.setContent(intent);
			// setup is called before each tab is added, once per tab.
			this.getTabHost().setup();
			this.getTabHost().addTab(tabSpec);

		}

	}
	
	
	protected void addTab(int label, View view, Intent intent) {
		if (intent == null || this.getTabHost() == null) {
			return;
		}

		TabHost.TabSpec tabSpec = this.getTabHost().newTabSpec(this.getString(label));
		if (tabSpec != null) {
			if (view != null) {
				// A custom indicator view replaces the text indicator; later styling only reaches
				// the title and icon if the view has children with the android.R.id.title and
				// android.R.id.icon ids.
				tabSpec.setIndicator(view);
			} else {
				tabSpec.setIndicator(this.getString(label));
			}
			tabSpec.setContent(intent);
			this.getTabHost().setup();
			this.getTabHost().addTab(tabSpec);
		}

	}

	/**
	 * 
	 * @Description 设置监听器
	 */
	private void initTabOnChangeListener() {
		if (this.getTabHost() == null) {
			return;
		}
		MyTabOnChangeListener myTabOnChangeListener = new MyTabOnChangeListener();
		if (myTabOnChangeListener != null) {
			this.getTabHost().setOnTabChangedListener(myTabOnChangeListener);
		}
	}

	/**
	 * 
	 *  响应当前tab的变化
	 */
	protected class MyTabOnChangeListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {
			if (BaseTabActivity.this.getTabHost() == null
					|| BaseTabActivity.this.getTabHost().getTabWidget() == null) {
				return;
			}
			int curSelectedTab = BaseTabActivity.this.getTabHost().getCurrentTab();
			int totalNum = BaseTabActivity.this.getTabHost().getTabWidget().getChildCount();

			// Example with 3 tabs, moving from 0 to 2: tab 0 is repainted with
			// getTabBackground(0,false) and the unselected color, tab 2 with
			// getTabBackground(2,true) and the selected color, and then 2 is stored and passed to
			// OnTabChanged.
			if(mLastSelectedTabIndex >= 0 && mLastSelectedTabIndex < totalNum )
			{
				int normalBgRes = getTabBackground(mLastSelectedTabIndex, false);
				int unselectedIconRes = getTabIconRes(mLastSelectedTabIndex, false);
				updateTabBgAndIcon(mLastSelectedTabIndex, normalBgRes, unselectedIconRes, R.color.main_tab_no_select_color);	
			}
			
			
			if (curSelectedTab >= 0 && curSelectedTab < totalNum) {
				int selectedBgRes = BaseTabActivity.this.getTabBackground(curSelectedTab, true);
				int selectedIconRes = BaseTabActivity.this.getTabIconRes(curSelectedTab,true);
				updateTabBgAndIcon(curSelectedTab, selectedBgRes, selectedIconRes, R.color.main_tab_select_color);
				
			}
			
			// Stored both locally for the next change and through the subclass hook, which
			// switchToLastSeletedTab reads on the next start.
			mLastSelectedTabIndex = curSelectedTab;
			setLastestSelectedTabIndex(curSelectedTab);
			OnTabChanged(curSelectedTab);

		}
	};

	/**
	 * 
	 * 初始化所有tab的背景、文字颜色和点击事件
	 */
	private void initTabBackground() {
		if (this.getTabHost() == null || this.getTabHost().getTabWidget() == null) {
			return;
		}

		int totalNum = this.getTabHost().getTabWidget().getChildCount();
		// Paints every tab as unselected and only falls back to the selected background when no
		// unselected one is given; the current tab is painted as selected afterwards by
		// switchToLastSeletedTab.
		if (totalNum >= 0) {
			for (int i = 0; i < totalNum; i++) {
				View tab = this.getTabHost().getTabWidget().getChildAt(i);
				if (null != tab) {
					TextView tabName = (TextView) tab.findViewById(android.R.id.title);
					if (null != tabName) {
						tabName.setTextSize(12.0f);
						ViewGroup.LayoutParams params = tab.getLayoutParams();
						if (params != null) {
							params.height = ViewGroup.LayoutParams.MATCH_PARENT;
						}

						int selectedBg = getTabBackground(i, true);
						int bgRes = getTabBackground(i, false);
						if (bgRes > 0) {
							tab.setBackgroundResource(bgRes);
						} else if (selectedBg > 0) {
							tab.setBackgroundResource(selectedBg);
						}

						tabName.setTextColor(getResources().getColor(R.color.main_tab_no_select_color));

						setTabClickListener(i, tab);
					}
				}
			}
		}

	}
	
	
	public abstract void setTabClickListener(int iIndex,View tab);

	/**
	 * 切换到上次选定的位置
	 */
	private void switchToLastSeletedTab() {
		if (this.getTabHost() == null || this.getTabHost().getTabWidget() == null) {
			return;
		}

		int lastSelectedTab = getLastestSelectedTabIndex();
		int totalNum = this.getTabHost().getTabWidget().getChildCount();
		// An out-of-range stored index is clamped; with 3 tabs, -1 becomes 0 and 5 becomes 2.
		if(lastSelectedTab < 0)
		{
			lastSelectedTab = 0;
		}else if(lastSelectedTab >= totalNum){
			lastSelectedTab = totalNum-1;
		}
		
		this.getTabHost().setCurrentTab(lastSelectedTab);

		int selectedBgRes = getTabBackground(lastSelectedTab, true);
		int selectedIconRes = getTabIconRes(lastSelectedTab, true);
		updateTabBgAndIcon(lastSelectedTab, selectedBgRes, selectedIconRes, R.color.main_tab_select_color);

	}

	/**
	 * 设置当前页面跳转到目标位置
	 */
	protected void switchToTab(int lastSelectedTab) {
		if (this.getTabHost() == null || this.getTabHost().getTabWidget() == null) {
			return;
		}

		int totalNum = this.getTabHost().getTabWidget().getChildCount();
		// Unlike the startup switch, an out-of-range index is ignored rather than clamped; a valid
		// change repaints through the listener.
		if (lastSelectedTab >= 0 && lastSelectedTab < totalNum) {
			this.getTabHost().setCurrentTab(lastSelectedTab);
		}
		

	}

	/**
	 * 
	 * @Title updateTabBgAndIcon
	 * @param index tab的位置
	 * @param bgRes 背景资源id
	 * @param iconRes 图标资源id
	 * @param textColorRes 文字颜色资源id
	 */
	private void updateTabBgAndIcon(int index, int bgRes, int iconRes, int textColorRes) {
		if (this.getTabHost() == null || this.getTabHost().getTabWidget() == null) {
			return;
		}

		int totalNum = this.getTabHost().getTabWidget().getChildCount();
		if (totalNum <= 0) {
			return;
		}
		// Clamped the same way as in switchToLastSeletedTab, so a bad index styles the first or
		// last tab instead.
		if(index<0)
		{
			index = 0;
		}else if(index>=totalNum){
			index = totalNum-1;
		}
		
		View tab = this.getTabHost().getTabWidget().getChildAt(index);
		if (null != tab) {
			TextView tabName = (TextView) tab.findViewById(android.R.id.title);

			if (null != tabName) {
				// 当前标题颜色的设置
				if (textColorRes > 0) {
					tabName.setTextColor(getResources().getColor(textColorRes));
				} else {
					tabName.setTextColor(getResources().getColor(R.color.main_tab_no_select_color));
				}

			}

			if (bgRes > 0) {
				tab.setBackgroundResource(bgRes);
			} else {
				tab.setBackgroundDrawable(null);
			}

			ImageView imageView = (ImageView) tab.findViewById(android.R.id.icon);
			// A non-positive icon id keeps the current icon.
			if (null != imageView && iconRes > 0) {
				imageView.setImageResource(iconRes);
			}

			// 不管何种情况,需设置内边距为0,否则当前值的填充值会直接影响文字的显示
			int top = tab.getPaddingTop();
			int bottom = tab.getPaddingBottom();
			tab.setPadding(0, top, 0, bottom);

		}
	}

	
	/**
	 * 跳到登录页面
	 */
	public void gotoLogin() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 通过index的序列，获取具体的tab
	 * 
	 * @param index
	 * @return
	 */
	protected RelativeLayout getTabViewByIndex(int index) {
		RelativeLayout rlTab = null;
		if (this.getTabHost() != null && this.getTabHost().getTabWidget() != null && index >= 0
				&& index < this.getTabHost().getTabWidget().getChildCount()) {
			// The cast assumes each tab indicator is a RelativeLayout; for any index outside 0 to
			// childCount - 1 the method returns null.
			rlTab = (RelativeLayout) this.getTabHost().getTabWidget().getChildAt(index);
			if (rlTab == null) {
				rlTab = null;
			}

		}
		return rlTab;
	}

	 /**
     * @Title：getTabIconRes
     * @Description: tab不同状态，切换的图片
     * @param iIndex
     * @param isSelected true:选中，false:不是选中状态
     * @return resId 图片id
     */
	protected abstract int getTabIconRes(int iIndex,boolean isSelected);
	
	 /**
     * @Title：getTabBackground
     * @Description: 获取tab的背景
     * @param index
     * @param isSelected true:选中，false:不是选中状态
     * @return int resId 图片id
     */
	protected abstract int getTabBackground(int index, boolean isSelected);
	
	/**
	 * 
	 * @Description 获取最后一个选中的tab的index
	 */
	protected abstract int getLastestSelectedTabIndex();
	
	
	/**
	 * 
	 * @Description 设置最后一个选中的tab的全局变量
	 */
	protected abstract void setLastestSelectedTabIndex(int iIndex);
	
	
	/**
	 * 
	 * @Description 获取特定颜色的分割线
	 */
	public abstract int getTabStripLineRes();
	

	/**
	 * 
	 * @Description tab变化时候子类，自己实现，自己需要加什么东西，在这里扩展
	 */
	protected abstract void OnTabChanged(int iIndex);
	
	
	/**
	 * 
	 * @param resId
	 *            ：进度条上显示的文字id
	 */
	protected void showProgressBar(int resId) {
		// A negative id shows nothing; 0 passes this check and is handed to ProgressDialogUtil as
		// it is.
		if (resId >= 0) {
			ProgressDialogUtil.ProgressDialogParams params = new ProgressDialogUtil.ProgressDialogParams();
			params.mMessageResId = resId;
			ProgressDialogUtil.showProgressDialog(this, params);
		}
	}

	/**
	 * 
	 * @param resId
	 *            ：进度条上显示的文字id
	 * @param cancleable
	 *            ：true:是可以被取消的，否则不可以
	 */
	protected void showProgressBar(int resId, boolean cancleable) {
		if (resId >= 0) {
			ProgressDialogUtil.ProgressDialogParams params = new ProgressDialogUtil.ProgressDialogParams();
			params.mCancleable = cancleable;
			params.mMessageResId = resId;
			ProgressDialogUtil.showProgressDialog(this, params);
		}
	}

	/** 隐藏进度条 */
	protected void hideProgressBar() {
		ProgressDialogUtil.hideProgressDialog();
	}


}
