/*
 * Backs a list of bank card rows: each BankCarsModel in the supplied list becomes one row inflated
 * from module_blank_car_item, with three text fields filled from the model. getView builds a new
 * row when the list view has no view to recycle and rebinds the recycled one otherwise. Both paths
 * go through initView, so all row content comes from the same binding code. A bare View made in
 * the constructor stands in for a row when the list is null or empty, or when inflation gives
 * nothing. updateAdapter swaps the whole list and asks the list view to redraw.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.BankCarsModel;

import java.util.List;

/**
 * 银行卡adapter
 */
public class BlankCarListAdapter extends BaseAdapter {
	/**
	 * 列表Adapter的界面层次结构解释器
	 */
	protected LayoutInflater mInflater = null;

	/**
	 * 列表Adapter的填充数据集
	 */
	protected List<BankCarsModel> mDataList = null;

	/**
	 * 列表Adapter的界面层次结构解释器的上下文变量
	 */
	protected Context mContext = null;

	/**
	 * 列表Adapter初始值 ，加载异常时显示的View
	 */
	protected View mView = null;

	/**
	 * 列表Adapter类的构造函数
	 */
	public BlankCarListAdapter(Context context, List<BankCarsModel> dataList) {
		// The inflater and the placeholder view are both built from this context, so it must be
		// non-null here.
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
	};

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public BankCarsModel getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever updateAdapter changes the order of
		// the list.
		return position;
	}

	/**
	 * 返回View中显示的数据 (non-Javadoc).
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView == null ? initItemView(position) : updateItemView(convertView, position);
	};

	/**
	 * 初始化ListView中单个Item的样式
	 */
	private View initItemView(int position) {
		View tempView = null;
		if ((null != mInflater) && (null != mContext) && (null != mDataList) && (mDataList.size() > 0)) {
			// Inflated without a parent, so the layout params of the XML root are not applied at
			// this point.
			tempView = mInflater.inflate(R.layout.module_blank_car_item, null);
			if (tempView == null) {
				tempView = mView;
			} else {
				initView(tempView, mDataList.get(position));
			}
		} else {
			tempView = mView;
		}
		return tempView;
	};

	/**
	 * 更新View中显示的数据
	 */
	private View updateItemView(View convertView, int position) {
		if ((convertView != null) && (mDataList != null) && (mDataList.size() > 0)) {
			// A recycled row is rebound in place, and all three text fields are set again, so no
			// text from its previous position survives.
			initView(convertView, mDataList.get(position));
		} else {
			convertView = mView;
		}
		return convertView;
	}

	/**
	 * 初始化View中的界面数据
	 * 
	 * @param view View类的实例
	 * @param model 银行卡model
	 */
	protected void initView(View view, BankCarsModel model) {
		if ((view != null) && (model != null)) {
			TextView blankname = (TextView) view.findViewById(R.id.module_blank_car_item_blankname);
			TextView carcode = (TextView) view.findViewById(R.id.module_blank_car_item_code);
			TextView name = (TextView) view.findViewById(R.id.module_blank_car_item_name);
			blankname.setText(model.getRealName());
			carcode.setText(model.getBankCardyc());
			name.setText(model.getBindName());
		}

	}

	/**
	 * 更新列表数据并刷新列表
	 * @param dataList 列表数据
	 */
	public void updateAdapter(List<BankCarsModel> dataList) {
		mDataList = dataList;
		// Makes the list view call getCount and getView again against the new list.
		notifyDataSetChanged();
	};

}
