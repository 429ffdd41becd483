package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.ChangePasswordResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

/**
 * 用户密码更改
 */
public interface PasswordChangeApi {

    /**
     * 通过短信验证码
     *
     * @param userId       用户 id
     * @param telephone    手机号
     * @param userPassword 密码
     * @param msgCode      通过短信验证码
     * @param callback     callback
     */
    void changePasswordWithSms(int userId, String telephone, String userPassword, String msgCode, DataCallback<ChangePasswordResponse> callback);

    /**
     * 通过旧密码
     *
     * @param userId       用户 id
     * @param telephone    手机号
     * @param userPassword 密码
     * @param pwdOld       旧密码
     * @param callback     callback
     */
    void changePasswordByOld(int userId, String telephone, String userPassword, String pwdOld, DataCallback<ChangePasswordResponse> callback);
}
