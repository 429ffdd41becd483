/*
 * Declares three login paths keyed by an openId: by account, by telephone, and with extra user
 * details.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.LoginWXInforResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

/**
 * 微信授权登录
 */
public interface WeChatLoginApi {

    void loginByAccount(String userAccount, String userPassword, String remark, int type,
                        String openId, String avatar, DataCallback<LoginResponse> callback);

    /**
     * Only this one answers with LoginWXInforResponse; the other two yield LoginResponse.
     */
    void loginByWeChat(String openId, String telephone, DataCallback<LoginWXInforResponse> callback);

    /**
     * Carries telephone and phone as separate strings.
     */
    void loginWithCode(String openId, String telephone, String phone, String linestExam,
                       int domId, String style, int userId, String userAccount, DataCallback<LoginResponse> callback);
}
