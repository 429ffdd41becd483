/*
 * Lists tasks (TaskModel) as rows from module_wyzc_item, each showing the reward amount, score,
 * start date, address, expected duration and a one-line description, plus a button. The button's
 * label comes from one of two string resources, chosen by mIsShowIcon, and pressing it passes that
 * row's task to mCallback. getView inflates a row when nothing is recycled and rebinds the
 * recycled view otherwise. Both paths run initView, which also sets a fresh click listener. A
 * blank placeholder View covers a null or empty list or failed inflation, and updateAdapter swaps
 * the list and redraws.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.TaskModel;
import com.talnotra.xumguiyang.widget.EllipsizeText;
import com.talnotra.xumguiyang.ui.callback.TaskListCallback;

import java.util.List;

public class MyGrabListAdapter extends BaseAdapter {
	/**
	 * 列表Adapter的界面层次结构解释器
	 */
	protected LayoutInflater mInflater = null;

	/**
	 * 列表Adapter的填充数据集
	 */
	protected List<TaskModel> mDataList = null;

	/**
	 * 列表Adapter的界面层次结构解释器的上下文变量
	 */
	protected Context mContext = null;

	/**
	 * 按钮点击回调
	 */
	protected TaskListCallback mCallback = null;

	/**
	 * 列表Adapter初始值 ，加载异常时显示的View
	 */
	protected View mView = null;

	/**
	 * 按钮文字选择,true:party_build_dynamics,false:wyqd_new
	 */
	private boolean mIsShowIcon = true;

	/**
	 * 列表Adapter类的构造函数
	 */
	public MyGrabListAdapter(Context context, List<TaskModel> dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		// Leaves mIsShowIcon at true and mCallback null.
		mView = new View(context);
	};

	/**
	 * 列表Adapter类的构造函数
	 * @param context 列表上下文界面
	 * @param dataList 列表数据
	 * @param isShowIcon 按钮文字选择,true:party_build_dynamics,false:wyqd_new
	 */
	public MyGrabListAdapter(Context context, List<TaskModel> dataList, boolean isShowIcon) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		// The callback stays null here, so the button shows its label but does nothing when
		// pressed.
		mIsShowIcon = isShowIcon;
	};

	/**
	 * 列表Adapter类的构造函数
	 * @param context 列表上下文界面
	 * @param dataList 列表数据
	 * @param isShowIcon 按钮文字选择,true:party_build_dynamics,false:wyqd_new
	 * @param callback 按钮点击回调
	 */
	public MyGrabListAdapter(Context context, List<TaskModel> dataList, boolean isShowIcon, TaskListCallback callback) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		mIsShowIcon = isShowIcon;
		mCallback = callback;
	};

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public TaskModel getItem(int position) {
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
		// Recycled rows are rebound fully, including a new button listener, so the button acts on
		// the task at this position.
		return convertView == null ? initItemView(position) : updateItemView(convertView, position);
	};

	/**
	 * 初始化ListView中单个Item的样式_并为各个按钮设置响应事件
	 */
	private View initItemView(int position) {
		View tempView = null;
		if ((null != mInflater) && (null != mContext) && (null != mDataList) && (mDataList.size() > 0)) {
			tempView = mInflater.inflate(R.layout.module_wyzc_item, null);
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
	};

	/**
	 * 初始化View中的界面数据
	 * 
	 * @param view View类的实例
	 * @param model 任务model
	 */
	protected void initView(View view, final TaskModel model) {
		if ((view != null) && (model != null)) {
			TextView jftext = (TextView) view.findViewById(R.id.module_wyzc_item_jf_text);
			// 标题
			TextView newsname = (TextView) view.findViewById(R.id.module_wyzc_item_header_text);
			// 按钮
			Button subbtn = (Button) view.findViewById(R.id.module_wyzc_item_btn);
			// 创建时间
			TextView newstime = (TextView) view.findViewById(R.id.module_wyzc_item_cjsj_content);
			// 地点
			TextView address = (TextView) view.findViewById(R.id.module_wyzc_item_address);
			// 预计时间
			TextView newshfnum = (TextView) view.findViewById(R.id.module_wyzc_item_yxsj_content);
			// 任务描述
			EllipsizeText newshftext = (EllipsizeText) view.findViewById(R.id.module_wyzc_item_rwms_content_text);
			if (model.getTaskMoney() != null) {
				// For example, a task money of 20 shows as 奖励金额:¥20; a null value clears the
				// field.
				newsname.setText("奖励金额:¥" + model.getTaskMoney());
			} else {
				newsname.setText("");
			}

			if (model.getScore() != null) {
				// The score follows the same pattern: 积分: followed by the value, or empty when the
				// value is null.
				jftext.setText("积分:" + model.getScore());
			} else {
				jftext.setText("");
			}

			if (mIsShowIcon) {
				subbtn.setText(mContext.getString(R.string.party_build_dynamics));
			} else {
				subbtn.setText(mContext.getString(R.string.wyqd_new));
			}

			// Replaces any listener left from the row's previous use; the listener captures the
			// model of this bind, which is why model is final.
			subbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The callback is checked at click time, so a missing callback makes the
					// button do nothing rather than fail.
					if (mCallback != null) {
						mCallback.onItemClick(model);
					}
				}
			});
			// The start date and the address are written straight from the model.
			newstime.setText(model.getStartdate());
			address.setText(model.getAddress());
			// The duration is shown in minutes: a task time of 30 gives 30分钟.
			newshfnum.setText(model.getTaskTime() + "分钟");

			// A non-empty description is shown cut to one line; an empty or null one clears the
			// text but leaves the line limit as the last bind set it.
			if ((model.getTaskDescribe() != null) && (model.getTaskDescribe().length() > 0)) {
				newshftext.setText(model.getTaskDescribe());
				newshftext.setMaxLines(1);
			} else {
				newshftext.setText("");
			}
		}

	}

	public void updateAdapter(List<TaskModel> dataList) {
		// Replaces the task list; the list view then rebuilds its rows, each with a new listener
		// bound to its new task.
		mDataList = dataList;
		notifyDataSetChanged();
	};

}
