/*
 * Shows a paged list of notes from the server with pull-to-refresh, load-more and tap-to-open
 * detail. Requests go out through NotePageListApi, and the reply arrives as a broadcast that
 * handleBroadcaster passes to refreshList when the message id is 13. PageNo is shared: refresh and
 * the first load reset it to 1, and a reply with items advances it, so the next load-more asks for
 * the following page.
 */
package com.talnotra.xumguiyang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.activity.NoteDetailActivity;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.api.NotePageListApi;
import com.talnotra.xumguiyang.http.parse.NoteModelParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.NoteListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreNoteListFragment extends BaseFragment {
	private MyListView mNoteListView = null;
	private List<NoteModel> mNoteModelList = null;
	private NoteListAdapter mNoteListAdapter = null;
	private NotePageListApi mNoteListApi = null;
	private int PageNo = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place while the base class's
		// onCreate runs.
		mIsNeedRegistCast = true;
		super.onCreate(savedInstanceState);
		mNoteListApi = NotePageListApi.getInstance(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_news_list, null);
		this.mView = v;
		init();
		return v;
	}

	private void init() {
		mNoteListView = (MyListView) mView.findViewById(R.id.show_listview);
		initListView();
	}

	private void initListView() {
		if (mNoteListView != null) {
			initAdapter();
			getFirstDataAndChangeState();
			mNoteListView
					.setonRefreshListener(new MyListView.OnRefreshListener() {
						@Override
						public void onRefresh() {
							PageNo = 1;
							getRecordFromServer();
						}

					});
			mNoteListView
					.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {

						@Override
						public void onLoadingMore() {
							getRecordFromServer();
						}

					});
			mNoteListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The progress bar is shown here but never hidden in this fragment.
							showProgressBar(R.string.loading);
							NoteModel model = (NoteModel) parent
									.getItemAtPosition(position);
							Intent intent = new Intent(mContext,
									NoteDetailActivity.class);
							intent.putExtra("newsModel",
									model);
							mContext.startActivity(intent);
						}
					});
		}
	}

	private void getFirstDataAndChangeState() {
		if (mNoteListView != null) {
			PageNo = 1;
			// State 2 is one of the two states refreshList and handleErrorUI check to end the
			// refresh indicator.
			mNoteListView
					.changeListViewRefreshStatus(2);
			getRecordFromServer();
		}
	}

	private void getRecordFromServer() {
		// The final 13 is the same value handleBroadcaster matches as the message id.
		mNoteListApi.NoteList(1, PageNo,10,
				13);
	}

	private void initAdapter() {
		if (mNoteListView != null) {
			if (mNoteModelList == null) {
				mNoteModelList = new ArrayList<NoteModel>();
			}
			// The adapter wraps the same list instance that refreshList edits in place.
			mNoteListAdapter = new NoteListAdapter(mContext, mNoteModelList);
			if (mNoteListAdapter != null) {
				mNoteListView.setAdapter(mNoteListAdapter);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void handleBroadcaster(Intent intent) {
		if (intent != null) {
			int message = intent.getIntExtra("http_broadcast_message", -1);
			boolean status = intent.getBooleanExtra("http_broadcast_result", false);
			String resonpse = intent.getStringExtra("http_broadcast_success_response");
			switch (message) {
			case 13:
				refreshList(status,resonpse);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * On page 1 the list is cleared first. Example: PageNo 1 with 10 items leaves 10 rows and
	 * PageNo 2. An empty reply on a later load-more shows a toast and leaves PageNo at 2. A failed
	 * request keeps the current rows.
	 */
	private void refreshList(boolean status,String resonpse){
		if (status) {
			if (PageNo == 1) {
				mNoteModelList.clear();
			}
			List<NoteModel>	noteListModel = NoteModelParse.getInstance().parseNote(resonpse);
			if (noteListModel!=null&&noteListModel.size()>0) {
				mNoteModelList.addAll(noteListModel);
				PageNo++;
			}else{
				ToastUtil.showToast(mContext, 0, getString(R.string.no_note));
			}
		} else {
			ToastUtil.showToast(mContext, 0, getString(R.string.no_data));
		}
		mNoteListAdapter.updateAdapter(mNoteModelList);
		// The indicators are ended on every path, success or not, so the list never stays stuck
		// refreshing.
		if (mNoteListView.getRefreshState() == 2||mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete();
		}
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete();
		}
	}

	@Override
	protected void handleErrorUI() {
		// A failed request only stops the indicators, and the rows and PageNo stay unchanged.
		if (mNoteListView.getRefreshState() == 2||mNoteListView.getRefreshState() == 4) {
			mNoteListView.onRefreshComplete();
		}
		if (mNoteListView.isLoadingMore()) {
			mNoteListView.onLoadingMoreComplete();
		}
	}
}
