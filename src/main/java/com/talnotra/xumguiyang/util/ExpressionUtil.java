package com.talnotra.xumguiyang.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.PhoneValidator;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则相关：手机号、数字，以及把文字中的表情代码（f000...）换成同名 drawable
 */
public class ExpressionUtil {

	public static boolean isValidPhoneNum(String phone) {
		return PhoneValidator.isPhoneNumber(phone);
	}

	/**
	 * 整数或小数，如 "100"、"10.5"
	 */
	public static boolean isNumber(String str) {
		return str != null && str.matches("\\d+(\\.\\d+)?");
	}

	/**
	 * 文字中匹配 zhengze 的每段（表情代码）显示为 R.drawable 中同名的图片；没有该图片的代码保持文字
	 */
	public static SpannableString getExpressionString(Context context, String str, String zhengze) {
		SpannableString spannableString = new SpannableString(str == null ? "" : str);
		Matcher matcher = Pattern.compile(zhengze).matcher(spannableString);
		while (matcher.find()) {
			int resId;
			try {
				Field field = R.drawable.class.getDeclaredField(matcher.group());
				resId = Integer.parseInt(field.get(null).toString());
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				continue;
			}
			spannableString.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
