package com.talnotra.xumguiyang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.base.BaseUIActivity;
import com.talnotra.xumguiyang.common.util.ToastUtil;
import com.talnotra.xumguiyang.mvp.adapter.GoToCheckListAdapter;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.presenter2.CommonListPresenter;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.CheckDetailedActivity;
import com.talnotra.xumguiyang.mvp.view.CheckListView;
import com.talnotra.xumguiyang.other.EmptyViewFactory;
import com.talnotra.xumguiyang.other.LayoutManagers;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单：待核实的任务列表（下拉刷新、上拉加载），点击进入核实详情抢单（intentTag 100）
 */
public class GoToCheckActivity extends BaseUIActivity implements CheckListView {

    RecyclerView activity_my_favorite_list_rlst;
    SpringView refreshView;
    private GoToCheckListAdapter adapter;
    private List<CommonListResponse> data = new ArrayList<>();
    private CommonListPresenter presenter;
    private RxPermissions permissions;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * 下一页数据替换列表（刷新）还是追加（加载更多）
     */
    private boolean refreshing = true;

    @Override
    protected int getTitleBarId() {
        return R.id.activity_my_favorite_title;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_go_to_check1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_favorite;
    }

    @Override
    protected void initTitleLeftImage() {
        initBackButton();
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        permissions = new RxPermissions(this);
        activity_my_favorite_list_rlst = (RecyclerView) findViewById(R.id.activity_my_favorite_list_rlst);
        refreshView = (SpringView) findViewById(R.id.activity_my_favorites_pringView_sw);
        refreshView.setHeader(new DefaultHeader(this));
        refreshView.setFooter(new DefaultFooter(this));
        LayoutManagers.createVerticalLayoutManager(this, activity_my_favorite_list_rlst);
        adapter = new GoToCheckListAdapter(R.layout.item_go_to_check, data, this, 100);
        activity_my_favorite_list_rlst.setAdapter(adapter);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(this));
        presenter = new CommonListPresenter(this);
        presenter.loadTaskList(true);
        refreshView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }

            @Override
            public void onLoadmore() {
                refreshing = false;
                presenter.loadTaskList(false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!requestLocationPermission(permissions, GoToCheckActivity.this)) {
                    return;
                }
                CommonListResponse response = data.get(position);
                response.setIntentTag(100);
                Intent intent = new Intent(GoToCheckActivity.this, CheckDetailedActivity.class);
                intent.putExtra("CheckDetailedActivity", response);
                startActivityForResult(intent, 2008);
            }
        });
    }

    private void refresh(boolean showLoading) {
        pageIndex = 1;
        refreshing = true;
        presenter.loadTaskList(showLoading);
    }

    /**
     * 从详情返回后重新加载：已抢的任务不再出现在列表中
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2008) {
            refresh(true);
        }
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
    public String getCurrentType() {
        return "";
    }

    @Override
    public void onListLoaded(List<CommonListResponse> list) {
        pageIndex++;
        if (refreshing) {
            data.clear();
            refreshing = false;
        }
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearOnTypeChange() {
    }

    @Override
    public void showMessage(String msg) {
        // 刷新时没有数据：清空列表，显示空视图
        if (refreshing) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoading2() {
        showLoading();
    }

    @Override
    public void hideLoading2() {
        hideLoading();
        refreshView.onFinishFreshAndLoad();
    }
}
