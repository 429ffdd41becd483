/*
 * Wraps one private SharedPreferences file named "app_xumguiyang", opened through the Context
 * returned by MyApplication.a(). Each put method gets a fresh editor, writes one value and commits
 * it. Each get method reads that value back, with the caller's default used when the key is
 * missing. Writes and reads must use the same key and type.
 */
package com.talnotra.xumguiyang.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnotra.xumguiyang.base.MyApplication;

/**
 * 简化SharedPreferences
 */
public class PrefsUtil {

    public static void putInt(String key, int value) {
        SharedPreferences.Editor edit = getEditor("app_xumguiyang");
        edit.putInt(key, value);
        // commit writes to disk on the calling thread before returning. Its success flag is
        // ignored.
        edit.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = getEditor("app_xumguiyang");
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor edit = getEditor("app_xumguiyang");
        edit.putString(key, value);
        edit.commit();
    }

    public static void putFloat(String key, float value) {
        SharedPreferences.Editor edit = getEditor("app_xumguiyang");
        edit.putFloat(key, value);
        edit.commit();
    }

    public static int getInt2(String key, int value) {
        SharedPreferences sp = getPreferences("app_xumguiyang");
        // The default is returned only when the key is absent. A key stored under another type
        // makes SharedPreferences throw ClassCastException.
        int v = sp.getInt(key, value);
        return v;
    }

    public static boolean getBoolean2(String key, boolean value) {
        SharedPreferences sp = getPreferences("app_xumguiyang");
        boolean v = sp.getBoolean(key, value);
        return v;
    }

    public static String getString2(String key, String value) {
        SharedPreferences sp = getPreferences("app_xumguiyang");
        String v = sp.getString(key, value);
        return v;
    }

    private static SharedPreferences.Editor getEditor(String prefsName) {
        return getPreferences(prefsName).edit();
    }

    private static SharedPreferences getPreferences(String prefsName) {
        // Every call here opens the same file name, so all accessors share one store.
        return MyApplication.a().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
