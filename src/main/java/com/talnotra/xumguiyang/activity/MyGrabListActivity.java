/*
 * Lists the user's grab tasks page by page through TaskListApi, and replies arrive as message 32.
 * The "NOTETYPE" extra sets key, which picks the API mode, the adapter behaviour, the title, and
 * how task details are opened. onResume and pull-to-refresh both clear the list, reset to page 1,
 * set refresh status 2 and request. Load-more requests the current page. Tapping an item opens
 * login when needed, and otherwise opens TaskDetailActivity. When key is false the detail screen
 * is opened for a result, and an upload-state flag in that result clears the list.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.TaskModel;
import com.talnotra.xumguiyang.http.api.TaskListApi;
import com.talnotra.xumguiyang.http.parse.TaskModelParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.MyGrabListAdapter;
import com.talnotra.xumguiyang.ui.callback.TaskListCallback;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import com.talnotra.xumguiyang.mvp.ui.activity.LoginActivity;

/**
 * @description 我的抢单任务列表
 */
public class MyGrabListActivity extends BaseActivity {
	/**
	 * Next page to request. It moves forward only when a page parses to a non-null list.
	 */
	private int pagerNo = 1;
	private MyListView mNoteListView = null;
	/**
	 * Read once in onCreate, and passed to the API, the adapter and the detail screen.
	 */
	private boolean key = false;
	private List<TaskModel> mNoteModelList = null;
	private MyGrabListAdapter mNoteListAdapter = null;
	private static final int GOTO_QDDETAIL = 120;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 注册广播标志
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_listview);
		Intent notIntent = getIntent();
		// Defaults to false when the extra is missing.
		key = notIntent.getBooleanExtra("NOTETYPE", false);
		// 初始化头部标题栏
		initTitle();
		init();
	}

	private void init() {
		mNoteListView = (MyListView) findViewById(R.id.activity_base_show_listview);
		initListView();
	}

	/**
	 * 获取网络数据
	 */
	private void getServerData() {
		// A new TaskListApi is built for each request with the current key. It asks for 10 items
		// and uses 32 as the reply's message id.
		new TaskListApi(mContext, key).getTaskList(pagerNo, 10, 32);
	}

	/**
	 * 从网络获取第一页数据
	 */
	private void getFirstDataAndChangeState() {
		if (mNoteListView != null) {
			pagerNo = 1;
			if (mNoteModelList != null) {
				// The list is emptied here rather than on reply, because handleBroadcaster only
				// appends.
				mNoteModelList.clear();
			}
			mNoteListView.changeListViewRefreshStatus(2);
			getServerData();
		}
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		if (mNoteListView != null) {
			initAdapter();
			mNoteListView.setonRefreshListener(new MyListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Refresh reloads from page 1, as the first load does.
					getFirstDataAndChangeState();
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
			if (mNoteModelList == null) {
				mNoteModelList = new ArrayList<TaskModel>();
			}
			mNoteListAdapter = new MyGrabListAdapter(mContext, mNoteModelList,key,new TaskListCallback() {
				@Override
				public <T> void onItemClick(T model) {
					showProgressBar(R.string.loading);
					// The login check comes first, so a user who needs to log in never reaches the
					// detail screen.
					if(mUserPreferences.isNeedLogin()){
						intent = new Intent(mContext,LoginActivity.class);
						startActivity(intent);
					}else{
						intent = new Intent(mContext,TaskDetailActivity.class);
						intent.putExtra("taskModel", (TaskModel)model);
						intent.putExtra("taskType", key);
						// If key is true the detail screen is opened plainly. If false it is
						// opened for a result, so onActivityResult can read the upload state.
						if(key){
							startActivity(intent);
						}else{
							startActivityForResult(intent, GOTO_QDDETAIL);
						}
					}
				}
			});
			if (mNoteListAdapter != null) {
				mNoteListView.setAdapter(mNoteListAdapter);
			}
		}
	}
	
	/**
	 * 页面返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case GOTO_QDDETAIL:
				// A true upload state empties the list. onResume, which Android calls after
				// onActivityResult, then fetches page 1 again.
				boolean state = data.getBooleanExtra("task_upload_state", false);
				if (state) {
					mNoteModelList.clear();
				}
				break;
			}
		}
		
	}

	@Override
	protected int getTitleNameResId() {
		// The title follows key, matching the kind of list being shown.
		return key ? R.string.party_build_dynamics : R.string.wyqd_new;
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_base_list_view_title;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message", -1);
			// This screen reads an int status, not a boolean. 0 means success, -1 means failure,
			// and any other value just redraws the list unchanged.
			int state = intent.getIntExtra("http_broadcast_result_status", -1);
			String responseMessage = intent.getStringExtra("http_broadcast_result_message");

			switch (message) {
			case 32:
				if (state == 0) {
					String resonpse = intent.getStringExtra("http_broadcast_success_response");
					TaskModelParse parse = TaskModelParse.getInstance();
					List<TaskModel> noteModelList = parse.parseNote(resonpse);
					if (noteModelList != null) {
						// Pages are always appended. The list is emptied beforehand by
						// getFirstDataAndChangeState.
						mNoteModelList.addAll(noteModelList);
						pagerNo++;
					} else {
						ToastUtil.showToast(mContext, 0, getString(R.string.no_my_note));
					}
				} else if (state == -1) {
					// When the server sent a message, it is shown and only the indicators are
					// reset; the break skips the adapter update below.
					if (responseMessage != null) {
						ToastUtil.showToast(mContext, 1, responseMessage);
						handleErrorUI();
						break;
					} else {
						ToastUtil.showToast(mContext, 0, getString(R.string.no_data));
					}
				}
				// Reached on success, on a null parse, and on failures without a message. The list
				// is redrawn and the indicators are closed.
				mNoteListAdapter.updateAdapter(mNoteModelList);
				if (mNoteListView.getRefreshState() == 2 || mNoteListView.getRefreshState() == 4) {
					mNoteListView.onRefreshComplete();
				}
				if (mNoteListView.isLoadingMore()) {
					mNoteListView.onLoadingMoreComplete();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void handleErrorUI() {
		// Resets the indicators with the same state check used after a normal reply.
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

	@Override
	public void onResume() {
		super.onResume();
		getFirstDataAndChangeState();
	}
}
