package com.talnotra.xumguiyang.common.util;

import android.util.Base64;

/**
 * Base64编码
 */
public class Base64Util {
    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }
}
