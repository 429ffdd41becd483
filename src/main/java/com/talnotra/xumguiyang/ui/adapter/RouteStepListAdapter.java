/*
 * Supplies an AdapterView with one row per element of an untyped list. It inflates
 * module_busstation_item when no recycled row is given and reuses the recycled row otherwise, and
 * both paths call initView for the element. The empty mView is returned instead when the list is
 * null or empty, or when inflation yields nothing. updateAdapter swaps the list and redraws.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;

import java.util.List;

public class RouteStepListAdapter extends BaseAdapter {

	protected LayoutInflater mInflater = null;
	
	/**
	 * Elements are plain Objects, and initView receives each one unchanged.
	 */
	protected List<Object> mDataList = null;
	
	protected Context mContext = null;
	
	protected View mView = null;
	
	public RouteStepListAdapter(Context context, List<Object> dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
	}
	
	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an id names a slot rather than a particular element.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView triggers inflation; otherwise the recycled row is reused for this
		// position.
		return null == convertView ? initItemView(position) : updateItemView(convertView,position);
	}
	
	
	/**
	 *  @Title: initItemView
	 *  @Description:初始化列表数据
	 *  @param position
	 *  @return
	 */
	private View initItemView(int position) {

		View tempView = null;

		if (mInflater != null && mContext != null && mDataList != null && mDataList.size() > 0) {
			tempView = mInflater.inflate(R.layout.module_busstation_item, null);
			if (null == tempView) {
				tempView = mView;
			} else {
				initView(tempView, mDataList.get(position));
			}
		} else {
			tempView = mView;
		}

		return tempView;
	}
	
	/**
	 *  @Title: updateItemView
	 *  @Description:更新列表数据
	 *  @param convertView
	 *  @param position
	 *  @return
	 */
	private View updateItemView(View convertView, int position){
		
		if(convertView != null && mDataList != null && mDataList.size() > 0){
			initView(convertView, mDataList.get(position));
		}else{
			convertView = mView;
		}
		
		return convertView;
	}
	
	/**
	 *  @Title: initView
	 *  @Description:初始化列表子項控件
	 *  @param view
	 *  @param model
	 */
	protected void initView(View view, final Object model) {
		// A null view or element skips binding.
		if (null != view && null != model) {
			
			TextView nameTxt = (TextView)view.findViewById(R.id.module_busstation_item_name);
		}
	}
	
	
	
	/**
	 *  @Title: updateAdapter
	 *  @Description: 设置数据集合
	 *  @param dataList
	 */
	public void updateAdapter(List<Object> dataList){
		// The list is held by reference; getCount calls size() on it without a check, so it must
		// not be null.
		mDataList = dataList;
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}
}
