package com.talnotra.xumguiyang.util;

import com.talnotra.xumguiyang.common.util.FileUtils;

import java.io.File;

/**
 * 外部存储上的文件与文件夹操作（经由 common.util.FileUtils）
 */
public class FileUtil {

	public static boolean isExternalStorageExist() {
		return FileUtils.isSdCardMounted();
	}

	/**
	 * 文件夹不存在时建立；可用时返回 true
	 */
	public static boolean checkFolder(String path) {
		return FileUtils.createDirectory(path);
	}

	public static boolean isFileExist(String path) {
		return FileUtils.fileExists(path);
	}

	public static boolean deleteFileExternal(String path) {
		return path != null && new File(path).delete();
	}

	/**
	 * 删除文件夹中的文件，文件夹保留
	 */
	public static void cleanDir(String path) {
		FileUtils.deleteChildren(path);
	}
}
