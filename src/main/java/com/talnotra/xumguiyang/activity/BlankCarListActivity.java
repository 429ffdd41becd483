/*
 * Loads the logged-in user's bank cards into a pull-to-refresh list, 10 per request under tag 35,
 * and reacts to the screens it opens. getFirstDataAndChangeState, the refresh listener and
 * refreshList all share PageNo: it is reset to 1 before a fresh load and advanced only when a page
 * brings cards. When no card comes back, refreshList puts a bind button in the title bar and opens
 * BindingBlankCarActivity; tapping a row opens a detail screen. onActivityResult reloads after a
 * successful binding (113) and empties the list when an unbinding is reported with a true extra
 * (114).
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.BankCarsModel;
import com.talnotra.xumguiyang.db.model.ErrorModel;
import com.talnotra.xumguiyang.http.api.MyBankCarListApi;
import com.talnotra.xumguiyang.http.parse.BankCarModelParse;
import com.talnotra.xumguiyang.http.parse.ErrorModelParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.BlankCarListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talnotra.xumguiyang.mvp.bean.BindingBankCardListResponse;
import com.talnotra.xumguiyang.mvp.ui.activity.BlankCarDetailActivity;
import com.talnotra.xumguiyang.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description :银行卡列表界面
 */
public class BlankCarListActivity extends BaseActivity {

	/**
	 * The final request codes are assigned here, while onActivityResult matches the same values as
	 * the literals 113 and 114, so both places must change together.
	 */
	public BlankCarListActivity() {
		TOBINDING = 113;
		TOUNBINDING = 114;
	}

	private MyListView mNoteListView = null; // 自定义ListView
	private List<BankCarsModel> mNoteModelList = null; // 记录结果集
	private BlankCarListAdapter mNoteListAdapter = null; // ListAdapter
	private MyBankCarListApi mNoteListApi = null; // 请求银行卡列表API
	/**
	 * Next page to request; when it is 1, a successful reply replaces the list instead of
	 * appending to it.
	 */
	private int PageNo = 1; // 页码

