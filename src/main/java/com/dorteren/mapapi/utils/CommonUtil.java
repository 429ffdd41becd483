/*
 * Stateless helpers: one turns a zoom level into a scale label, the other gives the great-circle
 * distance in metres between two longitude/latitude points.
 */
package com.dorteren.mapapi.utils;

public class CommonUtil {
	private static final double EARTH_RADIUS = 6378137; // 地球半径
	private static final double RAD = Math.PI / 180.0;

	/**
	 * Levels 0 to 8 halve from "256km" down to "1km", levels 9 to 13 give 500m, 200m, 100m, 50m
	 * and 25m, and any other level falls back to "256m".
	 */
	public static String getZoomLevel(int level) {
		String l = "256m";
		switch (level) {
		case 0:
			l = "256km";
			break;
		case 1:
			l = "128km";
			break;
		case 2:
			l = "64km";
			break;
		case 3:
			l = "32km";
			break;
		case 4:
			l = "16km";
			break;
		case 5:
			l = "8km";
			break;
		case 6:
			l = "4km";
			break;
		case 7:
			l = "2km";
			break;
		case 8:
			l = "1km";
			break;
		case 9:
			l = "500m";
			break;
		case 10:
			l = "200m";
			break;
		case 11:
			l = "100m";
			break;
		case 12:
			l = "50m";
			break;
		case 13:
			l = "25m";
			break;
		}
		return l;
	}

	/**
	 * 计算两点之间的距离（已知经纬度）
	 * 
	 * @param longitude1
	 * @param latitude1
	 * @param longitude2
	 * @param latitude2
	 * @return 两点之间的距离，单位为米
	 */
	public static double getDistance(double longitude1, double latitude1,
			double longitude2, double latitude2) {
		double distance = 0;
		double radLat1 = latitude1 * RAD;
		double radLat2 = latitude2 * RAD;
		double a = radLat1 - radLat2;
		double b = (longitude1 - longitude2) * RAD;
		// Haversine formula on a sphere of radius 6378137 m: two points one degree of latitude
		// apart on the same meridian give a ≈ 0.0174533 rad, so the result is about 111319.49 m.
		distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		distance *= EARTH_RADIUS;
		// Rounds to four decimal places, that is to a tenth of a millimetre.
		distance = Math.round(distance * 10000) / 10000.0;
		return distance;
	}
}
