package com.talnotra.xumguiyang.mvp.contract.base;

import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

/**
 * 只带用户 id 的请求
 */
public interface IdRequestApi {

    /**
     * @param userId   用户 id
     * @param callback callback
     */
    void requestData(int userId, DataCallback<BaseResponseData> callback);
}
