package com.talnotra.xumguiyang.common;

import com.talnotra.xumguiyang.base.MyApplication;
import com.talnotra.xumguiyang.common.util.PrefsUtil;
import com.talnotra.xumguiyang.db.api.impl.UserModelDBApi;
import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;

/**
 * 登录状态，保存在PrefsUtil（SharedPreferences "app_xumguiyang"）：
 * islogin 1已登录 0未登录，id 用户id，loginname 登录账号（即请求中的username），
 * wechat 微信id，push 推送channelId，Guidance_* 引导页已显示的标记。
 */
public class UserSession {
    /**
     * 请求头Authorization的值，每次请求前由presenter设置
     */
    private static String authorization = "";

    public static void saveLoginInfo(LoginResponse response) {
        PrefsUtil.putInt("id", response.getId());
        PrefsUtil.putString("loginname", response.getLoginname());
        PrefsUtil.putInt("islogin", 1);
        // the older screens (activity/*) read the logged-in user from their own table
        new UserModelDBApi(MyApplication.a()).add(new UserModel((long) response.getId(), response.getLoginname(), null,
                response.getEmail(), response.getLoginname(), response.getSex() == 0, response.getAddress(),
                response.getNickname(), response.getNickname(), response.getPhoto(), response.getIntegral(), 0, null));
    }

    public static boolean isLogin() {
        return PrefsUtil.getInt2("islogin", 0) == 1;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static int getUserId() {
        return PrefsUtil.getInt2("id", 0);
    }

    public static String getLoginName() {
        return PrefsUtil.getString2("loginname", "");
    }

    /**
     * 接口中以username发送的登录账号
     */
    public static String getToken() {
        return getLoginName();
    }

    public static String getWeChatId() {
        return PrefsUtil.getString2("wechat", "");
    }

    /**
     * 推送的channelId（PushReceiver保存），登录时作为channelid上传
     */
    public static String getDeviceId() {
        return PrefsUtil.getString2("push", "");
    }

    public static String getAuthorization() {
        return authorization;
    }

    public static void setAuthorization(String value) {
        authorization = value;
    }

    public static void clearAuthorization() {
        authorization = "";
    }

    /**
     * 引导页只对已登录用户显示
     */
    public static boolean isGuidanceEnabled() {
        return isLogin();
    }

    /**
     * 引导页还未显示过（GuideHelper显示后写入非0值）
     */
    public static boolean needsGuidance(String key) {
        return PrefsUtil.getInt2(key, 0) == 0;
    }

    public static boolean isGuidanceShown(String key) {
        return needsGuidance(key);
    }

    public static boolean hasFlag(String key) {
        return needsGuidance(key);
    }

    public static boolean shouldShowGuide(String key) {
        return needsGuidance(key);
    }

    public static boolean isFirstTime(String key) {
        return needsGuidance(key);
    }
}
