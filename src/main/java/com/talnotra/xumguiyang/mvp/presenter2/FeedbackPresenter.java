package com.talnotra.xumguiyang.mvp.presenter2;

import com.talnotra.xumguiyang.common.UserSession;
import com.talnotra.xumguiyang.mvp.bean.FeedbackResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.contract.FeedbackApi;
import com.talnotra.xumguiyang.mvp.view.FeedbackView;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import java.util.List;

/**
 * 评价：区域列表和满意度提交
 */
public class FeedbackPresenter {
    private FeedbackView view;
    private FeedbackApi model;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
        this.model = new com.talnotra.xumguiyang.mvp.presenter.FeedbackPresenter();
    }

    /**
     * 区域列表；openSelection原样交给showFeedbackList。没有区域时显示空页面
     */
    public void loadFeedbacks(final boolean openSelection) {
        view.showLoading();
        model.getFeedbackList(new ListCallback<FeedbackResponse>() {
            @Override
            public void onListLoaded(String message, List<FeedbackResponse> data) {
                view.hideLoading();
                view.showFeedbackList(data, openSelection);
            }

            @Override
            public void onWarning(String message) {
                failed(message);
            }

            @Override
            public void onError(String message) {
                failed(message);
            }

            @Override
            public void onEmpty(String message) {
                failed(message);
            }
        });
    }

    private void failed(String message) {
        view.hideLoading();
        view.showToast(message);
        view.refreshFeedback();
    }

    /**
     * 不满意时必须填写原因（提示getFeedbackContact()）；成功后clearFeedback()
     */
    public void submitFeedback(boolean satisfied, String opinion, String unsatisfied, int area, int way) {
        if (!satisfied && unsatisfied.trim().length() == 0) {
            view.showToast(view.getFeedbackContact());
            return;
        }
        view.showLoading();
        // FeedbackApi's model sends (userid, satisfaction, condition, area, way, opinion) from
        // (userId, condition, area, way, opinion, satisfaction).
        model.submitFeedback(UserSession.getUserId(), satisfied ? "" : unsatisfied, area, way, opinion, satisfied ? 1 : 0,
                new DataCallback<BaseResponseData>() {
                    @Override
                    public void onDataLoaded(String message, BaseResponseData data) {
                        view.hideLoading();
                        view.showToast(message);
                        view.clearFeedback();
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
