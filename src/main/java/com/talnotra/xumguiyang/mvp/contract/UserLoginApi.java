/*
 * Declares one lookup by numeric user id, answered with a LoginResponse through a DataCallback.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

/**
 * 获取登录信息
 */
public interface UserLoginApi  {

    void getLoginInfo(int userId, DataCallback<LoginResponse> callback);
}
