/*
 * Supplies one row per map-search PoiInfo result. When no recycled row is given it inflates
 * module_poi_item; otherwise it rebinds the recycled row, and both paths end in initView. Each row
 * shows the point's name, its phone number in the type label, and its address when there is one.
 * The three-line layout and the distance label are hidden on every row. updateAdapter swaps in a
 * new result list and redraws.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.talnotra.xumguiyang.R;

import java.util.List;

public class POIListAdapter extends BaseAdapter {

	protected LayoutInflater mInflater = null;
	
	protected List<PoiInfo> mDataList = null;
	
	protected Context mContext = null;
	
	protected View mView = null;
	
	/**
	 * The empty mView is the placeholder row for a null inflater, context or list, an empty list,
	 * or a failed inflate.
	 */
	public POIListAdapter(Context context, List<PoiInfo> dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
	}
	
	@Override
	public PoiInfo getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means nothing can be recycled, so a row is inflated; otherwise the
		// recycled row is rebound to this position.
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
			tempView = mInflater.inflate(R.layout.module_poi_item, null);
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
	protected void initView(View view, final PoiInfo model) {
		if (null != view && null != model) {
			
			TextView nameTxt = (TextView)view.findViewById(R.id.module_poi_item_name);
			TextView typeTxt = (TextView)view.findViewById(R.id.module_poi_item_type);
			TextView contentTxt = (TextView)view.findViewById(R.id.module_poi_item_content);
			TextView telTxt = (TextView)view.findViewById(R.id.module_poi_item_tel);
			TextView distanceTxt = (TextView)view.findViewById(R.id.module_poi_item_distance);
			
			RelativeLayout threeLayout = (RelativeLayout)view.findViewById(R.id.module_poi_item_three_layout);
			
			// Each field is set on both branches, so a recycled row never keeps text from an
			// earlier result.
			if(model.name != null){
				nameTxt.setText(model.name);
			}else{
				nameTxt.setText("");
			}
			
			// The phone number, not a type, goes into the type label; a null or empty number
			// leaves it blank.
			if(!TextUtils.isEmpty(model.phoneNum)){
				typeTxt.setText(model.phoneNum);
			}else{
				typeTxt.setText("");
			}
			
			// With no address the label is set to GONE and takes no space in the row.
			if(!TextUtils.isEmpty(model.address)){
				contentTxt.setVisibility(View.VISIBLE);
				contentTxt.setText(model.address);
			}else{
				contentTxt.setVisibility(View.GONE);
				contentTxt.setText("");
			}
			
			// Hidden on every row, whatever the result holds.
			threeLayout.setVisibility(View.GONE);
			distanceTxt.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 *  @Title: updateAdapter
	 *  @Description: 设置数据集合
	 *  @param dataList
	 */
	public void updateAdapter(List<PoiInfo> dataList){
		// The new list is held by reference and must be non-null, because getCount calls size() on
		// it.
		mDataList = dataList;
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}
}
