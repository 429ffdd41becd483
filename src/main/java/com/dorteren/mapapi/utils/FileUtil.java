package com.dorteren.mapapi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 读取随库打包的资源文件(assets)：图片解码为 Bitmap，数据文件转移到内存卡
 */
public class FileUtil {
	private static FileUtil instance;
	private Context context;

	private FileUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized FileUtil getInstance(Context context) {
		if (instance == null) {
			instance = new FileUtil(context);
		}
		return instance;
	}

	/**
	 * 解码资源图片，找不到时返回 null
	 */
	public Bitmap getBitMapRes(String name) {
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * 把资源文件复制到目标文件，资源不存在时抛出 IOException
	 */
	public void moveFile(String name, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(name);
			out = new FileOutputStream(dest);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			close(in);
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
