/*
 * Declares fetching a problem list and submitting one answer, whose result arrives as a
 * CheackReceiveResponse.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.callback.ListCallback;
import com.talnotra.xumguiyang.mvp.bean.CheackReceiveResponse;
import com.talnotra.xumguiyang.mvp.bean.ProblemListRespone;

public interface ProblemApi {
    void getProblems(ListCallback<ProblemListRespone> callback);

    /**
     * All five answer fields, including the ids, are strings here.
     */
    void submitProblemAnswer(String problem, String chartDetailId, String userId, String answer, String answerId, DataCallback<CheackReceiveResponse> callback);
}
