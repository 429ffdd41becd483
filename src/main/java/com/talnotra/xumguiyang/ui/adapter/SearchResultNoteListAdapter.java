/*
 * Turns a list of NoteModel search results into list-view rows. getView inflates a new row when no
 * recycled row is given and otherwise rebinds the recycled one; both paths fill the row through
 * initView. When inflation fails or the data list is missing or empty, a single blank View made in
 * the constructor is returned instead. updateAdapter swaps in a new list and asks the list to
 * redraw, and getCount reads the size of whichever list is current.
 */
package com.talnotra.xumguiyang.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.api.IUserModelDBApi;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.widget.EllipsizeText;

import java.util.List;

/**
 * @create 搜索结果列表适配器
 */

public class SearchResultNoteListAdapter extends BaseAdapter {

	protected LayoutInflater mInflater = null;
	protected List<NoteModel> mDataList = null;
	protected Context mContext = null; // 上下文
	protected IUserModelDBApi userModel = null;
	/**
	 * One placeholder row is created per adapter and handed back whenever a real row cannot be
	 * built or bound.
	 */
	protected View mView = null; // 转换视图
	
	/** 构造函数-适配器 **/  
	/**
	 * 
	 * @param context  上下文
	 * @param dataList 集合
	 */
	public SearchResultNoteListAdapter(Context context, List<NoteModel> dataList){
		mContext = context;
		mDataList = dataList;
		mInflater = LayoutInflater.from(mContext);
		mView = new View(context);
		userModel = new UserModelDBApi(mContext);
	}

	/** 获取对象项 **/
	@Override
	public NoteModel getItem(int position) {
		return mDataList.get(position);
	}

	/** 获取项ID-当前位置 **/
	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids refer to different notes after the list is
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row exists, so a fresh one is inflated; otherwise
		// the recycled row is rebound with this position's note.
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
			tempView = mInflater.inflate(R.layout.module_search_result_item, null);
			// 使用转换
			if (tempView == null) {
				tempView = mView;
			} else {
				// 初始化项视图
				initView(tempView, mDataList.get(position));
			}
		} else {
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
			// With an empty or missing list, the recycled row is not reused and the shared
			// placeholder is returned.
			convertView = mView;
		}
		return convertView;
	}

	/**
	 * @update 项基本视图
	 * @param view 视图
	 * @param note 对象项-视图模型
	 */
	protected void initView(View view, NoteModel note) {
		if (view != null && note != null) {
			TextView numberTxt   = (TextView) view.findViewById(R.id.number_txt);
			TextView statusTxt   = (TextView) view.findViewById(R.id.status_txt);
			EllipsizeText timeTxt     = (EllipsizeText) view.findViewById(R.id.time_txt);
			// The two-line limit is applied on every bind, so recycled rows keep the same limit.
			timeTxt.setMaxLines(2);
			TextView timeProjectTxt = (TextView) view.findViewById(R.id.project_time_txt);
			if (!TextUtils.isEmpty(new StringBuilder().append(note.getNote_title()).toString())) {
				numberTxt.setText(new StringBuilder().append(note.getNote_title()).toString());
			} else {
				// Each field is cleared when there is nothing to show, so a recycled row does not
				// keep the previous note's text.
				numberTxt.setText("");
			}
			// Only states 1 and 2 show a status; any other state clears what a recycled row showed.
			if (note.getState() == 2) {
				statusTxt.setText("处理完成");
				statusTxt.setTextColor(mContext.getResources().getColor(R.color.list_level_text_color));
			} else if (note.getState() == 1) {
				statusTxt.setText("正在处理");
				statusTxt.setTextColor(mContext.getResources().getColor(R.color.color_red));
			} else {
				statusTxt.setText("");
			}
			if (!TextUtils.isEmpty(note.getContent().toString())) {
				// Content is parsed as HTML, so markup in the note renders as styled text rather
				// than raw tags.
				timeTxt.setText(Html.fromHtml(note.getContent().toString()));
			} else {
				timeTxt.setText("");
			}
			// A null date and a zero-length date both leave the date field blank.
			if (note.getNote_date()!=null&&note.getNote_date().length() > 0) {
				timeProjectTxt.setText(note.getNote_date());
			} else {
				timeProjectTxt.setText("");
			}
		}
	}

	/**
	 * @update 更新数据
	 * @param dataList
	 */
	public void updateAdapter(List<NoteModel> dataList) {
		mDataList = dataList;
		// The new list reference replaces the old one, and observers are notified so visible rows
		// are rebound through getView.
		notifyDataSetChanged();
	}

	/**
	 * @update 项数
	 */
	@Override
	public int getCount() {
		// The count follows the list last set by the constructor or updateAdapter.
		return this.mDataList.size();
	}
}
