/*
 * Declares two lookups by numeric user id and one synchronous int login-state read.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.MyAccountResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

/**
 * 获取账号信息
 */
public interface UserAccountApi {

    void queryLogin(int userId, DataCallback<LoginResponse> callback);

    /**
     * Same id input as the lookup above, answered with MyAccountResponse instead.
     */
    void queryAccount(int userId, DataCallback<MyAccountResponse> callback);

    /**
     * 获取账户登录状态
     */
    int getLoginState();
}
