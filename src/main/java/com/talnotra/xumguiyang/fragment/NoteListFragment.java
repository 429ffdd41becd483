/*
 * Shows a pull-to-refresh, load-more list of notes, fetched page by page, and opens a note's
 * detail screen when it is tapped. Requests go through NoteListApi with the current PageNo and the
 * key from the arguments. Replies come back as broadcasts, and handleBroadcaster routes message 13
 * to refreshList. refreshList fills the list shared with the adapter, advances PageNo on a
 * non-empty page and ends any running refresh or load-more indicator. handleErrorUI ends the
 * indicators without touching the data.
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

public class NoteListFragment extends BaseFragment {

    private MyListView mNoteListView = null; // 新闻列表
    private int key = -1;
    private List<NoteModel> mNoteModelList = null;
    private NoteListAdapter mNoteListAdapter = null;
    private NoteListApi mNoteListApi = null;
    /**
     * Next page to request, starting at 1; it is reset to 1 on refresh and advanced only by
     * refreshList after a non-empty page.
     */
    private int PageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true while the base onCreate runs.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // -1 applies only when there are no arguments; existing arguments without NOTETYPE give 0.
        key = bundle != null ? bundle.getInt("NOTETYPE") : -1;
        mNoteListApi = NoteListApi.getInstance(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_news_list, null);
        mView = v;
        init();
        return v;
    }


    private void init() {
        mNoteListView = (MyListView) mView.findViewById(R.id.show_listview);
        initListView();
    }


    /**
     * The adapter is created before the first request, so mNoteListAdapter and mNoteModelList are
     * non-null when refreshList handles the reply.
     */
    private void initListView() {
        if (mNoteListView != null) {
            // 初始化适配器
            initAdapter();

            // 首次刷新
            getFirstDataAndChangeState();

            mNoteListView.setonRefreshListener(new MyListView.OnRefreshListener() {

                public void onRefresh() {
                    // 加载第一页
                    PageNo = 1;
                    getRecordFromServer();
                }
            });
            mNoteListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {

                @Override
                public void onLoadingMore() {
                    // Load-more reuses PageNo as the last reply left it. After page 1 returned
                    // items, PageNo is 2 and page 2 is requested; after an empty page it is
                    // unchanged, and the same page is asked for again.
                    getRecordFromServer();
                }
            });
            // listview 条件事件
            mNoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0,
                                        View arg1, int arg2, long arg3) {
                    NoteListFragment.this.showProgressBar(R.string.loading);
                    // 在数组中存放数据
                    NoteModel model = (NoteModel) arg0.getItemAtPosition(arg2);
                    // 传递bundle到详细界面
                    Intent intent = new Intent(mContext,
                            NoteDetailActivity.class);
                    // 序列化传递model
                    intent.putExtra("newsModel", model);
                    // 新闻列表类型
                    intent.putExtra("news_type", 1);
                    mContext.startActivity(intent);

                }
            });
        }

    }

    private void getFirstDataAndChangeState() {

        if (mNoteListView != null) {
            // 加载第一页
            PageNo = 1;
            // 首次变更刷新状态(无法再次刷新和加载更多)
            mNoteListView.changeListViewRefreshStatus(2);
            // 发送请求
            getRecordFromServer();
        }
    }


    private void getRecordFromServer() {
         // The last argument, 13, is the message id that handleBroadcaster matches to send this
         // reply to refreshList.
         mNoteListApi.NoteList(1,
                key, 0, PageNo, 10, 13);
    }

    private void initAdapter() {

        if (mNoteListView != null) {
            // 实例化新闻数据
            if (mNoteModelList == null) {
                // The list is created once and shared with the adapter; refreshList changes this
                // same list and then calls updateAdapter.
                mNoteModelList = new ArrayList<NoteModel>();
            }
            mNoteListAdapter = new NoteListAdapter(mContext,
                    mNoteModelList);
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
            // Missing extras default to -1, false and null, so an intent without a message id
            // falls to default and is ignored.
            int message = intent.getIntExtra("http_broadcast_message", -1);
            boolean status = intent
                    .getBooleanExtra("http_broadcast_result", false);
            String resonpse = intent.getStringExtra("http_broadcast_success_response");

            switch (message) {

                case 13:
                    refreshList(status, resonpse);
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshList(boolean status, String resonpse) {
        if (status) {
            // A successful reply for page 1 replaces the list, while a failed reply leaves the old
            // items in place. Example: with 20 items shown, a refresh reply of 10 items clears the
            // list and leaves 10, and PageNo becomes 2.
            if (PageNo == 1) {
                mNoteModelList.clear();

            }
            List<NoteModel> noteListModel = NoteModelParse.getInstance().parseNote(resonpse);
            // A null or empty parse result leaves PageNo unchanged and only shows the no-note
            // toast.
            if (noteListModel != null
                    && noteListModel.size() > 0) {
                mNoteModelList.addAll(noteListModel);
                PageNo++;
            } else {
                // 提示无最新新闻
                ToastUtil.showToast(mContext,0, getString(R.string.no_note));
            }
        } else {
            ToastUtil.showToast(mContext,0,  getString(R.string.no_data));
        }
        mNoteListAdapter.updateAdapter(mNoteModelList);
        // The refresh indicator is closed only in states 2 and 4; 2 is the state set before the
        // first load.
        if (mNoteListView.getRefreshState() == 2
                || mNoteListView.getRefreshState() == 4) {
            mNoteListView.onRefreshComplete();
        }
        if (mNoteListView.isLoadingMore()) {
            mNoteListView.onLoadingMoreComplete();
        }
    }

    @Override
    protected void handleErrorUI() {
        // Ends the same indicators as refreshList but leaves the list and PageNo unchanged, so the
        // next refresh or load-more asks for the same page.
        if (mNoteListView.getRefreshState() == 2
                || mNoteListView.getRefreshState() == 4) {
            mNoteListView.onRefreshComplete();
        }
        if (mNoteListView.isLoadingMore()) {
            mNoteListView.onLoadingMoreComplete();
        }
    }

}
