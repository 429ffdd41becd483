/*
 * Shows the balance amount passed in the "MONEYDETAIL" extra above a paged list of balance records
 * from BalanceListApi, whose replies arrive as message 40. onResume reloads page 1 every time the
 * activity comes to the front, putting the list into refresh status 2 first. Pull-to-refresh also
 * restarts at page 1, while load-more requests the current PageNo. refreshList clears the list for
 * page 1, appends parsed records, and advances the page only when records arrived. It always ends
 * by redrawing the list and closing the indicators.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.BalanceModel;
import com.talnotra.xumguiyang.http.api.BalanceListApi;
import com.talnotra.xumguiyang.http.parse.BalanceModelParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.MoneyDetailListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends BaseActivity{
	private MyListView mNoteListView = null;
	private MoneyDetailListAdapter mNoteListAdapter = null;
	private List<BalanceModel> mNoteModelList = null;
	/**
	 * Next page to request, starting at 1.
	 */
	private int PageNo = 1;
	/**
	 * Overwritten in init by the intent extra.
	 */
	private String money = "0.00";
	private TextView mMoneyTextView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 注册广播标志
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		// 初始化头部标题栏
		initTitle();
		init();
	}

	private void init() {
		money = getIntent().getStringExtra("MONEYDETAIL");
		mNoteListView = (MyListView) findViewById(R.id.activity_balance_show_listview);
		mMoneyTextView = (TextView) findViewById(R.id.activity_balance_money);
		// The amount is shown after the label exactly as the string arrived, with no number
		// formatting.
		mMoneyTextView.setText(getString(R.string.money_text)+money);
		initListView();
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		if (mNoteListView != null) {
			// No request is made here. The first load comes from onResume.
			initAdapter();
			mNoteListView.setonRefreshListener(new MyListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					PageNo = 1;
					getRecordFromServer();
				}
			});

			mNoteListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
				@Override
				public void onLoadingMore() {
					getRecordFromServer();
				}
			});
		}
	}
	
	/**
	 * 从网络获取第一页数据
	 */
	private void	getFirstDataAndChangeState(){
		if(mNoteListView!=null){
			PageNo = 1;
			// Status 2 is set before the request, so refreshList's state check closes the
			// indicator when the reply comes.
			mNoteListView.changeListViewRefreshStatus(2);
			getRecordFromServer();
		}
	}

	private void getRecordFromServer() {
		// every reward of the user (state -1), answered as message 40
		BalanceListApi.getInstance(mContext).getBalanceDetailList(mUserPreferences.GetLastLoginUserId(), PageNo, 10, -1, 40);
	}

	/**
	 * 初始化列表适配器
	 */
	private void initAdapter() {
		if (mNoteListView != null) {
			if (mNoteModelList == null) {
				mNoteModelList = new ArrayList<BalanceModel>();
			}
			mNoteListAdapter = new MoneyDetailListAdapter(mContext, mNoteModelList);
			if (mNoteListAdapter != null) {
				mNoteListView.setAdapter(mNoteListAdapter);
			}
		}
	}
	
	@Override
	protected void handleErrorUI() {
		if (mNoteListView.getRefreshState() == 2 || mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete();
		}
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete();
		}
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_balance_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.tv_my_balance;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean state = intent.getBooleanExtra("http_broadcast_result", false);
			String response = intent.getStringExtra("http_broadcast_success_response");
			switch (message) {
			case 40:
				refreshList(state, response);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 刷新界面
	 * @param state
	 * @param response
	 */
	private void refreshList(boolean state,String response){
		if (state) {
			// The clear happens before parsing, so a successful but empty first page leaves the
			// list empty.
			if(PageNo == 1){
				mNoteModelList.clear();
			}
			List<BalanceModel> noteListModel = BalanceModelParse.getInstance().parseNode(response);
			// A null or empty page keeps PageNo, so the next load-more asks for the same page
			// again.
			if (noteListModel != null && noteListModel.size() > 0) {
				mNoteModelList.addAll(noteListModel);
				PageNo++;
			} else {
				ToastUtil.showToast(mContext, 0, getString(R.string.no_note));
			}
		} else {
			// A failed request changes neither the list nor PageNo.
			ToastUtil.showToast(mContext, 0, getString(R.string.no_data));
		}
		// Redraws the list and closes indicators on every outcome.
		mNoteListAdapter.updateAdapter(mNoteModelList);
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
		// Also runs after onCreate, so the first load and every return to this screen fetch page
		// 1.
		getFirstDataAndChangeState();
	}
}
