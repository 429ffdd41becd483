/*
 * Builds the FileProvider authority by appending ".provider" to the running app's package name.
 */
package com.talnotra.xumguiyang.common.util;

import android.content.Context;

/**
 * 获取FileProvider的authority
 */
public class FileProviderUtil {
    public static String getFileProviderAuthority(Context mContext) {
        String name = mContext.getPackageName() + ".provider";
        return name;
    }
}
