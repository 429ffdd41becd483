package com.talnotra.xumguiyang.lide;

import com.dorteren.mapapi.map.GeoPoint;

/**
 * 格网查询的几何判断
 */
public class UtilsApp {

	/**
	 * 点是否在格网边界点的经纬度范围（外接矩形）之内：在内时才需做多边形判断
	 */
	public static boolean hasBeyondBorder(double lon, double lat, String[] lons, String[] lats) {
		if (lons == null || lats == null || lons.length == 0 || lats.length == 0) {
			return false;
		}
		double minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
		double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
		for (int i = 0; i < lons.length && i < lats.length; i++) {
			double x = Double.parseDouble(lons[i].trim());
			double y = Double.parseDouble(lats[i].trim());
			minLon = Math.min(minLon, x);
			maxLon = Math.max(maxLon, x);
			minLat = Math.min(minLat, y);
			maxLat = Math.max(maxLat, y);
		}
		return lon >= minLon && lon <= maxLon && lat >= minLat && lat <= maxLat;
	}

	/**
	 * 点是否在多边形内（射线法）
	 */
	public static boolean isPtInPoly(double lon, double lat, GeoPoint[] poly) {
		boolean inside = false;
		for (int i = 0, j = poly.length - 1; i < poly.length; j = i++) {
			double xi = poly[i].getLng(), yi = poly[i].getLat();
			double xj = poly[j].getLng(), yj = poly[j].getLat();
			if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
				inside = !inside;
			}
		}
		return inside;
	}
}
