/*
 * Shows a paged list of notes of the "NOTETYPE" argument, requested through NoteListApi under id
 * 22 and returned through BaseFragment's receiver to handleBroadcaster. The first page is
 * requested when the view is built, pull-to-refresh starts again at page 1, and load-more asks for
 * the current PageNo. mNoteModelList is shared with the adapter, and PageNo only advances when a
 * page brings items. Tapping a row opens NoteDetailActivity with news type 2.
 */
package com.talnotra.xumguiyang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.activity.NoteDetailActivity;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.api.NoteListApi;
import com.talnotra.xumguiyang.http.parse.NoteModelParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.NoteListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BmxxListFragment extends BaseFragment {
    private MyListView mNoteListView = null;
    /**
     * Stays -1 without arguments; a bundle lacking "NOTETYPE" gives 0 instead, through
     * Bundle.getInt.
     */
    private int key = -1;
    private List<NoteModel> mNoteModelList = null;
    private NoteListAdapter mNoteListAdapter = null;
    private NoteListApi mNoteListApi = null;
    /**
     * Next page to request, starting at 1; only a non-empty reply advances it.
     */
    private int PageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate so BaseFragment builds the receiver that delivers the
        // id-22 replies.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        key = args != null ? args.getInt("NOTETYPE") : -1;
        mNoteListApi = NoteListApi.getInstance(mContext);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_news_list, null);
        mView = v;
        init();
        geFirstDataAndChangeState();
        return v;
    }

    private void init() {
        mNoteListView = (MyListView) mView.findViewById(R.id.show_listview);
        initListView();
    }

    private void initListView() {
        if (mNoteListView != null) {
            initAdapter();
            mNoteListView
                    .setonRefreshListener(new MyListView.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Resetting to page 1 also makes the reply handler clear the list
                            // before adding, so refreshed rows never append to old ones.
                            PageNo = 1;
                            mNoteModelList.clear();
                            getRecordFromServer();
                        }
                    });
            mNoteListView
                    .setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {

                        @Override
                        public void onLoadingMore() {
                            // Sends the current PageNo unchanged, for example 2 after one
                            // successful page; the increment waits for the reply.
                            getRecordFromServer();
                        }
                    });
            mNoteListView
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // BaseFragment.onPause dismisses this dialog once the detail activity
                            // covers the fragment.
                            showProgressBar(R.string.loading);
                            NoteModel model = (NoteModel) parent
                                    .getItemAtPosition(position);
                            Intent intent = new Intent(mContext,
                                    NoteDetailActivity.class);
                            intent.putExtra("newsModel", model);
                            // The other note lists in this package pass 3 and 6 here.
                            intent.putExtra("news_type", 2);
                            mContext.startActivity(intent);
                        }
                    });
        }
    }

    private void geFirstDataAndChangeState() {
        if (mNoteListView != null) {
            // Sets refresh state 2, which the reply and error handlers check for before ending the
            // refresh.
            mNoteListView.changeListViewRefreshStatus(2);
            getRecordFromServer();
        }
    }

    private void getRecordFromServer() {
        // The last argument, 22, must match the case handled in handleBroadcaster, or replies to
        // this request are ignored.
        mNoteListApi.NoteList(1,
                key, 0, PageNo, 10,
                22);
    }

    private void initAdapter() {
        if (mNoteListView != null) {
            // Created once and kept, so the adapter, the listeners and the reply handler all work
            // on one list instance.
            if (mNoteModelList == null) {
                mNoteModelList = new ArrayList<NoteModel>();
            }
            mNoteListAdapter = new NoteListAdapter(mContext, mNoteModelList,
                    false, true);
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
            int message = intent.getIntExtra(
                    "http_broadcast_message",
                    -1);
            boolean status = intent.getBooleanExtra(
                    "http_broadcast_result", false);
            String resonpse = intent
                    .getStringExtra("http_broadcast_success_response");
            // Replies with any other message id, including -1 when the extra is missing, are
            // ignored.
            switch (message) {
                case 22:
                    if (status) {
                        // 判断是否是第一页，如果是第一页，清空列表
                        if (PageNo == 1) {
                            mNoteModelList.clear();
                        }
                        List<NoteModel> noteListModel = NoteModelParse
                                .getInstance().parseNote(resonpse);
                        // A null or empty page leaves PageNo unchanged, so the next load-more asks
                        // for the same page again.
                        if (noteListModel != null && noteListModel.size() > 0) {
                            mNoteModelList.addAll(noteListModel);
                            PageNo++;
                        } else {
                            ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,
                                    getString(R.string.no_note));
                        }
                    } else {
                        ToastUtil.showToast(mContext, Toast.LENGTH_SHORT,
                                getString(R.string.no_data));
                    }
                    // Runs after both success and failure, so the adapter and the refresh and
                    // load-more indicators always end settled.
                    mNoteListAdapter.updateAdapter(mNoteModelList);
                    if ((mNoteListView
                            .getRefreshState() == 2)
                            || (mNoteListView
                            .getRefreshState() == 4)) {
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
        // Resets the indicators as the reply path does, but leaves the list and PageNo alone, so a
        // retry asks for the same page.
        if ((mNoteListView
                .getRefreshState() == 2)
                || (mNoteListView
                .getRefreshState() == 4)) {
            mNoteListView.onRefreshComplete();
        }
        if (mNoteListView.isLoadingMore()) {
            mNoteListView.onLoadingMoreComplete();
        }
    }
}
