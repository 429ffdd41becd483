package com.talnotra.xumguiyang.mvp.contract.base;

import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

/**
 * 用户 id 之外再带两个参数的请求
 */
public interface ExtendedRequestApi extends IdRequestApi {

    /**
     * @param userId   用户 id
     * @param param1   第一个参数
     * @param param2   第二个参数
     * @param callback callback
     */
    void requestDataWithParams(int userId, String param1, String param2, DataCallback<BaseResponseData> callback);
}
