/*
 * Turns a list of WithdrawalModel entries into rows showing a title, a content line, an amount and
 * a withdraw button. getView inflates a row when none is recycled and otherwise rebinds the
 * recycled row; both paths fill it through initView. A missing or empty list, or failed inflation,
 * yields one blank placeholder View made in the constructor. The button's state follows the
 * model's state, and a tap on an enabled button hands that row's model to the TaskListCallback
 * supplied at construction.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.WithdrawalModel;
import com.talnotra.xumguiyang.widget.EllipsizeText;
import com.talnotra.xumguiyang.ui.callback.TaskListCallback;

import java.util.List;

/**
 * @create 提现列表适配器
 */

public class WithdrawalsListAdapter extends BaseAdapter {

	protected LayoutInflater mInflater = null;
	protected List<WithdrawalModel> mDataList = null;
	protected Context mContext = null; // 上下文
	protected View mView = null; // 转换视图
	/**
	 * This callback receives the model of the row whose withdraw button is tapped.
	 */
	protected TaskListCallback mCallback = null;
	
	/** 构造函数-适配器 **/  
	/**
	 * 
	 * @param context  上下文
	 * @param dataList 集合
	 * @param call     提现按钮点击回调
	 */
	public WithdrawalsListAdapter(Context context, List<WithdrawalModel> dataList, TaskListCallback call){
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		mCallback = call;
	}

	/** 获取对象项 **/
	@Override
	public WithdrawalModel getItem(int position) {
		return mDataList.get(position);
	}

	/** 获取项ID-当前位置 **/
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView causes inflation; a recycled row is rebound with this position's
		// model.
		return (convertView == null) ? initItemView(position) : updateItemView(convertView, position);
	}

	/**
	 * @update 初始化-项基本视图
	 * @param position 当前位置
	 */
	private View initItemView(int position) {
		View tempView = null;
		// 对象存在
		if (mInflater != null && mContext != null && mDataList != null && mDataList.size() > 0) {
			tempView = mInflater.inflate(R.layout.module_withdrawals_item, null);
			// 使用转换
			if (tempView == null) {
				tempView = mView;
			} else {
				// 初始化项视图
				initView(tempView, mDataList.get(position));
			}
		} else {
			// The placeholder also covers a missing or empty list, so this path never returns
			// null.
			tempView = mView;
		}
		return tempView;
	}

	/**
	 * @update 更新-项基本视图
	 * @param convertView 重用视图
	 * @param position 当前位置
	 */
	private View updateItemView(View convertView, int position) {
		// 不为空
		if (convertView != null && mDataList != null && mDataList.size() > 0) {
			// 初始化-项布局
			initView(convertView, mDataList.get(position));
		} else {
			convertView = mView;
		}
		return convertView;
	}

	/**
	 * @update 项基本视图
	 * @param view 视图
	 * @param model 对象项-视图模型
	 */
	@SuppressLint("ResourceAsColor")
	protected void initView(View view, final WithdrawalModel model) {
		if (view != null && model != null) {
			EllipsizeText title   = (EllipsizeText) view.findViewById(R.id.module_withdrawals_title);
			EllipsizeText address = (EllipsizeText) view.findViewById(R.id.module_withdrawals_address);
			TextView jlje         = (TextView) view.findViewById(R.id.module_withdrawals_money);
			Button btnSubmit      = (Button) view.findViewById(R.id.module_withdrawals_btn);
			title.setMaxLines(1);
			title.setText(model.getProjTitle());
			address.setMaxLines(2);
			address.setText(model.getContent());
			//记录金额
			jlje.setText(new StringBuilder().append(mContext.getString(R.string.money_text)).append(model.getProjMoney()).toString());
			// States 2 and 3 both disable the button and give it the same background, differing
			// only in label; every other state makes it an enabled withdraw button.
			if (model.getState() == 2) {
				btnSubmit.setText("提现中");
				btnSubmit.setEnabled(false);
				btnSubmit.setBackgroundResource(R.drawable.btn_tx_state);
			} else if (model.getState() == 3) {
				btnSubmit.setText("已提现");
				btnSubmit.setEnabled(false);
				btnSubmit.setBackgroundResource(R.drawable.btn_tx_state);
			} else {
				btnSubmit.setText("提现");
				btnSubmit.setEnabled(true);
				btnSubmit.setBackgroundResource(R.drawable.btn_wyzc_state);
				// A new listener is set on each bind, so a recycled row's button reports this
				// row's model rather than the one it showed before; model is final so the
				// anonymous listener can capture it.
				btnSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCallback.onItemClick(model);
					}
				});
			}
		}
	}

	/**
	 * @update 更新数据
	 * @param dataList
	 */
	public void updateAdapter(List<WithdrawalModel> dataList) {
		mDataList = dataList;
		// The list reference is replaced and observers are notified, so visible rows rebind
		// through getView.
		notifyDataSetChanged();
	}

	/**
	 * @update 项数
	 */
	@Override
	public int getCount() {
		// The count follows whichever list was last set.
		return this.mDataList.size();
	}
}
