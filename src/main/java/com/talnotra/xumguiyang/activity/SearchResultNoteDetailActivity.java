/*
 * Shows one note picked from the search results. A header gives its title, view count, reply count
 * and date, and below it is a paged list of the note's detail entries loaded with message code 14,
 * ten per page. PageNo is shared state: refresh resets it to 1, a page-1 reply clears the list,
 * and each non-empty page is appended and advances PageNo. Tapping the location row starts
 * positioning through the application object. The listener stores the coordinates and address in
 * preferences, shows the address and stops positioning, and onDestroy stops it as well. The chat
 * footer of the shared layout is hidden.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.api.NoteDetailApi;
import com.talnotra.xumguiyang.http.parse.NoteModelDetailParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.NoteDetailListAdapter;
import com.talnotra.xumguiyang.ui.callback.ListCallback;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultNoteDetailActivity extends
		BaseActivity {
	protected MyApplication app = null;
	// 个人记录Model
	private NoteModel mNoteModel = null;
	// 个人记录列表
	private MyListView mNoteListView = null;
	private List<NoteModel> mNoteModelList = null;
	private TextView mTextViewName = null;
	private TextView mTextViewViewNum = null;
	private TextView mTextViewHfNum = null;
	private TextView mTextViewDate = null;
	private NoteDetailListAdapter mNoteDetailListAdapter = null;
	private LinearLayout mLinearLayoutAdd = null;

	@Override
	protected int getTitleNameResId() {
		return R.string.title_activity_search_result_note_detail;
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_news_detail_title;
	}

	private TextView mTextViewDetailAddress = null;
	private LinearLayout mLoacitonLayout = null;
	private RelativeLayout mChatRelativeLayout = null;
	private MyLocationListenner myListener = new MyLocationListenner();
	private int[] imageIds = new int[107];
	private LinearLayout mLinearLayoutbq = null;
	private NoteDetailApi mNoteDetailApi = null;
	/**
	 * Next page to request. It starts at 1, is reset to 1 on refresh and grows by one after each
	 * non-empty reply.
	 */
	private int PageNo = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);

		app = (MyApplication) getApplication();
		// The model arrives under the "newsModel" key set by SearchResultActivity.
		mNoteModel = (NoteModel) getIntent().getSerializableExtra("newsModel");
		mNoteListView = (MyListView) findViewById(R.id.activity_news_detail_listview);
		mTextViewName = (TextView) findViewById(R.id.activity_news_detail_name);
		mTextViewViewNum = (TextView) findViewById(R.id.activity_news_detail_num);
		mTextViewHfNum = (TextView) findViewById(R.id.activity_news_detail_hfnum);
		mTextViewDate = (TextView) findViewById(R.id.activity_news_detail_date);
		mChatRelativeLayout = (RelativeLayout) findViewById(R.id.activity_news_detail_chat_footer_relatively);
		mTextViewDetailAddress = (TextView) findViewById(R.id.activity_news_detail_address);
		mLoacitonLayout = (LinearLayout) findViewById(R.id.activity_news_detail_location_layout);
		mLinearLayoutbq = (LinearLayout) findViewById(R.id.LinearLayout_bq);
		mLinearLayoutAdd = (LinearLayout) findViewById(R.id.LinearLayout_add);
		mNoteDetailApi = NoteDetailApi.getInstance(mContext);

		initTitle();
		initCom();

	}

	private void initCom() {
		mChatRelativeLayout.setVisibility(View.GONE);

		mLoacitonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTextViewDetailAddress.setText(R.string.location_loading);
				app.startLocation(myListener);
			}
		});

		// Without a model the header fields keep their layout text.
		if (mNoteModel != null) {
			mTextViewName.setText(mNoteModel.getNote_title());
			mTextViewViewNum.setText(mNoteModel.getView_num() + "");
			mTextViewHfNum.setText(mNoteModel.getReply_num() + "");
			mTextViewDate.setText(mNoteModel.getNote_date());

		}
		// A stored address equal to "nullnullnull" is treated as no address and shown as empty
		// text.
		mTextViewDetailAddress.setText(mUserPreferences
				.getLocationAllAddress().equals("nullnullnull") ? ""
				: mUserPreferences.getLocationAllAddress());
		initListView();
	}

	private void initListView() {
		if (mNoteListView != null) {
			// The first request goes out before initAdapter creates mNoteModelList; the reply
			// handler clears and fills that list later.
			geFirstDataAndChangeState();
			initAdapter();
			mNoteListView
					.setonRefreshListener(new MyListView.OnRefreshListener() {
						public void onRefresh() {
							// Resetting to 1 makes the reply handler clear the list before adding
							// the fresh first page.
							PageNo = 1;
							getRecordFromServer();
						}
					});
			mNoteListView
					.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
						@Override
						public void onLoadingMore() {
							// Requests the current PageNo, which was already advanced after the
							// last non-empty page, so the new rows are appended.
							getRecordFromServer();
						}
					});
		}
	}

	/**
	 * 获取第一次请求的数据并改变状态值并处理
	 */
	private void geFirstDataAndChangeState() {
		if (mNoteListView != null) {
			// 显示加载中
			mNoteListView
					.changeListViewRefreshStatus(2);
			getRecordFromServer();
		}
	}

	/**
	 * 记录详情列表服务器请求
	 */
	private void getRecordFromServer() {
		// The arguments are user id, note id, page number, page size 10, and message code 14,
		// which handleBroadcaster matches.
		mNoteDetailApi.NoteDetailList(
				mUserPreferences.GetLastLoginUserId(),
				mNoteModel.getNote_id(), PageNo, 10,
				14);
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		if (mNoteListView != null) {
			if (mNoteModelList == null) {
				mNoteModelList = new ArrayList<NoteModel>();
			}

			// Both callbacks are empty, so tapping a row or its reply control does nothing here.
			mNoteDetailListAdapter = new NoteDetailListAdapter(this,
					mNoteModelList, new ListCallback() {
						@Override
						public <T> void onItemClick(T model) {

						}

						@Override
						public void onReplyClick(String floor) {

						}

					}, true, -1);
			if (mNoteDetailListAdapter != null) {
				mNoteListView.setAdapter(mNoteDetailListAdapter);
			}
		}
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			int message = intent.getIntExtra(
					"http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra(
					"http_broadcast_result", false);
			String resonpse = intent
					.getStringExtra("http_broadcast_success_response");
			intent.getStringExtra("http_broadcast_result_message");
			switch (message) {
			// 记录详情列表
			case 14:
				if (status) {
					// Example: the first reply has PageNo 1, so the list is cleared, ten rows are
					// added and PageNo becomes 2. A later load-more then asks for page 2 and
					// appends it. An empty page shows the no_note toast and leaves PageNo
					// unchanged, so the next load-more asks for the same page again.
					if (PageNo == 1)
						mNoteModelList.clear();
					List<NoteModel> noteModelList = NoteModelDetailParse
							.getInstance().parseNoteDetail(resonpse);
					if (noteModelList != null && noteModelList.size() > 0) {
						mNoteModelList.addAll(noteModelList);
						PageNo++;
					} else {
						ToastUtil.showToast(mContext, 0,
								getString(R.string.no_note));
					}
				} else {
					// A failed request changes neither the list nor PageNo.
					ToastUtil.showToast(mContext, 0,
							getString(R.string.no_data));
				}
				mNoteDetailListAdapter.updateAdapter(mNoteModelList);
				if (mNoteListView.getRefreshState() == 2
						|| mNoteListView.getRefreshState() == 4) {
					mNoteListView.onRefreshComplete();
				}
				if (mNoteListView.isLoadingMore()) {
					mNoteListView.onLoadingMoreComplete();
				}
				break;

			}
		}
	}

	/**
	 * Closes any pending refresh or load-more animation so the list does not stay in a loading
	 * state after a failed request.
	 */
	@Override
	protected void handleErrorUI() {
		// 判断刷新状态，并做出对应处理
		if (mNoteListView.getRefreshState() == 2
				|| mNoteListView.getRefreshState() == 4)
			mNoteListView.onRefreshComplete();

		// 判断加载更多状态，并做出对应处理
		if (mNoteListView.isLoadingMore())
			mNoteListView.onLoadingMoreComplete();
	}

	@Override
	protected void initTitleLeftButton() {
		setTitleDefaultLeftButton();
	}

	@Override
	protected void initTitleRightButton() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Positioning is stopped here as well, in case the screen closes before a fix arrives.
		app.stopLocation();
	}

	// 实现BDLocationListener接口
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				double longitude = location.getLongitude();
				double latitude = location.getLatitude();
				// 与前一次的定位信息比较
				if (mUserPreferences.getLatitude() == latitude
						&& mUserPreferences.getLongitude() == longitude) {
					mTextViewDetailAddress.setText(mUserPreferences
							.getLocationAllAddress());
					app.stopLocation();
				} else {
					mUserPreferences.setLocation(latitude, longitude);

					String province = location.getProvince();
					String city = location.getCity();
					String area = location.getDistrict();
					String detail = "";
					// Null district, street and street number become empty strings, so detail is
					// never null. Province and city are not replaced, so the address is saved only
					// when both are present.
					area = area == null ? "" : area;
					String streetName = location.getStreet() == null ? ""
							: location.getStreet();
					String streetNumber = location.getStreetNumber() == null ? ""
							: location.getStreetNumber();
					detail += area + streetName + streetNumber;
					if (province != null && city != null && detail != null) {
						mUserPreferences.setLocationAddress(province, city,
								detail);
					}
					// If province or city was null, the text falls back to whatever address was
					// stored before.
					mTextViewDetailAddress.setText(mUserPreferences
							.getLocationAllAddress());
					// Positioning is stopped after the first fix in both branches, so each tap on
					// the location row yields one update.
					app.stopLocation();
				}

			}
		}
	}

}
