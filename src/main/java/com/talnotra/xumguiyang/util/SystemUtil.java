package com.talnotra.xumguiyang.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 系统信息：应用版本、当前时间、SDK 版本
 */
public class SystemUtil {

	/**
	 * 应用的 versionName，取不到时为 null
	 */
	public static String getApkVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 当前时间（秒）
	 */
	public static long getCurTime() {
		return System.currentTimeMillis() / 1000;
	}

	public static int getSdkLevel() {
		return Build.VERSION.SDK_INT;
	}
}
