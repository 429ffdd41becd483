/*
 * Appends timestamped entries to log.txt under a fixed external-storage directory. Both store
 * methods do the same: call ExternalStorageUtil.genSavePath, prefix the message with the date and
 * time from DateFormatUtil separated by single spaces, and append it using the platform default
 * charset; any exception is printed and dropped.
 */
package com.talnotra.xumguiyang.util;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class LogFileStore {
	
	public static int signlogCount = 0;
	// Log file path
	public static final String EXTERNAL_LOG_STORE_DIR = "/sdcard/talnotra/Log/";
	
	public static final String LOG_TAG_SIGNIN = "signin";		// Sign in info
	public static final String LOG_TAG_VISITPLAN = "visitplan";	// Visit plan info
	
	public static void storeLog(String logStr) {
		if (logStr == null) return;	
		try {
			ExternalStorageUtil.getInstance().genSavePath();
			// The true flag appends, keeping earlier entries; nothing is written after logStr, so
			// any line break has to come from the caller.
			FileOutputStream fos = new FileOutputStream(EXTERNAL_LOG_STORE_DIR+"log.txt", true);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write(DateFormatUtil.getCurrentSystemDate()+" "+DateFormatUtil.getCurrentSystemTime(true)+" "+logStr);
			// Closing flushes the buffered text to the file and closes the streams beneath it;
			// without it the entry could stay in the buffer.
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void storeLogLocation(String logStr) {
		if (logStr == null) return;	
		try {
			ExternalStorageUtil.getInstance().genSavePath();
			FileOutputStream fos = new FileOutputStream(EXTERNAL_LOG_STORE_DIR+"log.txt", true);
			OutputStreamWriter osw = new OutputStreamWriter(fos);
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write(DateFormatUtil.getCurrentSystemDate()+" "+DateFormatUtil.getCurrentSystemTime(true)+" "+logStr);
			bw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
