package com.talnotra.xumguiyang.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.talnotra.xumguiyang.base.MyApplication;

/**
 * 应用信息
 */
public class AppInfo {

    public static String getPackageName2() {
        return MyApplication.a().getPackageName();
    }

    public static String getVersionName() {
        try {
            return MyApplication.a().getPackageManager().getPackageInfo(getPackageName2(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 微信请求的transaction，用于匹配返回结果
     */
    public static String buildTransaction() {
        return String.valueOf(System.currentTimeMillis());
    }
}
