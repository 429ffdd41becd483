/*
 * Declares two feedback operations: sending one feedback entry and fetching feedback entries as a
 * list.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.FeedbackResponse;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

/**
 * 意见反馈
 */
public interface FeedbackApi {

    void submitFeedback(int userId, String type, int suggestStatus, int suggestType, String suggestContent, int suggestRank, DataCallback<BaseResponseData> callback);

    /**
     * Takes no user or paging argument, so any filtering is left to the implementation.
     */
    void getFeedbackList(ListCallback<FeedbackResponse> callback);
}
