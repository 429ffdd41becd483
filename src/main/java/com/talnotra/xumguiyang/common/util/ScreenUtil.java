package com.talnotra.xumguiyang.common.util;

import android.content.Context;

/**
 * dp与px转换
 */
public class ScreenUtil {
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(Context context, int dp) {
        return dipToPx(context, dp);
    }
}
