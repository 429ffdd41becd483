package com.dorteren.mapapi.core;

/**
 * A map position in degrees, longitude first, as the native core hands it over and takes it.
 */
public class FPoint64 {
	public double mLng;
	public double mLat;

	public FPoint64(double lng, double lat) {
		mLng = lng;
		mLat = lat;
	}

	public double getLng() {
		return mLng;
	}

	public double getLat() {
		return mLat;
	}
}
