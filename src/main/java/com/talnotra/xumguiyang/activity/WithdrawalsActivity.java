/*
 * Shows a paged list of withdrawal records from the server, which can be filtered by a status type
 * picked in a search dialog. Requests go out through BalanceListApi tagged 32. Replies arrive as
 * broadcasts in handleBroadcaster, and refreshList parses them into mNoteModelList, the same list
 * the adapter holds. Each onResume reloads from page one. Tapping an item opens the login screen
 * or the withdrawal screen, depending on login state.
 */
package com.talnotra.xumguiyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.WithdrawalModel;
import com.talnotra.xumguiyang.http.api.BalanceListApi;
import com.talnotra.xumguiyang.http.parse.WithdrawalModelParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.WithdrawalsListAdapter;
import com.talnotra.xumguiyang.ui.callback.TaskListCallback;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;

/**
 * 提现中心
 *
 */
public class WithdrawalsActivity extends BaseActivity {
	
	private MyListView mNoteListView = null;
	
	private List<WithdrawalModel> mNoteModelList = null;
	
	private WithdrawalsListAdapter mNoteListAdapter;
	
	/**
	 * The next page to request. refreshList bumps it only after a non-empty page, so a failed or
	 * empty load-more asks for the same page again.
	 */
	private int PageNo = 1; //页码   默认第一页
	
