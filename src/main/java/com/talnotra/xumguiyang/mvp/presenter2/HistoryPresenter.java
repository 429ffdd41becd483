package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.common.util.DeviceInfo;
import com.talnotra.xumguiyang.mvp.bean.HistoryJoinRespone;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.HistoryJoinApi;
import com.talnotra.xumguiyang.mvp.presenter.HistoryJoinPresenter;
import com.talnotra.xumguiyang.mvp.view.HistoryJoinView;

import java.util.List;

/**
 * 历史打分：第getPageIndex()页，每页getPageSize()条
 */
public class HistoryPresenter {
    private HistoryJoinView view;
    private HistoryJoinApi model;

    public HistoryPresenter(HistoryJoinView view) {
        this.view = view;
        this.model = new HistoryJoinPresenter();
    }

    public void loadHistory(final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        model.queryHistoryJoin(UserSession.getUserId() + "", DeviceInfo.getImei(), view.getPageIndex(), view.getPageSize(),
                new ListCallback<HistoryJoinRespone>() {
                    @Override
                    public void onListLoaded(String message, List<HistoryJoinRespone> data) {
                        loaded(showLoading);
                        view.showHistory(data);
                    }

                    @Override
                    public void onWarning(String message) {
                        failed(showLoading, message);
                    }

                    @Override
                    public void onError(String message) {
                        failed(showLoading, message);
                    }

                    @Override
                    public void onEmpty(String message) {
                        failed(showLoading, message);
                    }
                });
    }

    private void loaded(boolean showLoading) {
        if (showLoading) {
            view.hideLoading();
        }
    }

    private void failed(boolean showLoading, String message) {
        loaded(showLoading);
        view.showToast(message);
        view.onLoadFailed();
    }
}
