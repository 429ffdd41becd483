/*
 * Start screen that either sends the user straight on to MainActivity or shows a two-page guide
 * pager. initData checks mUserPreferences.getFirstEntryApp(). When it returns true, MainActivity
 * starts and this activity finishes. Otherwise the pager gets a LoginingActivity fragment and a
 * QRCodeFragment, and two dot icons are added below it. MyOnPageChangeListener moves the dot
 * highlight as pages change and uses mIsNeedToMain to open MainActivity when the second page
 * reports itself settled a second time. Pressing back twice within 2000 ms ends the process.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.fragment.LoginingActivity;
import com.talnotra.xumguiyang.fragment.QRCodeFragment;
import com.talnotra.xumguiyang.ui.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 
 * @Description: 初始画面Activity
 *
 * 
 */
public class InitActivity extends BaseFragmentActivity
{
	private ArrayList<Fragment> fragmentsList;
	private ViewPager mPager;

	private Fragment tabFragment1 = null;
	private Fragment tabFragment2 = null;
	
	private LinearLayout bottomContent = null;
	/**
	 * Set by the first scroll callback that reports page 1 at zero offset; a second such callback
	 * opens MainActivity. Any other scroll report, or the start of a drag, clears it.
	 */
	private boolean mIsNeedToMain=false;
	//当前高亮的图标
	private int whichIsHhightlight = 0;
	private long exitTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_guide);
		initData();
	}
	
	private void init(){
		InitViewPager();
		initViewIcon();
	}
	
	//初始化画面
	private void initData(){
		//是否第一次启动app
		if(mUserPreferences.getFirstEntryApp()){
			Intent intent = new Intent(mContext,MainActivity.class);
			// REORDER_TO_FRONT brings an already running MainActivity to the front of the task
			// instead of launching another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}else{
			init();
		}
	}

	// 初始化指引页面ViewPager
	private void InitViewPager()
	{
		mPager = (ViewPager) findViewById(R.id.activity_start_guide_viewpager);

		fragmentsList = new ArrayList<Fragment>();

		tabFragment1 = LoginingActivity.newInstance(-1);
		tabFragment2 = QRCodeFragment.newInstance(-1);

		// List order is page order: index 0 is the first guide page, and index 1 is the page whose
		// settled scroll leads to MainActivity.
		fragmentsList.add(tabFragment1);
		fragmentsList.add(tabFragment2);

		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setCurrentItem(0);
	}

	@Override
	protected void handleErrorUI()
	{

	}

	@Override
	protected int getTitleViewResId()
	{
		return -1;
	}

	@Override
	protected int getTitleNameResId()
	{
		return -1;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageSelected(int index)
		{
			refreshIcon(index);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			// Position 1 with zero offset and zero pixels means the last of the two pages is fully
			// shown. The first such report only sets the flag; a later one while it is still set
			// starts the switch.
			if (position == 1 && positionOffset == 0 && positionOffsetPixels == 0&&!mIsNeedToMain)
			{
				mIsNeedToMain = true;
			} else if (position == 1 && positionOffset == 0 && positionOffsetPixels == 0&&mIsNeedToMain)
			{
				mIsNeedToMain = false;
				Intent intent = new Intent(mContext, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			} else
			{
				mIsNeedToMain = false;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			// State 1 is ViewPager.SCROLL_STATE_DRAGGING, so a new drag cancels a pending switch.
			if (state == 1)
			{
				mIsNeedToMain = false;
			}
		}

	}

	@Override
	protected void handleBroadcaster(Intent intent)
	{
	}

	@Override
	protected void initTitleLeftButton()
	{
	}

	@Override
	protected void initTitleRightButton()
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	/*底板上的icons*/
	private void initViewIcon()
	{
		if (bottomContent == null)
		{
			bottomContent = (LinearLayout) findViewById(R.id.activity_guide_linearLayout_bottom);
		}

		if (bottomContent != null)
		{
			// Fixed at two to match the two fragments added in InitViewPager; refreshIcon finds
			// dots by the same page index.
			int adCount = 2;
			for (int i = 0; i < adCount; i++)
			{
				addIcon(i);
			}
		}
	}
	
	/*添加底板上的icon*/
	private void addIcon(int i)
	{
		ImageView iv = new ImageView(mContext);
		if (iv != null)
		{
			iv.setPadding(0, 0, 2, 0);
			if (whichIsHhightlight == i)
			{
				iv.setImageResource(R.drawable.icon_ban_focus);
			}
			else
			{
				iv.setImageResource(R.drawable.icon_ban_nor);
			}
			bottomContent.addView(iv);
		}
	}

	private void refreshIcon(int index)
	{
		if (whichIsHhightlight != index)
		{
			// A backward move always passes this test because the difference is negative; a
			// forward move passes only when it is two pages or fewer.
			if (2 >= (index - whichIsHhightlight))
			{
				ImageView ivOld = (ImageView) bottomContent.getChildAt(whichIsHhightlight);
				if (ivOld != null)
				{
					ivOld.setImageResource(R.drawable.icon_ban_nor);
					ImageView ivNew = (ImageView) bottomContent.getChildAt(index);
					if (ivNew != null)
					{
						ivNew.setImageResource(R.drawable.icon_ban_focus);
						whichIsHhightlight = index;
					}
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// The first press, or any press more than 2000 ms after the last recorded one, only
			// shows the hint and records the time. For example, presses 1500 ms apart reach the
			// else branch, which calls exit() and then System.exit(0).
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				Toast.makeText(getApplicationContext(), getString(R.string.press_exit), Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			}
			else 
			{
				exit();
			System.exit(0);
			} 
			// Returning true consumes the back key, so the default back handling never runs.
			return true; 

		}
		return super.onKeyDown(keyCode, event);
	}
}
