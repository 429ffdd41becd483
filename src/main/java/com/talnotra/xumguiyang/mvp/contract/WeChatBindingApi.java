/*
 * Declares three binding calls answered with BindingWeChatResponse, plus one unbind.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.BindingWeChatResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

public interface WeChatBindingApi {

    void updateWeChatBinding(int userId, String openId, String unionId, DataCallback<BindingWeChatResponse> callback);

    void bindWeChatAccount(int userId, String openId, String nickname,
                           DataCallback<BindingWeChatResponse> callback);

    void bindWeChat(int userId, DataCallback<BindingWeChatResponse> callback);

    /**
     * Unlike the other three, user id is a String and the callback is a raw DataCallback.
     */
    void unbindWeChat(String userId, int wxMake, DataCallback callback);
}
