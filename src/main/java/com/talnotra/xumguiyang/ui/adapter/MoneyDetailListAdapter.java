/*
 * Lists income entries (BalanceModel) as rows inflated from module_money_detail_item, each with an
 * amount, a payment time and a reward type. getView inflates a row when nothing is recycled and
 * rebinds the recycled one otherwise, both via initView. If the list is null or empty, or
 * inflation gives nothing, a blank View made in the constructor is returned. updateAdapter
 * replaces the list and redraws.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.BalanceModel;

import java.util.List;

/**
 * 收入详情adapter
 */
public class MoneyDetailListAdapter extends BaseAdapter {
	/**
	 * 列表Adapter的界面层次结构解释器
	 */
	protected LayoutInflater mInflater = null;

	/**
	 * 列表Adapter的填充数据集
	 */
	protected List<BalanceModel> mDataList = null;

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
	public MoneyDetailListAdapter(Context context, List<BalanceModel> dataList) {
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
	public BalanceModel getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回View中显示的数据 (non-Javadoc).
	 * 
	 * @see android.widget.Adapter#getView(int,
	 * android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both branches bind through initView, so the binding rules live in one place.
		return convertView == null ? initItemView(position) : updateItemView(convertView, position);
	};

	/**
	 * 初始化ListView中单个Item的样式
	 */
	private View initItemView(int position) {
		View tempView = null;
		if ((null != mInflater) && (null != mContext) && (null != mDataList) && (mDataList.size() > 0)) {
			tempView = mInflater.inflate(R.layout.module_money_detail_item, null);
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
	 * @param model 收入明细model
	 */
	protected void initView(View view, BalanceModel model) {
		if ((view != null) && (model != null)) {
			TextView money = (TextView) view.findViewById(R.id.module_money_detail_money);
			TextView date = (TextView) view.findViewById(R.id.module_money_detail_date);
			TextView type = (TextView) view.findViewById(R.id.module_money_detail_type);
			// The amount is always prefixed with a plus sign; a money value that prints as 12.5
			// shows as +12.5.
			money.setText("+" + model.getMoney());
			date.setText(model.getPayTime());
			// The type stays empty when the task type is -1, so those rows show no reward type.
			String pay_type = "";
			if (model.getTaskType() != -1) {
				// Type 0 is labelled as the 找茬 reward; every other value except -1, for example 1
				// or 2, is labelled as the 抢单 reward.
				if (model.getTaskType() == 0) {
					pay_type = "找茬奖励";
				} else {
					pay_type = "抢单奖励";
				}
			}
			// The type is written on every bind, including the empty case, so a reused row never
			// keeps an old type.
			type.setText(pay_type);
		}

	}

	/**
	 * 更新列表数据并刷新列表
	 * @param dataList 列表数据
	 */
	public void updateAdapter(List<BalanceModel> dataList) {
		mDataList = dataList;
		notifyDataSetChanged();
	};

}
