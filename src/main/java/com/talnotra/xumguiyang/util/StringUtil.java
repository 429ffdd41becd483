package com.talnotra.xumguiyang.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具：多个文件地址在一个字段中以“|”隔开（与后台的格式相同）
 */
public class StringUtil {
	private static final String SEPARATOR = "|";

	/**
	 * null 显示为空串
	 */
	public static String stringIsNull(String str) {
		return str == null ? "" : str;
	}

	/**
	 * "a|b" -> [a, b]；null 或空串得到空列表，空项略去
	 */
	public static ArrayList<String> transformStringToList(String str) {
		ArrayList<String> list = new ArrayList<String>();
		if (str != null) {
			for (String item : str.split("\\" + SEPARATOR)) {
				if (item.length() > 0) {
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * [a, b] -> "a|b"；null 得到空串
	 */
	public static String transformListToString(List<String> list) {
		StringBuilder builder = new StringBuilder();
		if (list != null) {
			for (String item : list) {
				if (builder.length() > 0) {
					builder.append(SEPARATOR);
				}
				builder.append(item);
			}
		}
		return builder.toString();
	}
}
