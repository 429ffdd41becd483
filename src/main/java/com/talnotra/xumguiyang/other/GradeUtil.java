/*
 * Small static converters that turn a numeric score, an int flag, a pair of status codes or a
 * numeric grade string into display text or a reduced code; they share no state and need no call
 * order.
 */
package com.talnotra.xumguiyang.other;

public class GradeUtil {
    /**
     * The cast truncates toward zero before concatenation, so 4.9 gives "4" and -2.7 gives "-2";
     * NaN gives "0" and values outside the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
     */
    public static String formatScore(double grade){
        return  (int)grade +"";
    }

    /**
     * Starts from "true" and changes it only for state 1, so 0, 2, -1 and every other value return
     * "true".
     */
    public static String boolText(int state) {

        String s = "true";
        if (state == 0) {
            s = "true";

        } else if (state == 1) {
            s = "flase";
        }
        return s;

    }

    /**
     * Only violation_type 1 reads status: statuses 2 and 4 give the same text, and statuses
     * outside 0 to 4 give the empty string, as does any violation_type other than 0, 1 or 2.
     */
    public static String getStatusText(int status, int violation_type) {
        String text = "";

        switch (violation_type) {

            case 1:
                if (status == 0) {
                    text = "审核中";
                } else if (status == 1) {
                    text = "审核通过";
                } else if (status == 2) {
                    text = "审不通过";
                } else if (status == 3) {
                    text = "已完成";
                } else if (status == 4) {
                    text = "审不通过";
                }
                break;
            case 2:
                text = "已过期";
                break;
            case 0:
                text = "未完成—点击完成";
                break;

            default:
                break;
        }

        return text;
    }

    /**
     * The grade is a number as text: maps 3 to 1, 4 and 5 to 2, and everything else, including 1,
     * 2, 0 and negative values, to 0.
     */
    public static int parseGrade(String level) {
        int type;
        switch (Integer.parseInt(level)) {
            case 3:
                type = 1;
                break;
            case 4:
            case 5:
                type = 2;
                break;
            case 1:
            default:
                type = 0;
                break;

        }
        return type;
    }
}
