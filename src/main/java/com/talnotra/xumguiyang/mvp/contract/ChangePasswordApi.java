/*
 * Declares a password change by numeric user id from an old to a new password, answered through a
 * DataCallback.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.ChangePasswordResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

/**
 * 修改密码
 */
public interface ChangePasswordApi {

    void changePassword(int userId, String oldPassword, String newPassword, DataCallback<ChangePasswordResponse> callback);
}
