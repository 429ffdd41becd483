/*
 * Declares a message query by numeric user id, answered with one MyMessageResponse.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.MyMessageResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

public interface MessageApi {

    void queryMessages(int userId, DataCallback<MyMessageResponse> callback);
}
