package com.talnotra.xumguiyang.common.util;

/**
 * 手机号码校验：1开头的11位数字
 */
public class PhoneValidator {
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
