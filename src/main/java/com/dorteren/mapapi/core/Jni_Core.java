/*
 * Bridges Java to the native map library, which is loaded when the class is first used. The Java
 * side owns the render target: jniCross_AdjustBitmap picks or creates an RGB_565 bitmap for the
 * engine state and orientation, and init hands that bitmap and CjtFactory.path2 to the native
 * init. Drawing, routing, GPS, zoom and map-data operations are native methods on the same
 * instance. The JniCross_TTSPlayer method forwards speech audio to CjtFactory.player. CjtFactory
 * creates and holds the instance, and its release method recycles these bitmaps after fini.
 */
package com.dorteren.mapapi.core;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.dorteren.mapapi.poi.PoiPoint;

import java.io.File;

public class Jni_Core {
	static {
		// Runs once when the class loads; if the library can't be found, an UnsatisfiedLinkError
		// is thrown and no Jni_Core can be created.
		System.loadLibrary("cjtMapApi");
	}

	/**
	 * The bitmap the native engine renders into. It points at one of the cached bitmaps below or,
	 * in engine state 1, at a freshly created one.
	 */
	public Bitmap g_MapBitmap;
	public Bitmap g_cache_A_Hor; // 总览横
	public Bitmap g_cache_A_Ver; // 总览竖
	public Bitmap g_cache_H_Hor; // 高速横
	public Bitmap g_cache_H_Ver; // 高速竖
	public Bitmap g_cache_S_Hor; // 简洁横
	public Bitmap g_cache_S_Ver; // 简洁竖

	/**
	 * Result of the last native init; it is static, so it is shared by every instance.
	 */
	public static boolean flag = false;
	public int g_iWidth;
	public int g_iHeight;

	/**
	 * Returns false without calling native code when path2 does not exist. Otherwise the state-0
	 * bitmap is prepared first, because native init receives g_MapBitmap, which starts out null.
	 * If native init fails, fini is called before false is returned.
	 */
	public boolean init(int width, int height) {
		boolean retval = false;
		File dir = new File(CjtFactory.path2);
		if (dir.exists()) {
			jniCross_AdjustBitmap(width, height, 0);// 初始化 bitmap
			flag = init(width, height, g_MapBitmap, CjtFactory.path2);
		} else {
			return retval;
		}

		if (flag == false) {
			fini();
		} else {
			retval = true;
		}

		return retval;
	}

	/**
	 * Passes the audio buffer and its length to the player with the flag set to true;
	 * CjtFactory.player must already be set.
	 */
	public void JniCross_TTSPlayer(byte[] data, int len) {
		CjtFactory.player.setPlay(data, len, true);
	}

	public void JniCross_CancelRoute() {
	}

	public void JniCross_ShowTruemap(int x, int y, int[] from,
			int[] to, int turnType) {
	}

	public void JniCross_DismissTruemap() {
	}

