package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.base.ExtendedRequestApi;

/**
 * 修改、绑定手机前发送验证码（模板 1）
 */
public interface ValidateBindingApi extends ExtendedRequestApi {

    /**
     * 修改、绑定手机前发送验证码（模板 1）
     *
     * @param telephone 手机号
     * @param type      请求的类型
     * @param callback  callback
     */
    void validateCode(String telephone, int type, DataCallback callback);

    /**
     * 校验验证码
     *
     * @param telephone 手机号
     * @param callback  callback
     */
    void checkCode(String telephone,  DataCallback<ValidateResponse> callback);

    /**
     * 修改、绑定手机前发送验证码（模板 2）
     *
     * @param telephone 手机号
     * @param switchCmd 发送密令
     * @param type      请求类型
     * @param msgcode   模板编码
     * @param callback  callback
     */
    void validateWithInfo(String telephone,  String switchCmd, int type, String msgcode, DataCallback callback);
}
