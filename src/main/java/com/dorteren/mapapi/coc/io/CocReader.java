/*
 * Splits a message into colon-separated fields, returning null for null or empty input.
 */
package com.dorteren.mapapi.coc.io;

public class CocReader {
	public static String[] parse(String sms) {
		if (sms == null || sms.equals("")) {
			return null;
		}

		// String.split drops trailing empty fields, so "a:b::" gives two fields, which lowers the
		// count the handlers check.
		return sms.split(":");
	}
}