	/**
	 * States 0 and 2 create a bitmap on first use for each orientation and reuse it afterwards.
	 * Width greater than height counts as landscape, so 800x480 selects the _Hor cache, while
	 * 480x800 or a square 600x600 selects the _Ver one. State 1 creates a new bitmap on every
	 * call. Any other state only updates g_iWidth and g_iHeight and leaves g_MapBitmap unchanged.
	 */
	public void jniCross_AdjustBitmap(int width, int height, int engineState) {
		g_iWidth = width;
		g_iHeight = height;

		if (engineState == 0) // 总览
		{
			if (g_iWidth > g_iHeight) // 横屏
			{
				if (g_cache_A_Hor == null) {
					g_cache_A_Hor = Bitmap.createBitmap(width, height,
							Bitmap.Config.RGB_565);
					g_MapBitmap = g_cache_A_Hor;
				} else {
					g_MapBitmap = g_cache_A_Hor;
				}
			} else // 竖屏
			{
				if (g_cache_A_Ver == null) {
					g_cache_A_Ver = Bitmap.createBitmap(width, height,
							Bitmap.Config.RGB_565);
					g_MapBitmap = g_cache_A_Ver;
				} else {
					g_MapBitmap = g_cache_A_Ver;
				}
			}
		} else if (engineState == 1) // 高速
		{
			g_MapBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.RGB_565);
		} else if (engineState == 2) // 简洁
		{
			if (g_iWidth > g_iHeight) // 横屏
			{
				if (g_cache_S_Hor == null) {
					g_cache_S_Hor = Bitmap.createBitmap(width, height,
							Bitmap.Config.RGB_565);
					g_MapBitmap = g_cache_S_Hor;
				} else {
					g_MapBitmap = g_cache_S_Hor;
				}
			} else // 竖屏
			{
				if (g_cache_S_Ver == null) {
					g_cache_S_Ver = Bitmap.createBitmap(width, height,
							Bitmap.Config.RGB_565);
					g_MapBitmap = g_cache_S_Ver;
				} else {
					g_MapBitmap = g_cache_S_Ver;
				}
			}
		}
	}

	/**
	 * init(int, int) calls this with g_MapBitmap and CjtFactory.path2.
	 */
	public native boolean init(int width, int height, Bitmap bitmap, String path);

	public native String getCdtNameById(int cdtId);

	public native ProvsResult unfoldProvs();

	public native CitysResult unfoldCities(int provCode);

	public native int getSearchCdt();

	public native void setSearchCdt(int cdt);

	public native int[] getTurnPt();

	public native void fini();

	public native void loopGpsData(int iGpsDataSrcType, double x, double y,
			double speed, double angle, double precision, double mileage,
			int prevMapMatchStat, int segId, int startIndex, int ratio,
			int matchedStat, int mapMatchStat);

	public native FPoint64 getStartPoint();

	public native FPoint64 getEndPoint();

	public native void resumeCustom();

	public native void navigation(byte[] a1);

	public native void composeAudioStream(String str1);

	public native NaviInfo getNaviInfo();

	public native void routeCancel();

	public native void routeOverView();

	public native void stopSimu();

	public native void setSimuSpeed(int speed);

	public native void locate(double x, double y);

	public native boolean isInCarPos();

	public native void freeCarToMap();

	public native NaviInfo moveOneJump(int jump);

	public native void backToCar();

	public native void setMapMode(int aMode);

	/**
	 * drawFrame, zoomIn, zoomOut, multiUpdateMrBlocks and multiCheckMrBlocks are synchronized on
	 * this instance, so these calls never overlap with one another; the other native methods take
	 * no Java lock.
	 */
	public synchronized native boolean drawFrame(int keyPadValue);

	public native void fingerDown(int x, int y);

	public native void fingerMove(int x, int y);

	public native void fingerUp(int x, int y);

	public native Point world2View(double x, double y);

	public native FPoint64 view2World(int x, int y);

	public synchronized native boolean zoomIn();

	public synchronized native boolean zoomOut();

	public native void drawUserLine(FPoint64[] points, int pCount, int color,
			int width);

	public native void setZoomLevel(int level);

	public native int getZoomLevel();

	public native void setMapPos(int x, int y);

	public native void resetMapSize(int width, int height, Bitmap bitmap);

	public native int getConfig(int dataType);

	public native void setConfig(int dataType, int value);

	public native void setConfigInfor(int dataType, int value);

	public native void steplessZoomIn();

	public native void steplessZoomOut();

	public native FPoint64 getLastGpsPos();

	public native boolean updateMrBlocks(byte[] data);

	public native PathDetailsResult getPathDetails();

	public native PoiPoint isPointClick(int x, int y, int size);

	public native CarInfo getGpsInfo();

	public native boolean checkColorTable();

	public native boolean updateRoadBook(byte[] data);

	public native boolean isInSpcArea(double x, double y);

	public native void defaultConfig();

	public native void setWorldCenter(double x, double y);

	public native FPoint64 cjtDecode(String key);

	public native FPoint64 decryptD(double x, double y);

	public native FPoint64 encryptD(double x, double y);

	public native String cjtEncode(int x, int y);

	public synchronized native boolean multiUpdateMrBlocks(byte[] data);

	public native CarInfo getCarInfo();

	public native FPoint64 getViewPtByRect(double x, double y, int scale);

	public native boolean getHasRoute();

	public native void setTtsRole(boolean boy);

	public synchronized native CmcData multiCheckMrBlocks();

	public native CmcData checkMrBlocks();
}
