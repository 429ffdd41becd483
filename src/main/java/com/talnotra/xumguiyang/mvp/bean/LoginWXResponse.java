package com.talnotra.xumguiyang.mvp.bean;

import java.io.Serializable;

/**
 * 微信 oauth2/access_token 的回答。
 */
public class LoginWXResponse implements Serializable {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