	private final int TOBINDING;
	private final int TOUNBINDING;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_base_listview);
		mNoteListApi = MyBankCarListApi.getInstance(mContext);
		initTitle(); // 初始化Title栏
		init(); // 初始化UI和数据
		getFirstDataAndChangeState(); // 进入界面,首次加载数据
	}

	private void init() {
		mNoteListView = (MyListView) findViewById(R.id.activity_base_show_listview);
		initListView();
	}

	private void initListView() {
		if (mNoteListView != null) {
			initAdapter();
			// 设置下拉刷新与点击LISTENER
			mNoteListView
					.setonRefreshListener(new MyListView.OnRefreshListener() {
						@Override
						public void onRefresh() {
							PageNo = 1; // 下拉刷新时页码重置
							getRecordFromServer();
						}
					});
			mNoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// handleBroadcaster hides this bar when the next reply arrives.
					showProgressBar(R.string.loading);
					BankCarsModel model = (BankCarsModel) arg0
							.getItemAtPosition(arg2);
					// Because of the single-type import, BlankCarDetailActivity here resolves to
					// the class in mvp.ui.activity, not the same-package activity of that name, so
					// the card travels under the "BlankCarDetailActivity" key rather than
					// "blankcar".
					Intent intent = new Intent(mContext,
							BlankCarDetailActivity.class);
					// the program's detail screen reads the card as its own list row
					JsonObject card = new JsonObject();
					card.addProperty("bankname", model.getBindName());
					card.addProperty("banknum", model.getBankCard());
					// The date is converted with DateFormatUtil.dateToLong and stored as the
					// decimal string of that long.
					card.addProperty("cudate", String.valueOf(DateFormatUtil.dateToLong(model.getCudate())));
					// Gson maps the three JSON properties onto the matching fields of
					// BindingBankCardListResponse.
					intent.putExtra("BlankCarDetailActivity", new Gson().fromJson(card, BindingBankCardListResponse.class));
					startActivityForResult(intent, TOUNBINDING);
				}
			});
		}
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_base_list_view_title;
	}

	/**
	 * 进入界面,首次加载数据
	 */
	private void getFirstDataAndChangeState() {
		if (mNoteListView != null) {
			PageNo = 1;
			// Puts the list into refresh state 2, which refreshList checks before calling
			// onRefreshComplete, so the first load also ends its indicator.
			mNoteListView
					.changeListViewRefreshStatus(2);
			getRecordFromServer();
		}
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.other_bank;
	}

	/**
	 * 获取银行卡列表
	 */
	private void getRecordFromServer() {
		// Page size 10; tag 35 routes the reply to refreshList.
		mNoteListApi.getBankCarList(PageNo, 10,
				mUserPreferences.GetLastLoginName(), 35);
	}

	/**
	 * 初始化Adapter
	 * 
	 */
	private void initAdapter() {
		if (mNoteListView != null) {
			// Created once and handed to the adapter; later loads clear and refill this same list
			// before updateAdapter is called.
			if (mNoteModelList == null) {
				mNoteModelList = new ArrayList<BankCarsModel>();
			}
			mNoteListAdapter = new BlankCarListAdapter(mContext, mNoteModelList);
			if (mNoteListAdapter != null) {
				mNoteListView.setAdapter(mNoteListAdapter);
			}
		}
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		// Every reply hides the progress bar, including replies whose tags are not handled below.
		hideProgressBar();
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra("http_broadcast_result",
					false);// 都用这个判断本次请求成功OR失败
			String resonpse = intent
					.getStringExtra("http_broadcast_success_response");
			switch (message) {
			case 35:
				refreshList(status, resonpse);
				break;
			// After a successful unbinding reply the list is reloaded from page 1.
			case 38:
				if (status) {
					ToastUtil.showToast(mContext, 0,
							getString(R.string.jcbdcg));
					getFirstDataAndChangeState();
				} else {
					ToastUtil.showToast(mContext, 0,
							getString(R.string.jcbdsb));
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 
	 * <p>
	 * Description：获取数据刷新界面
	 * </p>
	 */
	private void refreshList(boolean status, String resonpse) {
		if (status) {
			// Page 1 replaces the list. For example, with PageNo 1 and 3 cards returned, the old
			// rows are cleared, 3 are added and PageNo moves to 2.
			if (PageNo == 1) {
				mNoteModelList.clear();
			}
			List<BankCarsModel> noteListModel = BankCarModelParse.getInstance()
					.parseNote(resonpse);
			if (noteListModel != null && noteListModel.size() > 0) {
				mNoteModelList.addAll(noteListModel);
				PageNo++;
				setTitleImage(false, false, -1, null);
			} else {
				setTitleImage(false, true, R.drawable.btn_bind_blank_state,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								showProgressBar(R.string.loading);
								Intent intent = new Intent(mContext,
										BindingBlankCarActivity.class);
								startActivityForResult(intent, TOBINDING);
							}
						});
				ToastUtil.showToast(mContext, 0,
						getString(R.string.no_bank_car));
				Intent intent = new Intent(mContext,
						BindingBlankCarActivity.class);
				startActivityForResult(intent, TOBINDING);
			}
		} else {
			setTitleImage(false, true, R.drawable.btn_bind_blank_state,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showProgressBar(R.string.loading);
							Intent intent = new Intent(mContext,
									BindingBlankCarActivity.class);
							startActivityForResult(intent, TOBINDING);
						}
					});
			ErrorModel errorModel = ErrorModelParse.getInstance().parseNode(
					resonpse);
			if (errorModel != null) {
				ToastUtil
						.showToast(mContext, 0,
								errorModel.getMsg());
				Intent intent = new Intent(mContext,
						BindingBlankCarActivity.class);
				startActivityForResult(intent, TOBINDING);
			} else {
				ToastUtil.showToast(mContext, 0, "银行卡信息获取失败.");
			}
		}
		// Runs after success and failure alike, so the adapter shows the current list and any
		// pull-to-refresh (states 2 and 4) or load-more indicator is stopped.
		mNoteListAdapter.updateAdapter(mNoteModelList);
		if (mNoteListView.getRefreshState() == 2
				|| mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete(); // 下拉刷新完成
		}
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete(); // 加载更多完成
		}
	}

	@Override
	protected void initTitleLeftButton() {
		setTitleDefaultLeftButton();
	}

	@Override
	protected void initTitleRightButton() {

	}

	/**
	 * The list contents and PageNo stay as they were; only the refresh and load-more indicators
	 * are released.
	 */
	@Override
	protected void handleErrorUI() {
		// 请求出错,重置状态
		if (mNoteListView.getRefreshState() == 2
				|| mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete(); // 下拉刷新完成
		}
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete(); // 加载更多完成
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as the user backing out, changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// BindingBlankCarActivity returns RESULT_OK after a successful binding, so the list is
			// emptied and reloaded from page 1.
			case 113:
				mNoteModelList.clear();
				getFirstDataAndChangeState();
				break;
			case 114:
				// the program's detail screen answers RESULT_OK with true when the card was unbound
				if (data == null || !data.getBooleanExtra("BlankCarDetailActivity", false)) {
					break;
				}
				// Instead of reloading, the list is emptied on the spot and the title bar offers
				// binding again, as after a page with no cards.
				mNoteModelList.clear();
				mNoteListAdapter.updateAdapter(mNoteModelList);
				if (mNoteListView.getRefreshState() == 2
						|| mNoteListView.getRefreshState() == 4) {
					mNoteListView.onRefreshComplete(); // 下拉刷新完成
				}
				if (mNoteListView.isLoadingMore()) {
					mNoteListView.onLoadingMoreComplete(); // 加载更多完成
				}
				setTitleImage(false, true, R.drawable.btn_bind_blank_state,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								showProgressBar(R.string.loading);
								Intent intent = new Intent(mContext,
										BindingBlankCarActivity.class);
								startActivityForResult(intent, TOBINDING);
							}
						});
				break;
			default:
				break;
			}
		}
	}
}
