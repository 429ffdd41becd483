/*
 * Lists the user's jobs as a paged, pull-to-refresh list that can be filtered by an ismake value
 * chosen in a search dialog. getRecordFromServer starts a MyJobListApi request, and the reply
 * comes back as a broadcast carrying message 34. handleBroadcaster passes that reply to
 * refreshList, which parses it with parseJobNote, merges it into mNoteModelList and closes the
 * refresh or load-more indicator. Tapping a row opens TaskDetailActivity when the row's ismake is
 * 0 and NoteDetailActivity otherwise. The adapter's own callback always opens the task detail.
 * PageNo, ismake and the row list are shared by the listeners, the dialog and the broadcast
 * handler.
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
import com.talnotra.xumguiyang.db.model.TaskModel;
import com.talnotra.xumguiyang.http.api.MyJobListApi;
import com.talnotra.xumguiyang.http.parse.MyTaskParse;
import com.talnotra.xumguiyang.ui.MyListView;
import com.talnotra.xumguiyang.ui.adapter.MyJobListAdapter;
import com.talnotra.xumguiyang.ui.callback.TaskListCallback;
import com.talnotra.xumguiyang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 我的任务Activity
 */
public class MyJobActivity extends BaseActivity {

    /**
     * Holds only the Intent from the most recent detail launch; both detail paths overwrite it.
     */
    private Intent intent;
    private MyListView mNoteListView = null;
    /**
     * Created once in initAdapter and refilled in place by refreshList, so the adapter and this
     * field always point at the same list.
     */
    private List<MyItemModel> mNoteModelList = null;
    private MyJobListAdapter mNoteListAdapter = null;

