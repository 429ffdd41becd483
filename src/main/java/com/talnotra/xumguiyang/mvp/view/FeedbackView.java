/*
 * Feedback screen: supplies the typed content and contact, shows a FeedbackResponse list (refresh
 * or append per isRefresh), and clears or refreshes it.
 */
package com.talnotra.xumguiyang.mvp.view;

import com.talnotra.xumguiyang.mvp.bean.FeedbackResponse;

import java.util.List;

public interface FeedbackView extends BaseView {

    void showFeedbackList(List<FeedbackResponse> data, boolean isRefresh);

    String getFeedbackContent();

    void clearFeedback();

    void refreshFeedback();

    String getFeedbackContact();
}