	/**
	 * 筛选类型：默认 -1，未领取 1，领取中 2，已领取 3
	 */
	private int type = -1;
	private Intent intent;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set ahead of super.onCreate so the value is in place during the base class's setup; list
		// data arrives only through handleBroadcaster.
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_listview);
		initTitle();
		
		// No request is sent here; the first load comes from onResume, which follows onCreate.
		initView();
	}
	
	private void initView() {
		mNoteListView = (MyListView) findViewById(R.id.activity_base_show_listview);
		
		initListView();
	}
	
	/**
	 * 从服务器获取数据
	 */
	private void getServerData(){
		// Asks for page PageNo, 10 items per page, for the current type; 32 is the code
		// handleBroadcaster matches to route the reply to refreshList.
		BalanceListApi.getInstance(mContext).getBalanceDetailList(mUserPreferences.GetLastLoginUserId(), PageNo, 10, type, 32);
	}
	
	/**
	 * 第一次获取数据并更改状态
	 */
	private void getFirstDataAndChangeState() {
		
		// Without the list view nothing is reset and no request is sent.
		if (mNoteListView != null) {
			PageNo = 1;
			if (mNoteModelList != null) {
				mNoteModelList.clear();
			}
			// State 2 is one of the two states refreshList closes with onRefreshComplete when the
			// reply arrives.
			mNoteListView.changeListViewRefreshStatus(2);
			getServerData();
		}
	}
	
	private void initListView() {
		if (mNoteListView != null) {
			
			initAdapter();
			
			// 下拉刷新
			mNoteListView.setonRefreshListener(new MyListView.OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					// Old items stay on screen until a successful page-1 reply makes refreshList
					// clear them.
					PageNo = 1;
					getServerData();
				}
			});
			
			// 更多信息
			mNoteListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
				
				@Override
				public void onLoadingMore() {
					// PageNo already points past the last page received, so no increment is needed
					// here.
					getServerData();
				}
			});
		}
	}
	
	private void initAdapter() {
		if (mNoteListView != null) {
			
			// Created once; the adapter gets this same instance, and refreshList changes it in
			// place.
			if (mNoteModelList == null) {
				mNoteModelList = new ArrayList<WithdrawalModel>();
			}
			
			mNoteListAdapter = new WithdrawalsListAdapter(mContext, mNoteModelList,new TaskListCallback() {
				@SuppressWarnings("unchecked")
				@Override
				public <T> void onItemClick(T model) {
					showProgressBar(R.string.loading);
					//判断登陆 
					if(mUserPreferences.isNeedLogin()){//true
						intent = new Intent(mContext, LoginActivity.class);
						startActivity(intent);
					}else{
						//false 已登陆
						intent = new Intent(mContext, JltxActivity.class);
						// The clicked model is cast to WithdrawalModel and passed under "TXJE", so
						// the callback must only receive WithdrawalModel items.
						intent.putExtra("TXJE", (WithdrawalModel)model);
						startActivity(intent);
				}
				}
			});
			
			if (mNoteListAdapter != null) {
				mNoteListView.setAdapter(mNoteListAdapter);
			}
		}
	}
	
	@Override
	protected void handleErrorUI() {
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_base_list_view_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.my_withdrawals;
	}
	
	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			// Missing extras give message -1 and status false, so an incomplete broadcast is
			// either ignored or handled as a failure.
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra("http_broadcast_result", false);
			String resonpse = intent.getStringExtra("http_broadcast_success_response");
			
			
			switch (message) {
			// Only replies to getServerData update this list; other codes pass by.
			case 32:
				refreshList(status, resonpse);
				break;

			default:
				break;
			}
		}
		
		
	}
	private void refreshList(boolean status,String resonpse){
		
		if (status) {
			
			// A successful page-1 reply replaces the contents, so refresh and filter changes start
			// empty.
			if (PageNo == 1) {
				
				mNoteModelList.clear();
			}
			
			List<WithdrawalModel> noteListModel = WithdrawalModelParse.getInstance().parseNode(resonpse);
			
			if (noteListModel != null && noteListModel.size() > 0) {
				
				mNoteModelList.addAll(noteListModel);
				
				// Example: page 1 returns 10 items and PageNo becomes 2; an empty page 2 leaves it
				// at 2 and shows the no-note toast.
				++PageNo;
			}
			else
			{
				ToastUtil.showToast(mContext, 0, getString(R.string.no_note));
			}
		}else {
			
			ToastUtil.showToast(mContext, 0, getString(R.string.no_data));
		}
		
		// Runs on failure too, so the adapter always reflects the current list.
		mNoteListAdapter.updateAdapter(mNoteModelList);
		
		// The refresh header and load-more footer are closed separately, so both stop whatever the
		// reply held.
		if (mNoteListView.getRefreshState() == 2 || mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete();
		}
		
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete();
		}
	}

	@Override
	protected void initTitleLeftButton() {
		setTitleDefaultLeftButton();
	}

	@Override
	protected void initTitleRightButton() {
		setTitleImage(false, true, R.drawable.search_btn_state
				, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogShowSearch();

					}
				});
	}
	//搜索选择
	private void dialogShowSearch() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.alertDialog);
		
		View v = LayoutInflater.from(mContext).inflate(R.layout.module_dialog_queryhs_layout, null);
		TextView title = (TextView)v.findViewById(R.id.module_dialog_queryhs_title);
		title.setText(R.string.note_search_search);
		
		TextView wwc = (TextView)v.findViewById(R.id.module_dialog_queryhs_text_wwc);
		wwc.setText("未领取");
		
		TextView ywc = (TextView)v.findViewById(R.id.module_dialog_queryhs_text_ywc);
		ywc.setText("领取中");

		TextView ygq = (TextView)v.findViewById(R.id.module_dialog_queryhs_text_ygq);
		ygq.setText("已领取");
		
		final Dialog dialog = builder.create();
		dialog.show();
		// The custom view is set after show() so it replaces the dialog's own content.
		dialog.getWindow().setContentView(v);
		
		wwc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// The chosen type is kept for later refreshes and load-more requests, not just
				// this one.
				type = 1;
				gotoData();
				
			}
		});
		
		ywc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				type = 2;
				gotoData();
			}
		});
		
		ygq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				type = 3;
				gotoData();
				
			}
		});
				
	}
	

	/**
	 * Applies a newly chosen type by dropping the shown items and reloading from page one.
	 */
	private void gotoData() {
		if (mNoteModelList != null) {
			mNoteModelList.clear();
		}
		
		getFirstDataAndChangeState();
	}
	@Override
	public void onResume(){
		super.onResume();
		// Reloads on the first start and whenever the screen comes back, such as from the login or
		// withdrawal screens.
		getFirstDataAndChangeState();
	}
	}