    /**
     * Next page to request. It goes up only when a page returns rows and is reset to 1 by every
     * reload path.
     */
    private int PageNo = 1;
    /**
     * Filter sent with each request. It is -1 until the dialog sets it to 0, 1 or 2. The row value
     * of the same name, from getIsmake, decides which detail screen a tap opens.
     */
    private int ismake=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the flag is already in place when the base class's
        // onCreate runs.
        mIsNeedRegistCast = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_listview);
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
                    // A pull-down refresh restarts at page 1, so the reply replaces the rows
                    // instead of being appended.
                    PageNo = 1;
                    getRecordFromServer();
                }
            });
            mNoteListView.setonLoadingMoreListener(new MyListView.OnLoadingMoreListener() {
                public void onLoadingMore() {
                    // Load-more reuses the current PageNo, which already points one past the last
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
                    // Rows whose ismake is 0 open the task detail built by goToTaskDetail; any
                    // other value opens the note detail instead.
                    if (model.getIsmake() == 0) {
                        goToTaskDetail(model);
                    } else {
                        intent = new Intent(mContext, NoteDetailActivity.class);
                        intent.putExtra("newsModel", getNoteModel(model));
                        intent.putExtra("news_type", 1);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Copies the row into a new TaskModel and opens TaskDetailActivity with it, adding the extras
     * taskType false and taskSource 1. Some fields change name on the way: the row's title becomes
     * parentName, its projectTitle becomes title and its pId becomes topicId.
     */
    private void goToTaskDetail(MyItemModel model) {
        TaskModel taskModel = new TaskModel();
        taskModel.setCoordinateRange(model.getCoordinateRange());
        taskModel.setId(model.getId());
        taskModel.setParentName(model.getTitle());
        taskModel.setStartdate(model.getDate());
        taskModel.setTaskDescribe(model.getMemo());
        taskModel.setTaskMoney(model.getMoney());
        taskModel.setTaskName(model.getTaskName());
        taskModel.setTaskTime(model.getTime());
        taskModel.setTaskType(model.getTaskType());
        taskModel.setClImages(model.getClImages());
        taskModel.setClqImages(model.getClqImages());
        taskModel.setAddress(model.getAddress());
        taskModel.setTitle(model.getProjectTitle());
        taskModel.setTopicId(model.getpId());
        taskModel.setrId(model.getrId());
        taskModel.setScore(model.getScore());
        taskModel.setVideos(model.getVideos());

        intent = new Intent(mContext, TaskDetailActivity.class);
        intent.putExtra("taskModel", taskModel);
        intent.putExtra("taskType", false);
        intent.putExtra("taskSource", 1);
        startActivity(intent);
    }

    /**
     * Builds the NoteModel handed to NoteDetailActivity and returns null for a null row. A
     * non-empty project title fills note_title; otherwise only content gets the memo. For example,
     * title "" and memo "Leak" produce content "Leak" and no title.
     */
    private NoteModel getNoteModel(MyItemModel myItemModel) {
        NoteModel model = null;
        if (myItemModel != null) {
            model = new NoteModel();
            // The id goes to text and back to a long, so 42 becomes 42L. Long.parseLong throws
            // NumberFormatException if the text is not a whole number.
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
        // Without a list view, no reset and no request happen.
        if (mNoteListView != null) {
            PageNo = 1;
            // State 2 is one of the two refresh states that refreshList and handleErrorUI close,
            // so the header is hidden again when the reply or an error arrives.
            mNoteListView.changeListViewRefreshStatus(2);
            getRecordFromServer();
        }
    }

    /**
     * 去服务器请求数据
     */
    private void getRecordFromServer() {
        // The argument order differs from the other list screen: page number first, then page size
        // 10, the last logged-in user's id, the message value 34 that handleBroadcaster matches,
        // and the ismake filter.
        new MyJobListApi(mContext).getJobList(PageNo,
                10, mUserPreferences.GetLastLoginUserId(), 34,ismake);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        if (mNoteListView != null) {
            if (mNoteModelList == null) {
                mNoteModelList = new ArrayList<MyItemModel>();
            }
            // Besides the list's own row click, the adapter reports clicks through this callback,
            // which always opens the task detail whatever the row's ismake value.
            mNoteListAdapter = new MyJobListAdapter(mContext, mNoteModelList, new TaskListCallback() {
                @Override
                public <T> void onItemClick(T model) {
                    goToTaskDetail((MyItemModel) model);
                }
            });
            if (mNoteListAdapter != null) {
                mNoteListView.setAdapter(mNoteListAdapter);
            }
        }
    }

    /**
     * After a failed request, closes whichever indicator is open and leaves the current rows
     * untouched.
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
        return R.string.tv_grab;
    }

    @Override
    protected void handleBroadcaster(Intent intent) {
        if (intent != null) {
            int message = intent.getIntExtra("http_broadcast_message", -1);
            boolean status = intent.getBooleanExtra("http_broadcast_result", false);
            String resonpse = intent.getStringExtra("http_broadcast_success_response");

            // Only message 34 is handled; any other value falls through and is ignored.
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
     * @param status   : 是否请求成功
     * @param resonpse : 返回的字符串
     */
    private void refreshList(boolean status, String resonpse) {
        // On failure, shows the no_data toast and keeps the rows. On success, page 1 replaces the
        // rows and later pages append. For example, page 1 with 10 jobs gives 10 rows and PageNo
        // 2. An empty later page shows the no_note toast and leaves PageNo at 2, so the next
        // load-more repeats page 2. The adapter is updated in both cases.
        if (status) {
            if (PageNo == 1) {
                mNoteModelList.clear();
            }
            List<MyItemModel> noteListModel = MyTaskParse.getInstance().parseJobNote(resonpse);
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
            // Indicators are closed whatever the outcome, after the adapter has the new rows.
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
        // The search icon opens the ismake filter dialog.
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
     * Builds the filter dialog from module_dialog_queryhs_layout. Its three options set ismake to
     * 0, 1 and 2 respectively, and each one closes the dialog and reloads from page 1.
     */
    private void dialogShowSearch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
                R.style.alertDialog);
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.module_dialog_queryhs_layout, null);
        TextView tvHead = (TextView) v.findViewById(R.id.module_dialog_queryhs_title);
        tvHead.setText(R.string.note_search_search);

        TextView tgsh = (TextView) v.findViewById(R.id.module_dialog_queryhs_text_wwc);
        TextView jbshz = (TextView) v.findViewById(R.id.module_dialog_queryhs_text_ywc);
        TextView shwtg = (TextView) v.findViewById(R.id.module_dialog_queryhs_text_ygq);

        final Dialog dialog = builder.create();
        dialog.show();
        // Set after show(), because AlertDialog installs its own layout when first shown and would
        // otherwise replace this view.
        dialog.getWindow().setContentView(v);

        tgsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                ismake = 0;
                gotoData();
            }
        });
        jbshz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ismake = 1;
                gotoData();
            }
        });
        shwtg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ismake = 2;
                gotoData();
            }
        });

    }

    /**
     * Clears the rows at once, so results from the previous filter disappear while the new request
     * is pending, then requests page 1.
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
        // Runs after onCreate and after every return from a detail screen, so the list reloads
        // from page 1 each time the activity comes back to the front.
        getFirstDataAndChangeState();
    }
}
