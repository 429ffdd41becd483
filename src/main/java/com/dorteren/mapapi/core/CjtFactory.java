/*
 * Holds the map engine's process-wide state in static fields and starts it in one synchronized
 * init call. init records the context and screen size, builds storage paths under external
 * storage, derives a padded device id and loads the marker bitmaps. It then copies bundled data
 * files onto the card when they are missing or too small, creates the native core, starts the
 * audio player and location handler, and registers an SMS content observer. Other classes read the
 * public statics after init returns true. release tears down location and native state, recycles
 * the core's bitmaps and ends the process.
 */
package com.dorteren.mapapi.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorteren.mapapi.coc.CocFactory;
import com.dorteren.mapapi.coc.CocManager;
import com.dorteren.mapapi.coc.data.TermType;
import com.dorteren.mapapi.location.LocationHandler;
import com.dorteren.mapapi.map.GeoPoint;
import com.dorteren.mapapi.onekey.SmsHandler;
import com.dorteren.mapapi.onekey.SmsObserver;
import com.dorteren.mapapi.onekey.TelephonyUtils;
import com.dorteren.mapapi.utils.FileUtil;
import com.dorteren.mapapi.utils.NetWorkUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class CjtFactory {

	/**
	 * Appended to the external storage root to form path1, the directory that checkDir must be
	 * able to create.
	 */
	private static final String RES = "/dorteren/MapData/mrData";

	public static Jni_Core jni;
	public static PlayThread player;
	public static LocationHandler loc;
	public static SmsHandler sms;

	/**
	 * Device id from getUseId, padded to 15 characters; it is null when the context is null or the
	 * telephony service reports no id.
	 */
	public static String uid;
	public static FileUtil fileUtil;
	public static Bitmap bitmap_locate;
	public static Bitmap bitmap_smile;
	public static Bitmap bitmap_mark;
	public static Bitmap bitmap_logo;
	public static Bitmap bitmap_paopao;
	public static Bitmap bitmap_btn;
	public static Bitmap directions;
	public static Bitmap background;
	public static boolean offroute = false;
	public static boolean offnav = false;
	public static Random randomSeed;
	public static boolean isSim = false;
	public static CocManager mgrCoc;
	public static boolean isRouteMode = false;
	
	/**
	 * Screen size passed to init; the same values size the native core's render bitmap.
	 */
	public static int width;
	public static int height;

	private static String fileUrl;
	private static int fileSize;
	private static double fileVersion;

	private static ArrayList<Map<String, String>> list;
	public static GeoPoint startPoint;
	public static GeoPoint endPoint;
	public static boolean isNavi;
	
	/**
	 * Absolute paths set by init. path1 is the map data directory checked by checkDir. path2 is
	 * the root directory that Jni_Core.init requires to exist and hands to the native engine. Both
	 * stay null until init runs.
	 */
	public static String path1;
	public static String path2;

	/**
	 * Returns false without starting the player, location handler or SMS observer when the data
	 * directory can't be created or the native core fails; initilized is set to true only when
	 * every step completes.
	 */
	public synchronized static boolean init(Context context, int m_iWidth,
			int m_iHeight) {
		boolean retvalue = false;
		CjtFactory.context = context;
		CjtFactory.width = m_iWidth;
		CjtFactory.height = m_iHeight;
		// The paths must be set before checkDir and Jni_Core.init run, because both read them.
		path1 = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ RES;
		path2 = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/dorteren/";
		Log.e("sss", path2);
		uid = getUseId(context);
		randomSeed = new Random();

		TelephonyUtils.initCocFactory(context);
		mgrCoc = CocManager.getInstance(CocFactory.version);
		boolean error = mgrCoc.isSupportDevice(TermType.valueOf("MobileGeneral"));
		if (!error) {

		}
		sms = new SmsHandler(context);

		// fileUtil must exist before the check*File calls below, which use it to copy the bundled
		// files.
		fileUtil = FileUtil.getInstance(context);
		bitmap_locate = fileUtil.getBitMapRes("locate.png");
		bitmap_smile = fileUtil.getBitMapRes("icon203.png");
		bitmap_mark = fileUtil.getBitMapRes("icon_marka.png");
		bitmap_logo = fileUtil.getBitMapRes("icon2.png");
		bitmap_paopao = fileUtil.getBitMapRes("container.png");
		bitmap_btn = fileUtil.getBitMapRes("btn.png");
		directions = fileUtil.getBitMapRes("directions.png");
		background = fileUtil.getBitMapRes("background.png");
		
		if (checkDir()) {
			checkColorFile();
			checkFontFile(m_iWidth + m_iHeight);
			checkPromptFile();
			checkTtsFile();
			checkExviewFile();
			checkEyeFile();
			checkJZGFile();
			checkMrFile();
			checkViewFile();
			// The core is created only after every data-file check has run, and only when checkDir
			// succeeded.
			jni = new Jni_Core();
			retvalue = jni.init(m_iWidth, m_iHeight);
		} else {
			return retvalue;
		}

		if (retvalue == false) {
			return retvalue;
		}
		// The player wraps jni and runs on its own thread; JniCross_TTSPlayer hands audio to it,
		// so it must exist before any speech is produced.
		player = new PlayThread(jni);
		player.start();

		loc = LocationHandler.getInstance(context);
		loc.init();

		SmsObserver obs = new SmsObserver(context, new Handler());
		context.getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, obs);
		// Queries the core and calls NetWorkUtil.clearNaviCache with uid off the calling thread,
		// so init returns without waiting for the network; uid may be null here.
		new Thread() {
			@Override
			public void run() {

				CarInfo carInfo = jni.getCarInfo();
				int movingMode = carInfo.movingMode;

				NetWorkUtil.clearNaviCache("abc", uid, 0);
			}
		}.start();
		initilized = true;
		return retvalue;
	}

	/**
	 * Each check*File method follows the same pattern. It makes sure the target directory exists
	 * and copies the named bundled file with fileUtil.moveFile when the target is absent. When the
	 * target exists but is shorter than a fixed byte count, it deletes the file and copies it
	 * again. An IOException is printed and the method returns without retrying, so init carries
	 * on.
	 */
	private static void checkExviewFile() {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dorteren/resource/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getPath() + "/exview.gdc");
		if (!file.exists()) {
			try {
				file.createNewFile();
				// 把资源文件转移到内存卡	
				fileUtil.moveFile("exview.gdc", file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// For example, a partial exview.gdc of 1,000,000 bytes is below the minimum and is
			// replaced, while a file at or above the minimum is kept whatever its content.
			if (file.length() < 8063840) {
				file.delete();
				try {
					file.createNewFile();
					fileUtil.moveFile("exview.gdc", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void checkEyeFile() {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dorteren/resource/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getPath() + "/eye.gdc");
		if (!file.exists()) {
			try {
				file.createNewFile();
				fileUtil.moveFile("eye.gdc", file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (file.length() < 91037) {
				file.delete();
				try {
					file.createNewFile();
					fileUtil.moveFile("eye.gdc", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void checkJZGFile() {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dorteren/MapData/spc_apr/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getPath() + "/jzg.dat");
		if (!file.exists()) {
			try {
				file.createNewFile();
				fileUtil.moveFile("jzg.dat", file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (file.length() < 232) {
				file.delete();
				try {
					file.createNewFile();
					fileUtil.moveFile("jzg.dat", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private static void checkMrFile() {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dorteren/MapData/mrData/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getPath() + "/mr137.dat");
		if (!file.exists()) {
			try {
				file.createNewFile();
				fileUtil.moveFile("mr137.dat", file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Unlike the other checks, this file is recopied whenever its length differs from the
			// expected value, whether larger or smaller.
			if (file.length() != 1232756) {
				file.delete();
				try {
					file.createNewFile();
					fileUtil.moveFile("mr137.dat", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	private static void checkViewFile() {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dorteren/MapData/viewPt/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getPath() + "/viewPt51.dat");
		if (!file.exists()) {
			try {
				file.createNewFile();
				fileUtil.moveFile("viewPt51.dat", file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (file.length() < 148) {
				file.delete();
				try {
					file.createNewFile();
					fileUtil.moveFile("viewPt51.dat", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void checkTtsFile() {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dorteren/resource/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getPath() + "/Resource.irf");
		if (!file.exists()) {
			try {
				file.createNewFile();
				fileUtil.moveFile("Resource.irf", file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (file.length() < 6687744) {
				file.delete();
				try {
					file.createNewFile();
					fileUtil.moveFile("Resource.irf", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void checkColorFile() {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dorteren/resource/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getPath() + "/colortable.mrc");
		if (!file.exists()) {
			try {
				file.createNewFile();
				fileUtil.moveFile("colortable.mrc", file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (file.length() < 536352) {
				file.delete();
				try {
					file.createNewFile();
					fileUtil.moveFile("colortable.mrc", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void checkPromptFile() {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dorteren/resource/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getPath() + "/prompt.gdc");
		if (!file.exists()) {
			try {
				file.createNewFile();
				fileUtil.moveFile("prompt.gdc", file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (file.length() < 356568) {
				file.delete();
				try {
					file.createNewFile();
					fileUtil.moveFile("prompt.gdc", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void checkFontFile(int type) {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/dorteren/font/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir.getPath() + "/font22.rfd");
		if (!file.exists()) {
			try {
				file.createNewFile();
				fileUtil.moveFile("font22.rfd", file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			if (file.length() < 4143063) {
				file.delete();
				try {
					file.createNewFile();
					fileUtil.moveFile("font22.rfd", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true when path1 exists after an attempt to create it with its parents; the result of
	 * mkdirs is not used, and existence is checked again instead.
	 */
	private static boolean checkDir() {
		File temFile = new File(path1);
		if (!temFile.exists()) {
			temFile.mkdirs();
		}

		if (!temFile.exists()) {
			Log.e("CjtFactory", "file create fail!!");
			return false;
		}

		return true;
	}

	/**
	 * Puts a comma after every value, so {3, 7} gives "3,7," and an empty array gives an empty
	 * string.
	 */
	private static String getNewArray(int[] newArr) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < newArr.length; i++) {
			sb.append(newArr[i]).append(",");
		}
		return sb.toString();
	}

	/**
	 * Set by init: context at the start of the call, initilized only after the whole sequence
	 * succeeds.
	 */
	public static Context context;
	public static boolean initilized;
	public static boolean locationInit;

	/**
	 * Must follow a successful init, since loc and jni are dereferenced without null checks. fini
	 * runs before the bitmaps are recycled. Each non-null cache is then recycled and cleared, and
	 * System.exit(0) ends the process, so no caller code runs after this.
	 */
	public static void release() {
		loc.destroy();
		jni.fini();
		if (jni.g_MapBitmap != null) {
			jni.g_MapBitmap.recycle();
			jni.g_MapBitmap = null;
		}
		if (jni.g_cache_A_Hor != null) {
			jni.g_cache_A_Hor.recycle();
			jni.g_cache_A_Hor = null;
		}

		if (jni.g_cache_A_Ver != null) {
			jni.g_cache_A_Ver.recycle();
			jni.g_cache_A_Ver = null;
		}

		if (jni.g_cache_H_Hor != null) {
			jni.g_cache_H_Hor.recycle();
			jni.g_cache_H_Hor = null;
		}

		if (jni.g_cache_H_Ver != null) {
			jni.g_cache_H_Ver.recycle();
			jni.g_cache_H_Ver = null;
		}

		if (jni.g_cache_S_Hor != null) {
			jni.g_cache_S_Hor.recycle();
			jni.g_cache_S_Hor = null;
		}

		if (jni.g_cache_S_Ver != null) {
			jni.g_cache_S_Ver.recycle();
			jni.g_cache_S_Ver = null;
		}
		System.gc();
		System.exit(0);
	}

	/**
	 * 获取手机的IMEI号，不足15位时在末尾补0
	 * 
	 * @param context
	 * @return， 如果无法获取，则返回null。
	 */
	private static String getUseId(Context context) {
		String mId = null;
		if (context != null) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			mId = tm.getDeviceId();

			// Appending the int 0 to a String adds the character "0" once per missing digit. A
			// 14-character id gets one trailing 0, and ids of 15 or more characters are left
			// unchanged.
			if (mId != null) {
				int length = mId.length();
				for (int i = 0; i < 15 - length; i++) {
					mId += 0;
				}
			}
		}
		return mId;
	}

}
