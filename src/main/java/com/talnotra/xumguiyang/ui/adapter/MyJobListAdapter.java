/*
 * Binds a list of MyItemModel records to rows inflated from module_wyzc_item. getView builds a
 * fresh row when none is offered for reuse and otherwise rebinds the recycled one; both paths go
 * through initView, which writes money, score, state, date, address, minutes and memo into the
 * row. The row's button is enabled only for items whose ismake flag is 0, and its clicks go to the
 * optional TaskListCallback. updateAdapter swaps in a new list and asks the widget to redraw.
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
import com.talnotra.xumguiyang.db.model.MyItemModel;
import com.talnotra.xumguiyang.widget.EllipsizeText;
import com.talnotra.xumguiyang.ui.callback.TaskListCallback;

import java.util.List;

public class MyJobListAdapter extends BaseAdapter{
	
	protected LayoutInflater mInflater = null;
	protected List<MyItemModel> mDataList = null;
	protected Context mContext = null;
	/**
	 * Receives clicks from enabled row buttons; only the three-argument constructor sets it.
	 */
	protected TaskListCallback mCallback = null;
	protected View mView = null; ///fallback view when no item view can be built
	
	public MyJobListAdapter(Context context, List<MyItemModel> dataList){
		
		this.mContext = context;
		this.mDataList = dataList;
		this.mInflater = LayoutInflater.from(mContext);
		this.mView = new View(context);
		
	}
	
	public MyJobListAdapter(Context context, List<MyItemModel> dataList, TaskListCallback call){
		
		this.mContext = context;
		this.mDataList = dataList;
		this.mInflater = LayoutInflater.from(mContext);
		this.mView = new View(context);
		this.mCallback = call;
		
	}
	
	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public MyItemModel getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so one is inflated; otherwise the
		// given row is rebound to the item at position.
		if(convertView == null)
			return initItemView(position);
		else
			return updateItemView(convertView, position);
	}
	
	
	private View updateItemView(View convertView, int position){
		// With a null or empty list the recycled row is dropped and the shared placeholder mView
		// is returned.
		if(convertView != null && mDataList != null && mDataList.size() > 0)
			initView(convertView, mDataList.get(position));
		else
			convertView = mView;
		
		return convertView;
	}
	
	
	private View initItemView(int position){
		
		View tempView = null;
		
		if(mInflater != null && mContext != null && mDataList != null && mDataList.size() > 0){
			
			tempView = mInflater.inflate(R.layout.module_wyzc_item, null);
			
			if(tempView == null)
				tempView = mView;
			else
				initView(tempView, mDataList.get(position));
			
		}else{
			tempView = mView;
		}
		
		return tempView;
	}
	
	protected void initView(View view, final MyItemModel model) {
		
		// A null view or item leaves the row untouched, so a recycled row keeps its previous
		// content.
		if(view != null && model != null){
			
		    TextView jftext = (TextView) view.findViewById(R.id.module_wyzc_item_jf_text);
			TextView newsname = (TextView) view.findViewById(R.id.module_wyzc_item_header_text);
			
			Button subbtn = (Button) view.findViewById(R.id.module_wyzc_item_btn);
			TextView newstime = (TextView) view.findViewById(R.id.module_wyzc_item_cjsj_content);
			TextView address = (TextView) view.findViewById(R.id.module_wyzc_item_address);
			TextView newshfnum = (TextView) view.findViewById(R.id.module_wyzc_item_yxsj_content);
			EllipsizeText newshftext = (EllipsizeText) view.findViewById(R.id.module_wyzc_item_rwms_content_text);
			
			// Money and score are cleared when null, so a recycled row keeps no previous item's value.
			if(model.getMoney() != null){
				
				newsname.setText("奖励金额:¥" + model.getMoney());
				
			}else{
				newsname.setText("");
			}
			
			if(model.getScore() != null){
				jftext.setText("积分:" + model.getScore());
			}else{
				jftext.setText("");
			}
			
			subbtn.setText(model.getState());
			
			// ismake 0 activates the button and binds a listener that captures this row's model;
			// any other value disables it with the other background. A disabled button dispatches
			// no clicks, so a listener left from a recycled row does not fire.
			if(model.getIsmake() == 0){
				
				subbtn.setBackgroundResource(R.drawable.btn_wyzc_state);
				subbtn.setEnabled(true);
				subbtn.setFocusable(true);
				
				subbtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Ignored if the adapter was built with the two-argument constructor, since
						// mCallback stays null there.
						if(mCallback != null)
							mCallback.onItemClick(model);
					}
				});
				
			}else{
				subbtn.setEnabled(false);
				subbtn.setFocusable(false);
				subbtn.setBackgroundResource(R.drawable.btn_tx_state);
			}
			
			newstime.setText(model.getDate());
			address.setText(model.getAddress());
			// The unit is appended to the time, e.g. 30 is shown as "30分钟".
			newshfnum.setText(model.getTime() + "分钟");
			
			// A non-empty memo is limited to one line; a null or empty memo clears the text so a
			// recycled row shows none.
			if(model.getMemo() != null && model.getMemo().length() > 0){
				newshftext.setText(model.getMemo());
				newshftext.setMaxLines(1);
			}else{
				newshftext.setText("");
			}
			
		}
		
	}//initView
	
	/**
	 * Stores the given list reference itself, so later changes made to that list appear on the
	 * next redraw.
	 */
	public void updateAdapter(List<MyItemModel> dataList){
		mDataList = dataList;
		notifyDataSetChanged();
	}

}//MyJobListAdapter
