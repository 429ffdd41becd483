package com.dorteren.mapapi.coc.exception;

/**
 * COC相关提示
 *
 */
public class CocTips {
	/**
	 * COC notice 接受您的位置请求。
	 */
	public static final String TIP_ACCEPT = "接受您的位置请求。";
	/**
	 * COC notice 拒绝您的位置请求。
	 */
	public static final String TIP_REFUSE = "拒绝您的位置请求。";
}
