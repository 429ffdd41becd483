package com.talnotra.xumguiyang.common.util;

import com.talnotra.xumguiyang.util.DateFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化，沿用util/DateFormatUtil的格式
 */
public class DateUtil {

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(Date date) {
        return DateFormatUtil.dateToStr(date);
    }

    /**
     * 毫秒值转yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(long time) {
        return DateFormatUtil.getDateFromLongTimeWithTime(time);
    }

    /**
     * 毫秒值转yyyy-MM-dd
     */
    public static String formatTimestamp(long time) {
        return DateFormatUtil.getDateTimeFromLongTime(time);
    }

    /**
     * 毫秒值转HH:mm
     */
    public static String formatHourMinute(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    /**
     * 秒数转hh:mm:ss
     */
    public static String formatDuration(int seconds) {
        return DateFormatUtil.getTime(seconds);
    }
}
