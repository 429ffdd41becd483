package com.talnotra.xumguiyang.mvp.contract;

import com.talnotra.xumguiyang.mvp.bean.CheckBindringResponse;
import com.talnotra.xumguiyang.mvp.callback.DataCallback;
import com.talnotra.xumguiyang.mvp.contract.base.ExtendedRequestApi;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

/**
 * 银行卡和收款方式相关
 */
public interface BindingApi extends ExtendedRequestApi {

    /**
     * 验证绑定或解绑
     */
    void checkBinding(int bankId, int telephone, String userId, DataCallback<CheckBindringResponse> callback);

    /**
     * 根据 type 绑定或解绑
     *
     * @param bankId        银行卡 id
     * @param userId        用户 id
     * @param type          请求的类型
     * @param callback      callback
     */
    void checkBindingByType(int bankId, String userId, int type, DataCallback<CheckBindringResponse> callback);

    /**
     * 删除银行卡或者第三方
     *
     * @param bankId        银行卡 id
     * @param type          传递的类型
     * @param callback      callback
     */
    void deleteBinding(int bankId, int type, DataCallback<BaseResponseData> callback);

    /**
     * 解绑
     *
     * @param bankId        银行卡 id
     * @param type          传递的类型
     * @param callback      callback
     */
    void unbind(int bankId, int type, DataCallback<BaseResponseData> callback);
}
