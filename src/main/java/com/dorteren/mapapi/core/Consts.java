/*
 * Shared constants for the coc text format (charset, prefix, separators, default version,
 * service-center limit), plus two date formatters.
 */
package com.dorteren.mapapi.core;

import java.text.SimpleDateFormat;

public class Consts {
	// 编码格式
	public static final String COC_ENCODING = "GB2312";
	public static final String COC_PREFIX = "coc";
	public static final String COC_SPLITER = ":";
	public static final String COC_SERVICE_CENTER_SPLITTER = ",";
	public static final String COC_DEFAULT_VERSION = "00";
	public static final int MAX_SERVICE_CENTER = 15;
	/**
	 * SimpleDateFormat keeps mutable state, so these shared formatters must not be used by several
	 * threads at once.
	 */
	public static final SimpleDateFormat yy_MM_dd_HH_mm_ss = new SimpleDateFormat(
			"yy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat(
			"yyyyMMddHHmmss");
}
