/*
 * Computes lowercase hex MD5 digests of byte arrays or streams through one MessageDigest held by a
 * lazily created shared instance. Both encode methods feed data into the digest and call digest(),
 * which also resets it for the next call, then format the 16 result bytes as 32 hex characters. If
 * MD5 is unavailable the digest stays null and every encode returns null.
 */
package com.talnotra.xumguiyang.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密 <br>
 * 使用方法： <br>
 * 1）对字节流进行MD5加密 byte[]b={'a','b','c','d'}; String r =
 * Md5Coder.getInstance().encode(b); Log.i("MD5", r); <br>
 * 2）对流进行MD5加密 InputStream in = context.getAssets().open("test.txt"); String r =
 * Md5Coder.getInstance().encode(in); in.close(); Log.i("MD5", r);
 * 
 */

public class Md5Coder {

	private static Md5Coder mInstance = null;
	private final int MD5_BUF_LEN = 2048;
	private MessageDigest mDigest = null;

	public Md5Coder() {
		try {
			mDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取单例
	 */
	public static Md5Coder getInstance() {
		if (mInstance == null) {
			mInstance = new Md5Coder();
		}
		return mInstance;
	}

	/**
	 * 对字节流进行MD5加密
	 * 
	 * @param buf
	 *            要加密的字节流
	 * @return 加密后的字符串
	 */
	public String encode(final byte[] buf) {
		String retStr = null;
		// An empty array returns null instead of the digest of zero bytes.
		if (mDigest != null && buf != null && buf.length > 0) {
			mDigest.update(buf);
			retStr = toHexString(mDigest.digest());
		}
		return retStr;
	}

	/**
	 * 对流进行MD5加密
	 * 
	 * @return 加密后的字符串
	 */
	public String encode(InputStream inputStream) {
		String retStr = null;
		if (mDigest != null && inputStream != null) {
			byte[] buf = new byte[MD5_BUF_LEN];
			try {
				// Reads in 2048-byte chunks until read reports end of stream; the stream is left
				// open for the caller to close.
				for (int rn = 0; (rn = inputStream.read(buf)) > 0;) {
					mDigest.update(buf, 0, rn);
				}
				retStr = toHexString(mDigest.digest());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return retStr;
	}

	// 将字节数据转为16进制
	private String toHexString(byte[] b) {
		if (b != null) {
			StringBuilder sb = new StringBuilder(b.length * 2);
			for (int i = 0; i < b.length; i++) {
				int v = b[i] & 0xff;
				// Pads single hex digits so each byte takes two characters: 0x0A becomes 0a, not
				// a.
				if (v < 16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(v));
			}
			return sb.toString();
		} else {
			return null;
		}
	};
}
