/*
 * Declares one status check by numeric user id, answered with a CheackUserUserStatus object.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.CheackUserUserStatus;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

/**
 * 检测用户状态
 */
public interface UserStatusApi {

    void checkUserStatus(int userId, DataCallback<CheackUserUserStatus> callback);
}
