/*
 * Shows one type of notes as a paged, pull-to-refresh list and opens a tapped note in
 * NoteDetailActivity with news_type 5. The view, adapter and listeners are set up in onCreateView,
 * but the first request is sent from onResume, which starts again at page 1 on every resume.
 * Requests go through NoteListApi tagged with message code 25. handleBroadcaster passes matching
 * replies to refreshList, which merges the parsed page into mNoteModelList, advances PageNo and
 * closes the list view's refresh or loading-more indicator.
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
import com.talnotra.xumguiyang.http.api.NoteListApi;
import com.talnotra.xumguiyang.http.parse.NoteModelParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.NoteListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ZmgyListFragment
 *
 */
public class ZmgyListFragment extends BaseFragment {

    private MyListView mNoteListView = null;
    /**
     * Note type from the "NOTETYPE" argument; -1 without arguments, 0 from Bundle.getInt when the
     * key is absent.
     */
    private int key = -1;
    private List<NoteModel> mNoteModelList = null;
    private NoteListAdapter mNoteListAdapter = null;
    private NoteListApi mNoteListApi = null;

    /**
     * Next page to request; reset to 1 by refresh and by every resume, increased only when a
     * non-empty page arrives.
     */
    private int PageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag already holds while the base class runs its own
        // onCreate.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        key = args != null ? args.getInt("NOTETYPE") : -1;
        mNoteListApi = NoteListApi.getInstance(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_news_list, null);
        mView = v;
        // No request is sent here; the first page is loaded by onResume, which runs after the view
        // exists.
        init();
        return v;
    }

    /**
     * initialize the view
     */
    private void init() {
        mNoteListView = (MyListView) mView.findViewById(R.id.show_listview);
        initListView();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {

        if (mNoteListView != null) {

            initAdapter();

            mNoteListView
                    .setonRefreshListener(new MyListView.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Only the page is reset; old items stay on screen until refreshList
                            // clears them when the page-1 reply arrives.
                            PageNo = 1;
                            getRecordFromServer();

                        }
                    });

            mNoteListView
                    .setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
                        @Override
                        public void onLoadingMore() {
                            // PageNo already points one past the last loaded page.
                            getRecordFromServer();
                        }
                    });
            mNoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                        int arg2, long arg3) {

                    showProgressBar(R.string.loading);
                    NoteModel model = (NoteModel) arg0
                            .getItemAtPosition(arg2);
                    Intent intent = new Intent(mContext,
                            NoteDetailActivity.class);
                    intent.putExtra("newsModel", model);
                    // news_type 5 tags notes opened from this list; SjbListFragment sends 4.
                    intent.putExtra("news_type", 5);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    private void getFirstDataAndChangeState() {

        if (mNoteListView != null) {
            // Every resume, including a return from NoteDetailActivity, starts again at page 1,
            // and refreshList then drops the pages loaded before.
            PageNo = 1;
            mNoteListView.changeListViewRefreshStatus(2);
            getRecordFromServer();
        }
    }

    /**
     * 请求服务器数据
     */
    private void getRecordFromServer() {
        // The last argument, 25, must match the case in handleBroadcaster or replies are ignored.
        mNoteListApi.NoteList(1,key,0, PageNo,
                10,25);
    }

    /**
     * 初始化ListView的adapter
     */
    private void initAdapter() {

        if (mNoteListView != null) {
            // Created only once, so a rebuilt view gets a new adapter over the same list.
            if (mNoteModelList == null) {
                mNoteModelList = new ArrayList<NoteModel>();
            }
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
        // Runs after onCreateView, so mNoteListView is already set and the request goes out.
        getFirstDataAndChangeState();

    }

    // /////////////////分发广播消息//////////////////////////
    @Override
    protected void handleBroadcaster(Intent intent) {
        if (intent != null) {
            int message = intent.getIntExtra(
                    "http_broadcast_message", -1);
            boolean status = intent.getBooleanExtra(
                    "http_broadcast_result", false);
            String resonpse = intent
                    .getStringExtra("http_broadcast_success_response");
            switch (message) {
                case 25:
                	refreshList(status,resonpse);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Example: with PageNo 1, a reply holding 10 notes clears the list, adds the 10 and sets
     * PageNo to 2; a later empty page-2 reply keeps PageNo at 2 and shows the no_note toast.
     */
    private void refreshList(boolean status, String resonpse) {
        List<NoteModel> noteListModel = null;
        if (status) {
            if (PageNo == 1) {
                mNoteModelList.clear();
            }
            noteListModel = NoteModelParse.getInstance().parseNote(resonpse);
            if (noteListModel != null && noteListModel.size() > 0) {

                mNoteModelList.addAll(noteListModel);
                PageNo++;
            }else{
                ToastUtil.showToast(mContext, 0,getString(R.string.no_note));
            }
        }else{
            ToastUtil.showToast(mContext, 0,getString(R.string.no_data));
        }

        // Reached for success and failure alike, so the indicator checks below run for each
        // outcome.
        mNoteListAdapter.updateAdapter(mNoteModelList);

        /* 刷新 */
        if (mNoteListView.getRefreshState() == 2 
        		|| mNoteListView.getRefreshState() == 4) {
        	mNoteListView.onRefreshComplete();
        }

        /* 加载 */
        if (mNoteListView.isLoadingMore()) {
        	mNoteListView.onLoadingMoreComplete();
        }
    }

    /**
     * Only the indicators are reset; items and PageNo stay, so a retry asks for the same page.
     */
    @Override
    protected void handleErrorUI() {
        /* 刷新 */
        if (mNoteListView.getRefreshState() == 2 
        		|| mNoteListView.getRefreshState() == 4) {
        	mNoteListView.onRefreshComplete();
        }
        /* 加载 */
        if (mNoteListView.isLoadingMore()) {
        	mNoteListView.onLoadingMoreComplete();
        }
    }

}
