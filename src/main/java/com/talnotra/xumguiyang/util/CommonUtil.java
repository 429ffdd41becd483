package com.talnotra.xumguiyang.util;

import android.content.Context;

import com.talnotra.xumguiyang.common.util.ScreenUtil;

import java.util.Random;

/**
 * 尺寸换算与随机数
 */
public class CommonUtil {
	private static final Random RANDOM = new Random();

	public static int dip2px(Context context, float dip) {
		return ScreenUtil.dipToPx(context, dip);
	}

	/**
	 * 0~9999 的随机数，用于文件名去重
	 */
	public static int getRandom() {
		return RANDOM.nextInt(10000);
	}
}
