/*
 * Runs a note search for a keyword and a date range passed in the intent, and shows the matches in
 * a list that supports pull-to-refresh and load-more. initView reads the extras, prepares the
 * backing list, sends the request with message code 21 and wires the list. handleBroadcaster
 * replaces the list contents with each successful reply. Tapping a row opens
 * SearchResultNoteDetailActivity with that NoteModel. Refresh and load-more send exactly the same
 * request as the first load.
 */
package com.talnotra.xumguiyang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.api.NoteSearchApi;
import com.talnotra.xumguiyang.http.parse.NoteModelParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.SearchResultNoteListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
	private MyListView myListView;// 项目列表
	private SearchResultNoteListAdapter listAdapter;
	
	private String keyword;//关键字
	private String startTime;
	private String endTime;
	private List<NoteModel> noteModelList = null;// 项目记录数据列表

	public void onCreate(Bundle savedInstanceState) {
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_search_result);
		initTitle();
		initView();
	}

	public void initData() {
		showProgressBar(R.string.query_loading);
		// Dates are widened to whole days, so a start "X" becomes "X 00:00:00" and an end "Y"
		// becomes "Y 23:59:59". Code 21 is matched in handleBroadcaster.
		NoteSearchApi.getInstance(mContext).NoteSearch(mUserPreferences.GetLastLoginUserId(), 1, startTime+" 00:00:00", endTime+" 23:59:59", keyword, 21);
	}

	public void initView() {
		keyword = getIntent().getStringExtra("keyword");
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		
		// The list must exist before the adapter below is built, because the adapter and
		// handleBroadcaster share this same instance.
		if (noteModelList == null) {
			noteModelList = new ArrayList<NoteModel>();
		}
		initData();
		myListView = (MyListView) findViewById(R.id.activity_search_result_lv);
		listAdapter = new SearchResultNoteListAdapter(mContext,noteModelList);
		myListView.setAdapter(listAdapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						SearchResultNoteDetailActivity.class);
				NoteModel model = (NoteModel) parent
						.getItemAtPosition(position);
				// The "newsModel" key is the one SearchResultNoteDetailActivity reads back with
				// getSerializableExtra.
				intent.putExtra("newsModel", model);
				startActivity(intent);
			}
		});
		myListView.setonRefreshListener(new MyListView.OnRefreshListener() {
			public void onRefresh() {

				NoteSearchApi.getInstance(mContext).NoteSearch(mUserPreferences.GetLastLoginUserId(), 1, startTime+" 00:00:00", endTime+" 23:59:59", keyword, 21);
			}
		});
		myListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
					@Override
					public void onLoadingMore() {
						// The request is identical to the first load, and its reply clears the
						// list before filling it, so load-more shows the first page again instead
						// of appending.
						NoteSearchApi.getInstance(mContext).NoteSearch(mUserPreferences.GetLastLoginUserId(), 1, startTime+" 00:00:00",endTime+" 23:59:59", keyword,21);
					}
				});

	}

	/**
	 * Stops whichever list animation is running so the header or footer does not stay in its
	 * loading state after a failed request.
	 */
	@Override
	protected void handleErrorUI() {
		// 判断刷新状态，并做出对应处理
		if (myListView.getRefreshState() == 2
				|| myListView.getRefreshState() == 4)
			myListView.onRefreshComplete();

		// 判断加载更多状态，并做出对应处理
		if (myListView.isLoadingMore())
			myListView.onLoadingMoreComplete();
	}

	@Override
	protected int getTitleViewResId() {
		return R.id.activity_search_result_title;
	}

	@Override
	protected int getTitleNameResId() {
		return R.string.title_activity_search_result;
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		 if (intent != null) {
	            int message = intent.getIntExtra("http_broadcast_message", -1);
	            boolean status = intent.getBooleanExtra("http_broadcast_result", false);
	            String resonpse = intent.getStringExtra("http_broadcast_success_response");
	            intent.getStringExtra("http_broadcast_result_message");
	            
	            switch (message) {
	            case 21:
	            	if (status) {
           		    // The list is cleared before parsing, so an empty or unparsable result leaves
           		    // the list empty.
           		    noteModelList.clear();
	                List<NoteModel> noteList = NoteModelParse.getInstance().parseNote(resonpse);

                if (noteList != null && noteList.size() > 0) {
                    noteModelList.addAll(noteList);
                }
	            }else{
	            	// On failure the old results are kept and still pushed to the adapter below.
	            	ToastUtil.showToast(mContext, 0, getString(R.string.notesearch_error));
	            }
	            // This runs for both success and failure, so the list view is refreshed and its
	            // refresh or load-more state is ended either way.
	            listAdapter.updateAdapter(noteModelList);
	            if (myListView.getRefreshState() == 2
						|| myListView.getRefreshState() == 4)
					myListView.onRefreshComplete();

			// 判断加载更多状态，并做出对应处理
				if (myListView.isLoadingMore())
					myListView.onLoadingMoreComplete();
	            break;
	            }
	        }
		
	}

	@Override
	protected void initTitleLeftButton() {
		setTitleImage(true, true, R.drawable.img_back_stateful,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
	}

	@Override
	protected void initTitleRightButton() {

	}
}
