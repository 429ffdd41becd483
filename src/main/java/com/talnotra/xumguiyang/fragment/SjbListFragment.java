/*
 * Shows one type of notes as a paged, pull-to-refresh list and opens a tapped note in
 * NoteDetailActivity. onCreateView builds the list view, wires the adapter and listeners, then
 * asks NoteListApi for the first page; each request carries PageNo and the message code 24. The
 * reply comes back as an Intent to handleBroadcaster, which parses it into mNoteModelList,
 * advances PageNo and ends the list view's refresh or loading-more indicator. Refresh starts again
 * from page 1, while loading more asks for the page PageNo points to.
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

public class SjbListFragment extends BaseFragment {

    private MyListView mNoteListView = null;
    /**
     * Note type taken from the "NOTETYPE" argument; it is -1 when there are no arguments, and
     * Bundle.getInt gives 0 when the arguments lack that key.
     */
    private int key = -1;
    /**
     * The adapter is built over this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<NoteModel> mNoteModelList = null;
    private NoteListAdapter mNoteListAdapter = null;
    private NoteListApi mNoteListApi = null;


    /**
     * Next page to request. It starts at 1, goes up only after a non-empty page arrives, and goes
     * back to 1 on refresh; after pages 1 and 2 have loaded it is 3.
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
        // init must run first, because geFirstDataAndChangeState does nothing unless mNoteListView
        // was found.
        init();
        geFirstDataAndChangeState();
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
                            // The page reset and clear come before the request, so the reply
                            // replaces the list instead of adding to it.
                            PageNo = 1;
                            mNoteModelList.clear();
                            getRecordFromServer();

                        }
                    });

            mNoteListView
                    .setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
                        @Override
                        public void onLoadingMore() {

                            // PageNo already points one past the last loaded page, so no increment
                            // is needed here.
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
                    // news_type 4 tags notes opened from this list; ZmgyListFragment sends 5 for
                    // its own.
                    intent.putExtra("newsModel", model);
                    intent.putExtra("news_type", 4);
                    mContext.startActivity(intent);
                }
            });
        }
    }


    private void geFirstDataAndChangeState() {

        if (mNoteListView != null) {
        	// State 2 is one of the two states that handleBroadcaster and handleErrorUI check
        	// before calling onRefreshComplete, so the indicator set here is closed when the reply
        	// or an error arrives.
        	mNoteListView.changeListViewRefreshStatus(2);
            getRecordFromServer();
        }
    }

    /**
     * 请求服务器数据
     */
    private void getRecordFromServer() {
        // The last argument, 24, is the message code handleBroadcaster switches on; the two must
        // change together or replies are ignored.
        mNoteListApi.NoteList(1,key,0,PageNo,
        		10,24);
    }

    /**
     * 初始化ListView的adapter
     */
    private void initAdapter() {

        if (mNoteListView != null) {
            // Created only once, so a view rebuilt by a later onCreateView gets a new adapter over
            // the same list.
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    // /////////////////分发广播消息//////////////////////////
    @Override
    protected void handleBroadcaster(Intent intent) {
        if (intent != null) {
            // A missing message extra gives -1 and falls to default, so broadcasts for other
            // requests are ignored.
            int message = intent.getIntExtra(
                    "http_broadcast_message", -1);
            boolean status = intent.getBooleanExtra(
                    "http_broadcast_result", false);
            String resonpse = intent
                    .getStringExtra("http_broadcast_success_response");
            List<NoteModel> noteListModel = null;
            switch (message) {
                case 24:
                    if (status) {
                        // Clearing on page 1 also covers the first load from onCreateView, where
                        // no refresh listener has cleared the list.
                        if (PageNo == 1) {
                            mNoteModelList.clear();
                        }
                        noteListModel = NoteModelParse.getInstance().parseNote(
                        		resonpse);
                        // An empty or unparsed page leaves PageNo unchanged, so the next load-more
                        // asks for the same page again; with PageNo 3 and an empty reply it stays
                        // 3.
                        if (noteListModel != null && noteListModel.size() > 0) {
                            mNoteModelList.addAll(noteListModel);
                            PageNo++;
                        }else{
                            ToastUtil.showToast(mContext, 0,
                                    getString(R.string.no_note));
                        }
                    }else{
                        // A failed request keeps the current items and page number.
                        ToastUtil.showToast(mContext, 0,
                                getString(R.string.no_data));
                    }

                    // Reached for every code-24 reply, success or not, so the indicator checks
                    // below run for each outcome.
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
                    break;
                default:
                    break;
            }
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
