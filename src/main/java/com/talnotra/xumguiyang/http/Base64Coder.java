package com.talnotra.xumguiyang.http;

import android.util.Base64;

import com.talnotra.xumguiyang.common.util.Base64Util;

/**
 * Base64 编解码（不换行）
 */
public class Base64Coder {

	public static String encodeString(String str) {
		return Base64Util.encode(str);
	}

	public static char[] encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
	}

	public static byte[] decode(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
