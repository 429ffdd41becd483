/*
 * Shows the image paths passed in the "imageActivty" extra as swipeable pages, with a row of dots
 * marking the current page. onCreate sets the layout, and initViews builds the adapter, the pager
 * and the dots only when the list is non-empty; a tap on the root layout closes the activity
 * either way. currentIndex is shared by the pager setup, the dot creation and the page listener.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.detailed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.mvp.adapter.ImagePagerAdapter;

import java.util.List;

/**
 * 放大图片查看
 */
public class ImageActivity extends Activity {

	private RelativeLayout rootLayout = null;
	private ViewPager viewPager = null;
	
	private List<String> imagePaths = null;
	private ImagePagerAdapter adapter = null;
	
	private LinearLayout indicatorLayout = null;

	private int currentIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_image);
			
		initViews();
	}
	
	private void initViews(){
		rootLayout = (RelativeLayout)findViewById(R.id.activity_start_guide_rl);
		indicatorLayout = (LinearLayout)findViewById(R.id.activity_guide_linearLayout_bottom);
		viewPager = (ViewPager)findViewById(R.id.activity_start_guide_viewpager);
		
		imagePaths = getIntent().getStringArrayListExtra("imageActivty");
		// A null or empty list leaves the pager without an adapter and adds no dots.
		if(imagePaths != null && imagePaths.size() > 0){
			initAdapter();
			initPager();
			initIndicators();
		}
		
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initAdapter(){
		adapter = new ImagePagerAdapter(this, imagePaths, RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	private void initPager(){
		if(adapter == null)
			return;
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// currentIndex equals itself here, so this call changes nothing; the first dot is
		// highlighted instead by addIndicator when the dots are built afterwards.
		updateIndicator(currentIndex);
	}
	
	private void initIndicators(){
		if(indicatorLayout == null)
			return;
		for(int i = 0;i < imagePaths.size();i++){
			addIndicator(i);
		}
	}
	
	private void addIndicator(int index){
		ImageView iv_icon = new ImageView(this);
		iv_icon.setPadding(0, 0, 2, 0);
		// Only the dot at currentIndex, which is 0 at the start, gets the highlight image.
		if(currentIndex == index){
			iv_icon.setImageResource(R.mipmap.point_hightlight);
		}else{
			iv_icon.setImageResource(R.mipmap.point_normal);
		}
		indicatorLayout.addView(iv_icon);
	}
	
	private void updateIndicator(int index){
		// Updates only when the page has changed and the new index is at most two above the old
		// one; any move backwards passes. From page 0, selecting 2 gives a difference of 2 and
		// moves the highlight, while selecting 3 gives 3 and leaves both the dots and currentIndex
		// as they were.
		if(currentIndex != index && 2 >= index - currentIndex){
			ImageView iv = (ImageView)indicatorLayout.getChildAt(currentIndex);
			// Returns before currentIndex changes if no dot exists at the old index.
			if(iv == null)
				return;
			iv.setImageResource(R.mipmap.point_normal);
			
			iv = (ImageView)indicatorLayout.getChildAt(index);
			if(iv == null)
				return;
			iv.setImageResource(R.mipmap.point_hightlight);
			
			currentIndex = index;
		}
	}
}
