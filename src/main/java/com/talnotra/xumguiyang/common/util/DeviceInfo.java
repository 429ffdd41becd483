package com.talnotra.xumguiyang.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.talnotra.xumguiyang.base.MyApplication;

/**
 * 设备信息
 */
public class DeviceInfo {
    /**
     * 设备IMEI，无权限或无法读取时为""
     */
    public static String getImei() {
        TelephonyManager manager = (TelephonyManager) MyApplication.a().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
