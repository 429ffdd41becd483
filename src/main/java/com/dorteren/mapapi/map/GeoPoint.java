package com.dorteren.mapapi.map;

/**
 * 类名: GeoPoint
 * 描述: 经纬度坐标点，先经度后纬度；E5/E6 为乘以 10^5/10^6 后取整的整数坐标
 */
public class GeoPoint {
	private double mLng;
	private double mLat;

	public GeoPoint(double lng, double lat) {
		mLng = lng;
		mLat = lat;
	}

	public double getLng() {
		return mLng;
	}

	public double getLat() {
		return mLat;
	}

	public int getLongitudeE5() {
		return (int) Math.round(mLng * 1e5);
	}

	public int getLatitudeE5() {
		return (int) Math.round(mLat * 1e5);
	}

	public int getLongitudeE6() {
		return (int) Math.round(mLng * 1e6);
	}

	public int getLatitudeE6() {
		return (int) Math.round(mLat * 1e6);
	}
}
