/*
 * Declares one lookup taking chart and user id strings, answered with a ReceiveResultsResponse.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.ReceiveResultsResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

public interface ReceiveApi {
    void getReceiveResults(String chartId,String userId, DataCallback<ReceiveResultsResponse> callback);
}
