/*
 * Holds app-wide static values: a settable server address and a fixed constant.
 */
package com.qualelin.search.content;

public class Content {
	// 服务器地址
	public static String serverAddress;
	// 经纬度
	public static final double RADIAN = 111000;
}
