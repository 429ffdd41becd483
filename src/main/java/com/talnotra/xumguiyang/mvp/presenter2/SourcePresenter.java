package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.SoueceResponse;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.SourceApi;
import com.talnotra.xumguiyang.mvp.view.SourceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录：按页加载，空页也交给onRecordsLoaded
 */
public class SourcePresenter {
    private SourceView view;
    private SourceApi model;

    public SourcePresenter(SourceView view) {
        this.view = view;
        this.model = new com.talnotra.xumguiyang.mvp.presenter.SourcePresenter();
    }

    public void loadSources(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        UserSession.setAuthorization(UserSession.getUserId() + ":" + UserSession.getToken());
        // sent as userid, pageszie and currentpage
        model.getSources(String.valueOf(UserSession.getUserId()), String.valueOf(view.getPageSize()),
                String.valueOf(view.getPage()), new ListCallback<SoueceResponse>() {
                    @Override
                    public void onListLoaded(String infoMsg, List<SoueceResponse> list) {
                        view.hideLoading();
                        view.onRecordsLoaded(list);
                    }

                    @Override
                    public void onError(String infoMsg) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        view.onRecordsLoaded(new ArrayList<SoueceResponse>());
                    }

                    @Override
                    public void onWarning(String infoMsg) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        view.onLoadFailed();
                    }

                    @Override
                    public void onEmpty(String infoMsg) {
                        view.hideLoading();
                        view.showToast(infoMsg);
                        view.onLoadFailed();
                    }
                });
    }
}
