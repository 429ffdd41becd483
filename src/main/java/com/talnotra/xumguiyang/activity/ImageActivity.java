/*
 * Shows a pager of images whose URLs come from the "img" Intent extra, with a row of dot
 * indicators below it, and closes when the main layout is tapped. initCom turns the extra into a
 * list with StringUtil. Only when that list has entries does it build the ImageViewPagerAdapter,
 * attach it to the pager and add one dot per URL. whichIsHhightlight holds the index of the
 * highlighted dot, and refreshIcon moves it as pages are selected.
 */
package com.talnotra.xumguiyang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.ui.adapter.ImageViewPagerAdapter;
import com.talnotra.xumguiyang.util.StringUtil;

import java.util.List;

public class ImageActivity extends Activity
{
	private RelativeLayout mRelativeLayoutMain;
	private ViewPager mImageViewPager;
	
	private List<String> mUrlList = null;
	private ImageViewPagerAdapter mImageViewPagerAdapter = null;
	private LinearLayout bottomContent = null;
	private int whichIsHhightlight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_guide);
		initCom();
	}
	
	private void initCom(){
		mRelativeLayoutMain=(RelativeLayout)findViewById(R.id.activity_start_guide_rl);
		bottomContent = (LinearLayout) findViewById(R.id.activity_guide_linearLayout_bottom);
		mImageViewPager=(ViewPager)findViewById(R.id.activity_start_guide_viewpager);
		String images=getIntent().getStringExtra("img");
		
		// A missing or empty extra leaves the pager with no adapter and no dots, but the
		// tap-to-close listener is still set.
		if(images!=null&&images.length()>0){
			mUrlList=StringUtil.transformStringToList(images);
			if(mUrlList!=null&&mUrlList.size()>0){
				initAdapter();
				initViewPages();
				initViewIcon();
			}
		}
		
		mRelativeLayoutMain.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				finish();
			}
			
		});
	}
	
	//初始化数据源
	private void initAdapter(){
		// Each page view wraps its content in both width and height.
		mImageViewPagerAdapter = new ImageViewPagerAdapter(this,mUrlList,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	private void initViewPages(){
		if (mImageViewPagerAdapter != null)
		{
			mImageViewPager.setAdapter(mImageViewPagerAdapter);
			mImageViewPager.setCurrentItem(whichIsHhightlight);
			mImageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{

				@Override
				public void onPageSelected(int position)
				{
					refreshIcon(position);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2)
				{
				}

				@Override
				public void onPageScrollStateChanged(int arg0)
				{
				}
			});
			// This call runs before initViewIcon has added any dots, and whichIsHhightlight
			// already equals the index, so it returns at once. addIcon then picks the highlighted
			// drawable by comparing against whichIsHhightlight.
			refreshIcon(whichIsHhightlight);
		}
	}
	
	private void initViewIcon()
	{
		if (bottomContent != null)
		{
			for (int i = 0; i < mUrlList.size(); i++)
			{
				addIcon(i);
			}
		}
	}
	
	private void addIcon(int i)
	{
		ImageView iv = new ImageView(this);
		iv.setPadding(0, 0, 2, 0);
		if (whichIsHhightlight == i)
		{
			iv.setImageResource(R.drawable.point_hightlight);
		}
		else
		{
			iv.setImageResource(R.drawable.point_normal);
		}
		bottomContent.addView(iv);
	}
	
	private void refreshIcon(int index)
	{
		if (whichIsHhightlight != index)
		{
			// The highlight is swapped only when index minus whichIsHhightlight is at most 2.
			// Moving backward gives a negative difference and always passes: from 3 to 0 gives -3.
			// Moving forward from 0 to 3 gives 3 and leaves the old dot lit.
			if (2 >= (index - whichIsHhightlight))
			{
				ImageView ivOld = (ImageView) bottomContent.getChildAt(whichIsHhightlight);
				if (ivOld != null)
				{
					ivOld.setImageResource(R.drawable.point_normal);
					ImageView ivNew = (ImageView) bottomContent.getChildAt(index);
					if (ivNew != null)
					{
						ivNew.setImageResource(R.drawable.point_hightlight);
						// The stored index changes only after both dots are found. If the new dot
						// is missing, the old one has already been reset but is still recorded as
						// current.
						whichIsHhightlight = index;
					}
				}
			}
		}
	}

}
