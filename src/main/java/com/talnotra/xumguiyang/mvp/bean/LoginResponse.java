package com.talnotra.xumguiyang.mvp.bean;

import com.talnotra.xumguiyang.net.response.BaseResponse;

/**
 * 用户信息：登录、注册、微信登录、获取和修改用户信息都返回它，returnObj 是同一结构的用户。
 */
public class LoginResponse extends BaseResponse<LoginResponse> {
    private int id;
    private String loginname;    // 登录账号（手机号）
    private String nickname;
    private String photo;    // 头像地址
    private int sex;    // 0 男，其他 女
    private int integral;    // 积分
    private String address;
    private String email;
    private String unionid;    // 微信 unionid

    public int getId() {
        return id;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public int getIntegral() {
        return integral;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getUnionid() {
        return unionid;
    }
}
