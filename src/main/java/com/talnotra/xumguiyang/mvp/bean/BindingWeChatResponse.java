package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

/**
 * 微信绑定状态和绑定码。
 */
public class BindingWeChatResponse extends BaseResponse<BindingWeChatResponse> {
    private int type;    // 绑定状态
    private String code;    // 绑定微信用的随机码

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
