package com.qualelin.search.content;

import java.io.UnsupportedEncodingException;

public class StringUtil {

	/** GB2312 area-position codes where the level-1 characters of each initial begin. */
	private static final int[] LETTER_CODES = { 1601, 1637, 1833, 2078, 2274,
			2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858,
			4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	/**
	 * Replaces each Chinese character with the upper-case initial of its pinyin, found from its
	 * GB2312 code; other characters stay as they are.
	 */
	public static String getFirstLetter(String str) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			byte[] bytes = String.valueOf(ch).getBytes("GB2312");
			if (ch < 128 || bytes.length < 2) {
				sb.append(ch);
				continue;
			}
			int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
			char letter = ch;
			for (int k = 0; k < LETTERS.length(); k++) {
				if (code >= LETTER_CODES[k] && code < LETTER_CODES[k + 1]) {
					letter = LETTERS.charAt(k);
					break;
				}
			}
			sb.append(letter);
		}
		return sb.toString();
	}
}
