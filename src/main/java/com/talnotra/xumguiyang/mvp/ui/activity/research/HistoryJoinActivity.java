/*
 * Shows a paged list of the user's past survey scores and opens a result screen for a tapped row.
 * The presenter loads data at start and on each pull, reads the page back through getPageIndex and
 * getPageSize, and hands rows to showHistory. showHistory replaces or appends to historyList
 * depending on isRefreshing. The adapter renders historyList directly, so each change to the list
 * is followed by notifyDataSetChanged. The SpringView header refreshes from page one and its
 * footer loads the next page.
 */
package com.talnotra.xumguiyang.mvp.ui.activity.research;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.DateUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.bean.CheackReceiveResponse;
import com.talnotra.xumguiyang.mvp.bean.HistoryJoinRespone;
import com.talnotra.xumguiyang.mvp.presenter2.HistoryPresenter;
import com.talnotra.xumguiyang.mvp.view.HistoryJoinView;
import com.talnotra.xumguiyang.other.EmptyViewFactory;
import com.talnotra.xumguiyang.other.GradeUtil;
import com.talnotra.xumguiyang.other.LayoutManagers;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史打分
 */

public class HistoryJoinActivity extends BaseUIActivity implements HistoryJoinView {
    /**
     * Pull-to-refresh container, assigned in setupSpringView; showHistory and onLoadFailed call
     * onFinishFreshAndLoad on it, so it must exist before any load result arrives.
     */
    SpringView springView;

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    protected void initTitleRightImage() {
    }

    @Override
    protected int getTitleBarId() {
        return R.id.activity_history_research_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_research_join;
    }

    private HistoryPresenter presenter;
    /**
     * Next 1-based page to request. It is reset to 1 on refresh and advanced only when a page
     * returns rows, so after an empty page the next load-more asks for the same index again.
     */
    private int pageIndex =1;
    private int pageSize =10;
    RecyclerView recyclerView;
    View loadingView;
    private BaseQuickAdapter adapter;
    /**
     * Starts true so the first result replaces the list; showHistory clears it after a replace,
     * and onLoadmore clears it before asking for more.
     */
    private boolean isRefreshing = true;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_history_join;
    }


    @Override
    public void initUI() {

    }

    /**
     * Backing list shared with the adapter; item clicks index into it by adapter position, so it
     * must match what the adapter shows.
     */
    List<HistoryJoinRespone> historyList = new ArrayList<>();


    @Override
    public void initContentView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.historyRecyclerView);
        loadingView = EmptyViewFactory.createEmptyView(this);
        LayoutManagers.createVerticalLayoutManager(this,recyclerView);

        setupAdapter();
        // Must run before setupRefreshListener, which attaches to springView, and before the first
        // load so a result can stop the spinner.
        setupSpringView();
        setupRefreshListener();

        presenter= new HistoryPresenter(this);
        // The first load passes true, while pull-triggered loads pass false.
        presenter.loadHistory(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped row into a CheackReceiveResponse, the same type
                // ResearchActivity passes after a submit; titleSrveyResults is 0 here and 1 from
                // that screen.
                Intent intent =new Intent(HistoryJoinActivity.this,SrveyResultsActivity.class);
                CheackReceiveResponse response =new CheackReceiveResponse();
                response.setAddress(historyList.get(position).getAddress());
                response.setCudate(historyList.get(position).getCudate());
                response.setGrade(historyList.get(position).getGrade());
                response.setId(historyList.get(position).getId());
                response.setScore(historyList.get(position).getScore());
                intent.putExtra("titleSrveyResults",0);
                intent.putExtra("submitData",response);
                startActivity(intent);
            }
        });
    }

    private void setupAdapter() {
        adapter = new BaseQuickAdapter<HistoryJoinRespone,BaseViewHolder>(R.layout.include_item_grade,historyList) {
            @Override
            protected void convert(BaseViewHolder helper, HistoryJoinRespone item) {
                bindGradeItem(helper, item);
            }

            protected void bindGradeItem(BaseViewHolder helper, HistoryJoinRespone history) {
                ImageView gradeImage = helper.getView(R.id.gradeImage);

                helper.setText(R.id.imageGradeText, GradeUtil.formatScore(history.getScore()));
                helper.setText(R.id.imageTimeText, DateUtil.formatDate(history.getCudate()));
                // Grades 0 and 1 both show the fail icon and 2 shows the excellent icon; any other
                // value sets no image.
                int grade = GradeUtil.parseGrade(history.getGrade());
                if(grade==0){
                    gradeImage.setImageResource(R.mipmap.search_list_fail);
                }else if(grade==1){
                    gradeImage.setImageResource(R.mipmap.search_list_fail);
                }else if(grade==2){
                    gradeImage.setImageResource(R.mipmap.search_list_excellen);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }
    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void showHistory(List<HistoryJoinRespone> data) { //添加历史评分列表

        if (historyList != null) {
            // data is dereferenced without a null check.
            Logger.debug("data 个数————"+data.size());
            // Example: after a refresh pageIndex is 1; a 10-row reply makes it 2, so the next
            // load-more asks for page 2, while an empty reply leaves it at 1.
            if(data.size()>0){
                pageIndex++;
            }
            if (isRefreshing) {
                historyList.clear();
                historyList.addAll(data);
                isRefreshing = false;
            } else {
                historyList.addAll(data);
            }
        }
        // Ends the header or footer animation whether or not rows arrived.
        springView.onFinishFreshAndLoad();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {
        // Only the spinner stops; the list and pageIndex are kept, so pulling again retries the
        // same page.
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    private void setupSpringView() {
        springView = (SpringView) findViewById(R.id.activity_history_pringView_sw);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
    }

    //刷新
    private void setupRefreshListener() {
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Reset before calling the presenter so it reads page 1 through getPageIndex, and
                // the reply replaces the list instead of appending.
                pageIndex = 1;
                isRefreshing = true;
                presenter.loadHistory(false);
            }

            @Override
            public void onLoadmore() {
                isRefreshing = false;
                presenter.loadHistory(false);
            }
        });
    }


}
