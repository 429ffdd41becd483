package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.CommonListApi;
import com.talnotra.xumguiyang.mvp.contract.CommonListByIdApi;
import com.talnotra.xumguiyang.mvp.presenter.ProCheckListPresenter;
import com.talnotra.xumguiyang.mvp.presenter.TaskListPresenter;
import com.talnotra.xumguiyang.mvp.view.CheckListView;

import java.util.List;

/**
 * 核实列表：我的核实（按类型过滤、分页）和待抢的核实任务
 */
public class CommonListPresenter {
    private CheckListView view;
    private CommonListApi model;
    private CommonListByIdApi taskModel;

    public CommonListPresenter(CheckListView view) {
        this.view = view;
        this.model = new ProCheckListPresenter();
        this.taskModel = new TaskListPresenter();
    }

    /**
     * 我的核实：当前页、类型（ismake，空为全部）
     */
    public void loadList(boolean showLoading) {
        view.clearOnTypeChange();
        if (showLoading) {
            view.showLoading2();
        }
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.queryCommonList(UserSession.getUserId(), view.getPageSize(), view.getPageIndex(), view.getCurrentType(), callback);
    }

    /**
     * 待抢的任务：第pageIndex页的起止序号
     */
    public void loadTaskList(boolean showLoading) {
        if (showLoading) {
            view.showLoading2();
        }
        int size = view.getPageSize();
        taskModel.queryList((view.getPageIndex() - 1) * size, view.getPageIndex() * size, callback);
    }

    private ListCallback<CommonListResponse> callback = new ListCallback<CommonListResponse>() {
        @Override
        public void onListLoaded(String desc, List<CommonListResponse> data) {
            view.hideLoading2();
            view.onListLoaded(data);
        }

        @Override
        public void onWarning(String desc) {
            view.hideLoading2();
            view.showMessage(desc);
        }

        @Override
        public void onError(String desc) {
            onWarning(desc);
        }

        @Override
        public void onEmpty(String desc) {
            onWarning(desc);
        }
    };
}
