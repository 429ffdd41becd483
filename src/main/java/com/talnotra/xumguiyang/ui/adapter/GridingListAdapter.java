/*
 * Shows grid entries (Griddings) as rows with a code and a name, using the module_griding_item
 * layout. getView inflates a new row when no view is recycled and rebinds the recycled one
 * otherwise, both through the private initView. When the list is null or empty, or inflation gives
 * nothing, a blank View created in the constructor is returned instead. No method here replaces
 * the list, so new data means a new adapter, or a change to the same list object followed by
 * notifyDataSetChanged.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.lide.Griddings;

import java.util.List;

public class GridingListAdapter extends BaseAdapter {

	/**
	 * 列表Adapter的界面层次结构解释器
	 */
	protected LayoutInflater mInflater = null;

	/**
	 * 列表Adapter的填充数据集
	 */
	protected List<Griddings> mDataList = null;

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
	public GridingListAdapter(Context context, List<Griddings> dataList) {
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
	public Object getItem(int position) {
		// Typed as Object, so callers cast the result to Griddings.
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回View中显示的数据
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView == null ? initItemView(position) : updateItemView(convertView, position);
	};

	/**
	 * 更新View中显示的数据
	 */
	private View updateItemView(View convertView, int position) {
		// Rebinds a recycled row in place; both texts are written on every call.
		if ((convertView != null) && (mDataList != null) && (mDataList.size() > 0)) {
			initView(convertView, mDataList.get(position));
		} else {
			convertView = mView;
		}
		return convertView;
	}

	/**
	 * 初始化ListView中单个Item的样式
	 */
	private View initItemView(int position) {
		View tempView = null;
		if ((null != mInflater) && (null != mContext) && (null != mDataList) && (mDataList.size() > 0)) {
			tempView = mInflater.inflate(R.layout.module_griding_item, null);
			if (tempView == null) {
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
	 * 初始化View中的界面数据
	 * 
	 * @param view View类的实例
	 * @param griddings 网格model
	 */
	private void initView(View view, Griddings griddings) {
		if ((view != null) && (griddings != null)) {
			// 网格编号
			TextView gridingNoText = (TextView) view.findViewById(R.id.griding_item_gridingcode_text);
			// 网格名称
			TextView gridingNameText = (TextView) view.findViewById(R.id.griding_item_gridingname_text);

			// A null or zero-length code clears the field, so a reused row does not keep the
			// previous code.
			if ((griddings != null) && (griddings.getBgcode() != null) && (griddings.getBgcode().length() > 0)) {
				gridingNoText.setText(griddings.getBgcode());
			} else {
				gridingNoText.setText("");
			}

			// The same rule applies to the name: a missing or empty name clears the field.
			if ((griddings != null) && (griddings.getBgname() != null) && (griddings.getBgname().length() > 0)) {
				gridingNameText.setText(griddings.getBgname());
			} else {
				gridingNameText.setText("");
			}

		}

	}
}
