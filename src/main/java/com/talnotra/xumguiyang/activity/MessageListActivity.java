/*
 * Shows a paged list of system messages fetched with GetSysMsgApi. The request passes 5 as its
 * last argument, and handleBroadcaster reacts to message 5. The first page is requested once, when
 * the list is set up. Pull-to-refresh resets to page 1, and load-more asks for the current page.
 * Each response either replaces the list (page 1) or appends to it. In every case the adapter is
 * then redrawn and the refresh and loading indicators are closed.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.db.model.MessageModel;
import com.talnotra.xumguiyang.http.api.GetSysMsgApi;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.http.parse.MessageModelParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.MessageListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 系统消息
 */
public class MessageListActivity extends BaseActivity {
	private MyListView mNoteListView = null;
	private List<MessageModel> mSysMessagelList = null;
	private MessageListAdapter mListAdapter = null;
	/**
	 * Next page to request. It starts at 1 and moves forward only after a page parses to a
	 * non-null list.
	 */
	private int pagerNo = 1;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_around_news_list);
		initTitle();
		init();
	}

	private void init() {
		mNoteListView = (MyListView) findViewById(R.id.show_listview);
		initListView();
	}

	/**
	 * 获取网络数据
	 */
	private void getServerData(){
		showProgressBar(R.string.loading);
		// Asks for 10 items per page for the last logged-in user. The 5 ties the reply to case 5
		// in handleBroadcaster.
		GetSysMsgApi.getInstance(mContext).sysMsg(pagerNo, 10, mUserPreferences.GetLastLoginUserId(), 5);
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		if (mNoteListView != null) {
			initAdapter();
			// The first page is requested as soon as the adapter is attached.
			getServerData();
			mNoteListView.setonRefreshListener(new MyListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Refresh starts again at page 1; load-more fetches the current pagerNo.
					pagerNo = 1;
					getServerData();
				}
			});

			mNoteListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
				@Override
				public void onLoadingMore() {
					getServerData();
				}
			});
		}
	}

	/**
	 * 初始化列表适配器
	 */
	private void initAdapter() {
		if (mNoteListView != null) {
			if (mSysMessagelList == null) {
				mSysMessagelList = new ArrayList<MessageModel>();
			}
			// The adapter is given the same list instance that handleBroadcaster clears and fills.
			mListAdapter = new MessageListAdapter(mContext,mSysMessagelList);
			if (mListAdapter != null) {
				mNoteListView.setAdapter(mListAdapter);
			}
		}
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.other_message;
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_news_list_title;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra("http_broadcast_result", false);
			String responseMessage = intent.getStringExtra("http_broadcast_result_message");
			String resonpse = intent.getStringExtra("http_broadcast_success_response");
			switch (message) {
			case 5:// 系统消息
				if (status) {
					MessageModelParse parse = MessageModelParse.getInstance();
					List<MessageModel> sysMessageList = parse.parseMsg(resonpse);
					// A null parse result shows the no-messages toast and leaves both the list and
					// pagerNo unchanged.
					if (sysMessageList != null) {
						// On success the page counter moves on; page 1 replaces the list and later
						// pages are appended.
						if (pagerNo == 1) {
							mSysMessagelList.clear();
						}
						pagerNo++;
						mSysMessagelList.addAll(sysMessageList);
						ToastUtil.showToast(mContext,0, getString(R.string.get_sysmsg_success));
					} else {
						ToastUtil.showToast(mContext,0, getString(R.string.no_sysmsg));
					}
				} else {
					// On failure the response body is parsed as an error model. Its message is
					// shown when parsing yields one; otherwise a generic failure toast is shown.
					ErrorModel errorModel = ErrorModelParse.getInstance().parseNode(resonpse);
					if (errorModel != null) {
						ToastUtil.showToast(mContext,1, errorModel.getMsg());
					} else {
						ToastUtil.showToast(mContext,0, getString(R.string.get_sysmsg_failed));
					}
				}
				// Runs after both success and failure, so the list is redrawn and any open
				// indicator is closed either way.
				mListAdapter.updateAdapter(mSysMessagelList);
				// The refresh indicator is closed only in refresh states 2 or 4, the same check
				// handleErrorUI makes.
				if (mNoteListView.getRefreshState() == 2 || mNoteListView.getRefreshState() == 4) {
					mNoteListView.onRefreshComplete();
				}
				if (mNoteListView.isLoadingMore()) {
					mNoteListView.onLoadingMoreComplete();
				}
				break;
			}
		}
	}

	@Override
	protected void handleErrorUI() {
		// Resets only the indicators and leaves the list as it is.
		if (mNoteListView.getRefreshState() == 2 || mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete();
		}
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete();
		}
	}

	@Override
	protected void initTitleRightButton() {

	}

	@Override
	protected void initTitleLeftButton() {
		setTitleDefaultLeftButton();
	}
}
