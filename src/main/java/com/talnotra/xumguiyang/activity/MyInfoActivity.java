/*
 * Shows the signed-in user's records as a paged, pull-to-refresh list that can be filtered by a
 * review-state choice from a search dialog. Every load goes through getRecordFromServer, which
 * starts a MyTaskListApi request. The reply comes back later as a broadcast, and handleBroadcaster
 * routes it to refreshList. refreshList parses it, merges it into mNoteModelList and closes the
 * list's refresh or load-more indicator. PageNo, searchState and mNoteModelList are shared by the
 * list listeners, the dialog and the broadcast handler, and every first-page reload resets PageNo
 * before it sends the request. Tapping a row opens NoteDetailActivity with a NoteModel built from
 * that row.
 */
package com.talnotra.xumguiyang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.db.model.MyItemModel;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.http.api.MyTaskListApi;
import com.talnotra.xumguiyang.http.parse.MyTaskParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.MyListAdapter;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 我的信息Activity
 */
public class MyInfoActivity extends BaseActivity {

    /**
     * Holds only the most recent Intent built by a row click; each click overwrites it.
     */
    private Intent intent;

    /**
     * Read from the MYITEMSTYPE extra and passed unchanged to the request, the adapter and the
     * parser, so all three use the same mode for the life of the activity.
     */
    private boolean type = false;
    private MyListView mNoteListView = null;
    private List<MyItemModel> mNoteModelList = null;
    private MyListAdapter mNoteListAdapter = null;

