/*
 * Lists messages as rows from module_message_item, each showing whether the message is a system or
 * a personal one, when it was created, and its content. getView inflates a new row when nothing is
 * recycled and otherwise rebinds the recycled view, both through initView. A blank View from the
 * constructor is used when the list is null or empty or inflation gives nothing. updateAdapter
 * swaps the list and redraws.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.MessageModel;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	/**
	 * 列表Adapter的界面层次结构解释器
	 */
	protected LayoutInflater mInflater = null;

	/**
	 * 列表Adapter的填充数据集
	 */
	protected List<MessageModel> mDataList = null;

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
	 * 
	 * @param context 上下文界面
	 * @param dataList 列表数据
	 */
	public MessageListAdapter(Context context, List<MessageModel> dataList) {
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		// A placeholder row with no content, returned by both row builders when they cannot bind
		// real data.
		mView = new View(context);
	};

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public MessageModel getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回View中显示的数据 (non-Javadoc).
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a first-time row; otherwise the list view hands back a
		// scrolled-off row for reuse.
		return convertView == null ? initItemView(position) : updateItemView(convertView, position);
	};

	/**
	 * 初始化ListView中单个Item的样式
	 */
	private View initItemView(int position) {
		View tempView = null;
		if ((null != mInflater) && (null != mContext) && (null != mDataList) && (mDataList.size() > 0)) {
			tempView = mInflater.inflate(R.layout.module_message_item, null);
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
	 * @param model 消息model
	 */
	protected void initView(View view, MessageModel model) {
		if ((view != null) && (model != null)) {
			TextView issysTxt = (TextView) view.findViewById(R.id.module_message_item_issys);
			TextView createtimeTxt = (TextView) view.findViewById(R.id.module_message_item_createtime);
			TextView contentTxt = (TextView) view.findViewById(R.id.module_message_item_content);

			// A null flag leaves the label as it was; true selects the system string and false
			// selects the personal one.
			if (model.getIsSys() != null) {
				if (model.getIsSys()) {
					issysTxt.setText(R.string.system);
				} else {
					issysTxt.setText(R.string.personal);
				}
			}

			// A null or empty time is skipped, not cleared, so a recycled row keeps whatever time
			// it showed before.
			if (!TextUtils.isEmpty(model.getCreatetime())) {
				createtimeTxt.setText(model.getCreatetime());
			}

			// Content follows the same rule: empty content leaves the previous text in place on a
			// reused row.
			if (!TextUtils.isEmpty(model.getContent())) {
				contentTxt.setText(model.getContent());
			}

		}

	}

	/**
	 * 更新列表数据并刷新列表
	 * @param dataList 列表数据
	 */
	public void updateAdapter(List<MessageModel> dataList) {
		mDataList = dataList;
		// Prompts the list view to read the count and the rows from the new list.
		notifyDataSetChanged();
	};

}
