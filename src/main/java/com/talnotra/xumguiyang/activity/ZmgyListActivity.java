/*
 * Shows a paged list of notes fetched through NoteListApi tagged 25, with a title picked from the
 * NOTETYPE extra. onCreate loads page one, pull-to-refresh resets PageNo to 1, and load-more
 * reuses it. handleBroadcaster routes replies to refreshList, which fills mNoteModelList, the list
 * the adapter shares. Tapping an item opens NoteDetailActivity with that note and news type 5.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.api.NoteListApi;
import com.talnotra.xumguiyang.http.parse.NoteModelParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.NoteListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ZmgyListActivity extends BaseActivity {

	private MyListView mNoteListView = null;
	/**
	 * Read from the NOTETYPE extra and used to choose between the two title strings.
	 */
	private boolean key=false;
	private List<NoteModel> mNoteModelList = null;
	private NoteListAdapter mNoteListAdapter = null;
	private NoteListApi mNoteListApi = null;
	private int PageNo = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_listview);
		 // Read before initTitle so getTitleNameResId already sees the right value.
		 key=getIntent().getBooleanExtra("NOTETYPE",false);
		// Must exist before any request; getRecordFromServer uses it without a null check.
		mNoteListApi = NoteListApi.getInstance(mContext);
		initTitle();
		init();
		// The first load happens here, since onResume does not reload this screen.
		getFirstDataAndChangeState();
	}

	private void init() {
		mNoteListView = (MyListView) findViewById(R.id.activity_base_show_listview);
		initListView();
	}

	private void initListView() {
		if (mNoteListView != null) {
			
			initAdapter();
			
			// 下拉刷新
			mNoteListView.setonRefreshListener(new MyListView.OnRefreshListener() {
				
				@Override
				public void onRefresh() {
					PageNo = 1;
					getRecordFromServer();
				}
			});
			
			// 更多信息
			mNoteListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
				
				@Override
				public void onLoadingMore() {
					getRecordFromServer();
				}
			});
			
			mNoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					showProgressBar(R.string.loading);
					// The row's model comes from the adapter at that position and is cast to
					// NoteModel.
					NoteModel infoModel = (NoteModel) parent.getItemAtPosition(position);
					Intent intent = new Intent(mContext, NoteDetailActivity.class);
					intent.putExtra("newsModel",infoModel);
					intent.putExtra("news_type", 5);
					mContext.startActivity(intent);
				}
			});
		}
	}
	
	private void getFirstDataAndChangeState() {
		
		if (mNoteListView != null) {
			PageNo = 1;
			// State 2 is one that refreshList and handleErrorUI close with onRefreshComplete.
			mNoteListView.changeListViewRefreshStatus(2);
			getRecordFromServer();
		}
	}
	
	private void getRecordFromServer() {
		// The request always uses type 6, whatever key holds.
		int type=6;
		if(!key){
			type=6;
		}
		
		// Asks for page PageNo of 10 items; 25 is the code handleBroadcaster matches.
		mNoteListApi.NoteList(1,type, 0, PageNo, 10, 25);
	}
	
	private void initAdapter() {
		if (mNoteListView != null) {
			
			if (mNoteModelList == null) {
				
				mNoteModelList = new ArrayList<NoteModel>();
			}
			
			mNoteListAdapter = new NoteListAdapter(mContext, mNoteModelList,false);

			if (mNoteListAdapter != null) {
				
				mNoteListView.setAdapter(mNoteListAdapter);
			}
		}
	}

	@Override
	protected void handleErrorUI() {
		// Only stops whichever indicator is active; the list and PageNo are left as they were.
		if (mNoteListView.getRefreshState() == 2 || mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete();
		}
		
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete();
		}
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_base_list_view_title;
	}

	@Override
	protected int getTitleNameResId() {
		// true gives tag_zmgy, false gives tag_csxf.
		return key?R.string.tag_zmgy:R.string.tag_csxf; 
	}
	
	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra("http_broadcast_result", false);
			String resonpse = intent.getStringExtra("http_broadcast_success_response");
			
			
			switch (message) {
			case 25:
				refreshList(status, resonpse);
				break;

			default:
				break;
			}
		}
	}
	
	private void refreshList(boolean status,String resonpse){
		if (status) {
			
			// Only a successful page-1 reply clears the list; a failure keeps the items already
			// shown.
			if (PageNo == 1) {
				
				mNoteModelList.clear();
			}
			
			List<NoteModel> noteListModel = NoteModelParse.getInstance().parseNote(resonpse);
			
			if (noteListModel != null && noteListModel.size() > 0) {
				
				mNoteModelList.addAll(noteListModel);
				
				// Advances only after a non-empty page, so an empty or failed load-more retries
				// the same page.
				++PageNo;
			}
			else
			{
				ToastUtil.showToast(mContext, 0, getString(R.string.no_note));
			}
		}else {
			
			ToastUtil.showToast(mContext, 0, getString(R.string.no_data));
		}
		
		mNoteListAdapter.updateAdapter(mNoteModelList);
		
		if (mNoteListView.getRefreshState() == 2 || mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete();
		}
		
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete();
		}
	}

	/**
	 * This screen has no custom left or right title buttons.
	 */
	@Override
	protected void initTitleLeftButton() {
	}

	@Override
	protected void initTitleRightButton() {
	}

	@Override
	public void onResume() {
		// No reload on resume; data changes show only after a refresh or load-more.
		super.onResume();
	}
}
