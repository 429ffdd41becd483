package com.dorteren.mapapi.map;

import android.graphics.Point;

import com.dorteren.mapapi.core.CjtFactory;
import com.dorteren.mapapi.core.FPoint64;

/**
 * 类名: MapController 
 * 描述: 地图方法类 
 */
public final class MapController {
	/**
	 * Static, so shared by every controller, and never written in this class; read the live level
	 * with getZoomLevel instead.
	 */
	public static int zoomLevel;
	private MapViewGroup mapViewGroup;

	/**
	 * 方法描述：构造函数
	 * @param mapViewGroup 参数名
	 */
	public MapController(MapViewGroup mapViewGroup) {
		this.mapViewGroup = mapViewGroup;
	}

	/**
	 * 方法描述：放大
	 * @return void
	 */
	public static void zoomIn() {
		// Zoom in stops at level 13: at 13 or above the call is skipped rather than passed to the
		// native layer.
		if (CjtFactory.jni.getZoomLevel() < 13)
			CjtFactory.jni.zoomIn();
	}

	/**
	 * 方法描述：缩小
	 * @return void
	 */
	public static void zoomOut() {
		int level = CjtFactory.jni.getZoomLevel();
		// Level 1 is the lower bound for zooming out; only an exact 1 stops the call, so any other
		// level is passed through.
		if (1 == level)
			return;
		CjtFactory.jni.zoomOut();
	}

	/**
	 * 方法描述：经纬度转地图摄入坐标
	 * @param latlng GeoPoint
	 * @return Point
	 */
	public static Point toPixels(GeoPoint latlng) {
		// Gives screen pixels for the current view state; the result goes stale after any pan or
		// zoom.
		return CjtFactory.jni.world2View(latlng.getLng(), latlng.getLat());
	}

	/**
	 * 方法描述：地图摄入坐标转经纬度
	 * @param x int
	 * @param y int
	 * @return GeoPoint
	 */
	public static GeoPoint fromPixels(int x, int y) {
		FPoint64 point = CjtFactory.jni.view2World(x, y);
		return new GeoPoint(point.getLng(),point.getLat());
	}

	/**
	 * 方法描述：获得当前显示地图比例尺大小
	 * @return int
	 */
	public static int getZoomLevel() {
		return CjtFactory.jni.getZoomLevel();
	}

	/**
	 * 方法描述：是否回到车辆标记
	 * @return 是否回到车辆标记
	 */
	public static boolean isInCarPos() {
		// Always returns false, whatever the map position is.
		return false;
	}

	/**
	 * 方法描述：回到车辆标记点
	 * @return void
	 */
	public static void backToCar() {
		CjtFactory.jni.backToCar();
	}
	
	/**
	 * 方法描述：画过往轨迹点
	 * @return void
	 */
	public static void setMapTime(){
	}
	
	/**
	 * 方法描述：设置起点.
	 * @param longitudeE6 经度
	 * @param latitudeE6 纬度
	 * @return void
	 */
	public static void setStartPoint(int longitudeE6, int latitudeE6) {
	}
	
	/**
	 * 方法描述：设置经过点.
	 * @param longitudeE6 经度
	 * @param latitudeE6 纬度
	 * @return boolean
	 */
	public static boolean setPassingPoint(int longitudeE6, int latitudeE6) {
		// Always returns false, and the point is not stored.
		return false;
	}
	
	/**
	 * 方法描述：设置终点(开始路线规划).
	 * @param longitudeE6 经度
	 * @param latitudeE6 纬度
	 * @return void
	 */
	public static void setRoutePlanning(int longitudeE6, int latitudeE6) {
	}
}