    /**
     * Next page to request, starting at 1. refreshList raises it only after a page comes back with
     * rows, and every reload path sets it back to 1 first.
     */
    private int PageNo = 1;
    /**
     * Never changed in this class, so each request sends 0.
     */
    private int searchType = 0;
    /**
     * Review-state filter sent with each request. It stays -1 until the user picks a dialog
     * option, which sets it to 0, 1, 2 or 3.
     */
    private int searchState = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the flag is already in place when the base class's
        // onCreate runs.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_listview);
        // Must be read before init() on the lines below, because initAdapter passes type to the
        // adapter it creates.
        type = getIntent().getBooleanExtra("MYITEMSTYPE", false);
        initTitle();
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mNoteListView = (MyListView) findViewById(R.id.activity_base_show_listview);
        initListView();
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        if (mNoteListView != null) {
            initAdapter();
            mNoteListView.setonRefreshListener(new MyListView.OnRefreshListener() {
                public void onRefresh() {
                    // A pull-down refresh restarts at page 1, so refreshList clears the old rows
                    // instead of appending to them.
                    PageNo = 1;
                    getRecordFromServer();
                }
            });
            mNoteListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
                public void onLoadingMore() {
                    // Load-more keeps the current PageNo, which already points one past the last
                    // page that returned rows.
                    getRecordFromServer();
                }
            });

            //添加MyListView的Item的点击事件监听
            mNoteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    showProgressBar(R.string.loading);
                    MyItemModel model = (MyItemModel) parent.getItemAtPosition(position);
                    intent = new Intent(mContext, NoteDetailActivity.class);
                    // The row is converted because NoteDetailActivity is handed a NoteModel under
                    // newsModel, together with news_type 1.
                    intent.putExtra("newsModel", getNoteModel(model));
                    intent.putExtra("news_type", 1);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Copies the fields the detail screen needs into a new NoteModel and returns null for a null
     * row. A non-empty project title goes into note_title. Otherwise the memo goes into content
     * and note_title stays unset; for example, title "" and memo "Leak" yield content "Leak".
     */
    private NoteModel getNoteModel(MyItemModel myItemModel) {
        NoteModel model = null;
        if (myItemModel != null) {
            model = new NoteModel();
            // The id is turned into text and parsed back as a long, so 42 becomes 42L.
            // Long.parseLong throws NumberFormatException if that text is not a whole number.
            model.setNote_id(Long.parseLong(myItemModel.getId() + ""));
            if (myItemModel.getProjectTitle() != null && myItemModel.getProjectTitle().length() > 0) {
                model.setNote_title(myItemModel.getProjectTitle());
            } else {
                model.setContent(myItemModel.getMemo());
            }
            model.setReply_num(myItemModel.getReply_num());
            model.setView_num(myItemModel.getView_num());
            model.setNote_date(myItemModel.getDate());
            model.setProjcode(myItemModel.getProjectCode());
            model.setTime(myItemModel.getTime());
        }
        return model;
    }

    /**
     * 获取第一页数据和更改刷新Header
     */
    private void getFirstDataAndChangeState() {
        // Does nothing when the list view was not found, so no request goes out without a view to
        // show the result.
        if (mNoteListView != null) {
            PageNo = 1;
            // Puts the list into refresh state 2. That is one of the two states that refreshList
            // and handleErrorUI close, so the header hides when the reply or an error arrives.
            mNoteListView.changeListViewRefreshStatus(2);
            getRecordFromServer();
        }
    }

    /**
     * 去服务器请求数据
     */
    private void getRecordFromServer() {
            // Asks for 10 rows of page PageNo for the last logged-in user with the current
            // filters. 34 is the message value that handleBroadcaster matches when the reply
            // broadcast arrives.
            new MyTaskListApi(mContext, type).getTaskList(10,
                PageNo, mUserPreferences.GetLastLoginUserId(), 34, searchType,searchState);

    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        if (mNoteListView != null) {
            // Created once and kept. refreshList clears and refills this same instance, so the
            // adapter always holds the list that is being updated.
            if (mNoteModelList == null) {
                mNoteModelList = new ArrayList<MyItemModel>();
            }
            mNoteListAdapter = new MyListAdapter(mContext, mNoteModelList, type);
            if (mNoteListAdapter != null) {
                mNoteListView.setAdapter(mNoteListAdapter);
            }
        }
    }

    /**
     * Closes whichever indicator is open after a failed request and leaves the rows already shown
     * in place.
     */
    @Override
    protected void handleErrorUI() {
        //判断刷新状态来隐藏刷新的HeaderView
        if (mNoteListView.getRefreshState() == 2
                || mNoteListView.getRefreshState() == 4) {
            mNoteListView.onRefreshComplete();
        }

        //是否正在加载更多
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
        return R.string.tv_pick_hole;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {
        if (intent != null) {
            int message = intent.getIntExtra("http_broadcast_message", -1);
            boolean status = intent.getBooleanExtra("http_broadcast_result", false);
            String resonpse = intent.getStringExtra("http_broadcast_success_response");

            // Broadcasts with any message other than 34 fall through and are ignored.
            switch (message) {
                case 34:
                    //刷新列表项
                    refreshList(status, resonpse);
                    break;
            }
        }
    }

    /**
     * 解析JOSN数据，刷新列表项
     *
     * @param status : 是否请求成功
     * @param resonpse : 返回的字符串
     */
    private void refreshList(boolean status, String resonpse) {
        // On failure, shows a toast and keeps the rows. On success, page 1 replaces the rows and
        // later pages append. For example, page 1 with 10 rows leaves 10 rows and PageNo 2. A
        // later load-more that parses to no rows shows the no_note toast and keeps PageNo at 2, so
        // the next load-more asks for page 2 again. The adapter is then updated in both cases.
        if (status) {
            if (PageNo == 1) {
                mNoteModelList.clear();
            }
            List<MyItemModel> noteListModel = MyTaskParse.getInstance().parseNote(resonpse,type);
            if (noteListModel != null && noteListModel.size() > 0) {
                //把新增的数据加到list中
                mNoteModelList.addAll(noteListModel);
                //页码加1，表明已经获取了下一页的数据。
                PageNo++;
            } else {
                ToastUtil.showToast(mContext, Toast.LENGTH_SHORT, getString(R.string.no_note));
            }

        } else {
            ToastUtil.showToast(mContext, Toast.LENGTH_SHORT, getString(R.string.no_data));
        }

        // 更新adapter数据
        mNoteListAdapter.updateAdapter(mNoteModelList);

        // 隐藏刷新条
        if (mNoteListView.getRefreshState() == 2
                || mNoteListView.getRefreshState() == 4) {
            // Indicators are closed on success and on failure alike, after the adapter has
            // received the new rows.
            mNoteListView.onRefreshComplete();
        }

        // 隐藏加载更多
        if (mNoteListView.isLoadingMore()) {
            mNoteListView.onLoadingMoreComplete();
        }
    }

    @Override
    protected void initTitleLeftButton() {
        setTitleDefaultLeftButton();
    }

    @Override
    protected void initTitleRightButton() {
        // The search icon opens the review-state filter dialog.
        setTitleImage(false, true, R.drawable.search_btn_state,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //search
                        dialogShowSearch();
                    }
                });
    }

    /**
     * Builds the filter dialog from module_dialog_query_layout. Each of its four options closes
     * the dialog, stores its own searchState value and reloads from page 1.
     */
    private void dialogShowSearch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
                R.style.alertDialog);
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.module_dialog_query_layout, null);
        TextView tvHead = (TextView) v.findViewById(R.id.module_dialog_query_title);
        tvHead.setText(R.string.note_search_search);

        TextView tgsh = (TextView) v.findViewById(R.id.module_dialog_query_text_tgsh);
        TextView jbshz = (TextView) v.findViewById(R.id.module_dialog_query_text_jbshz);
        TextView shwtg = (TextView) v.findViewById(R.id.module_dialog_query_text_shwtg);
        TextView ja = (TextView) v.findViewById(R.id.module_dialog_query_text_wtyja);

        final Dialog dialog = builder.create();
        dialog.show();
        // Set after show(), because AlertDialog installs its own layout when first shown and would
        // otherwise replace this view.
        dialog.getWindow().setContentView(v);

        //通过审核
        tgsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                searchState = 1;
                gotoData();
            }
        });
        //待审核
        jbshz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                searchState = 0;
                gotoData();
            }
        });
        // 审核未通过
        shwtg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                searchState = 2;
                gotoData();
            }
        });
        ja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                searchState = 3;
                gotoData();
            }
        });
    }

    /**
     * Clears the rows at once, so results from the old filter are not shown while the new request
     * is pending, then asks for page 1.
     */
    private void gotoData() {
        if (mNoteModelList != null) {
            mNoteModelList.clear();
        }
        getFirstDataAndChangeState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and after every return from another screen, so the list reloads from
        // page 1 each time the activity comes back to the front.
        getFirstDataAndChangeState();
    }
}
