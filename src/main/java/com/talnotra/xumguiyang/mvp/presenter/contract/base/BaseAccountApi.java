package com.talnotra.xumguiyang.mvp.presenter.contract.base;

import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;

/**
 * 账号相关的请求都要先获取验证码
 */
public interface BaseAccountApi {

    /**
     * 获取验证码
     *
     * @param telephone 手机号
     * @param callback  callback
     */
    void requestValidateCode(String telephone, DataCallback<ValidateResponse> callback);
}
