/*
 * Declares a phone validation and a code send; the send reports only a BaseResponseData.
 */
package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

public interface ValidateApi {

    /**
     * Same signature as validate in RegisterApi.
     */
    void validate(String telephone, DataCallback<ValidateResponse> callback);

    void sendCode(String telephone, int type, String switchCmd, String smsContentcmd, DataCallback<BaseResponseData> callback);

}
