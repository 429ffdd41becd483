package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.RecordSubmitApi;
import com.talnotra.xumguiyang.mvp.presenter.SimpleFeedbackPresenter;
import com.talnotra.xumguiyang.mvp.view.SubmitFeedbackView;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

/**
 * 意见与建议的提交
 */
public class SubmitFeedbackPresenter {
    private SubmitFeedbackView view;
    private RecordSubmitApi model;

    public SubmitFeedbackPresenter(SubmitFeedbackView view) {
        this.view = view;
        this.model = new SimpleFeedbackPresenter();
    }

    /**
     * 内容为空时提示getTitleText()；成功后setTitleText()
     */
    public void submitFeedback(String opinion) {
        if (opinion == null || opinion.trim().length() == 0) {
            view.showToast(view.getTitleText());
            return;
        }
        view.showLoading();
        // Sent as userid, title, content, areacode.
        model.submitRecord(UserSession.getUserId() + "", "", opinion, "", new DataCallback<BaseResponseData>() {
            @Override
            public void onDataLoaded(String message, BaseResponseData data) {
                view.hideLoading();
                view.showToast(message);
                view.setTitleText();
            }

            @Override
            public void onWarning(String message) {
                view.hideLoading();
                view.showToast(message);
            }

            @Override
            public void onError(String message) {
                view.hideLoading();
                view.showToast(message);
            }
        });
    }
}
