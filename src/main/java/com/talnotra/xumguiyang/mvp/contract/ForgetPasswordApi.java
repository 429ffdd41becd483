/*
 * Declares two password-reset operations on top of BaseAccountApi, both answered with a
 * ForgetPasswordResponse through a DataCallback.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.ForgetPasswordResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.presenter.contract.base.BaseAccountApi;

/**
 * 重置密码
 */
public interface ForgetPasswordApi extends BaseAccountApi {

    /**
     * Takes the new password twice, as loginPwd1 and loginPwd2, together with the login name and
     * user id.
     */
    void forgetPassword(String loginName, String loginPwd1, String loginPwd2,
                        String userId, DataCallback<ForgetPasswordResponse> callback);

    void resetPassword(String userId, String userAccount, String userPassword,
                       String userPhone, DataCallback<ForgetPasswordResponse> callback);
}
