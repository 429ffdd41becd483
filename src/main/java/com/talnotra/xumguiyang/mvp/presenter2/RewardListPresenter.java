package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.RewardListResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.RewardListApi;
import com.talnotra.xumguiyang.mvp.presenter.CashListPresenter;
import com.talnotra.xumguiyang.mvp.view.RewardListView;

import java.util.List;

/**
 * 我的奖励列表：按页和类型加载，空页交给onEmptyData
 */
public class RewardListPresenter {
    private RewardListView view;
    private RewardListApi model;

    public RewardListPresenter(RewardListView view) {
        this.view = view;
        this.model = new CashListPresenter();
    }

    public void loadRewards(boolean showLoading) {
        if (showLoading) {
            view.showLoading7();
        }
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        model.queryRewards(view.getPageIndex(), view.getPageSize(), UserSession.getUserId(), view.getCurrentType(),
                new ListCallback<RewardListResponse>() {
                    @Override
                    public void onListLoaded(String infoMsg, List<RewardListResponse> list) {
                        view.hideLoading7();
                        view.onDataLoaded(list);
                    }

                    @Override
                    public void onError(String infoMsg) {
                        view.hideLoading7();
                        view.onEmptyData();
                    }

                    @Override
                    public void onWarning(String infoMsg) {
                        view.hideLoading7();
                        view.showToast(infoMsg);
                        view.onRefreshDone();
                    }

                    @Override
                    public void onEmpty(String infoMsg) {
                        view.hideLoading7();
                        view.showToast(infoMsg);
                        view.onRefreshDone();
                    }
                });
    }
}
