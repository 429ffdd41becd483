package com.talnotra.xumguiyang.util;

import com.talnotra.xumguiyang.common.util.PhoneValidator;

/**
 * 输入校验
 */
public class CheckValidUtil {

	public static boolean isValidPhoneNum(String phone) {
		return PhoneValidator.isPhoneNumber(phone);
	}
}
