package com.talnotra.xumguiyang.mvp.bean;

/**
 * 微信 userinfo 的回答：mobile/wechat_Register 要的四项。
 */
public class LoginWXInforResponse {
    private String unionid;
    private String nickname;
    private String sex;    // 1 男，2 女
    private String headimgurl;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
