/*
 * Produces a Coc's message text through toCocString, and null for a null Coc.
 */
package com.dorteren.mapapi.coc.io;

import com.dorteren.mapapi.coc.data.coc.Coc;

public class CocWriter {
	public static final String TAG = "CocWriter:";
	public static String write(Coc coc) {
		if (coc == null) {
			return null;
		}

		return coc.toCocString();
	}
}
