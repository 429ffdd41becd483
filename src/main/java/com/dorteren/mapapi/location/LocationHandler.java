package com.dorteren.mapapi.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.dorteren.mapapi.core.CjtFactory;

/**
 * 定位：从系统的 GPS 和网络定位取得位置，记录最新位置和方向，并把 GPS 数据交给导航引擎
 */
public class LocationHandler implements LocationListener {
	/**
	 * 最新位置的方向(度)
	 */
	public static float direction;

	private static LocationHandler instance;
	private LocationManager manager;
	private Location location;

	private LocationHandler(Context context) {
		manager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized LocationHandler getInstance(Context context) {
		if (instance == null) {
			instance = new LocationHandler(context);
		}
		return instance;
	}

	/**
	 * 开始定位；先取系统已知的最后位置
	 */
	public void init() {
		try {
			location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			for (String provider : new String[] { LocationManager.GPS_PROVIDER,
					LocationManager.NETWORK_PROVIDER }) {
				if (manager.getAllProviders().contains(provider)) {
					manager.requestLocationUpdates(provider, 1000, 0, this,
							Looper.getMainLooper());
				}
			}
		} catch (SecurityException e) {
			// location permission not granted: no position until it is
		}
	}

	public void destroy() {
		manager.removeUpdates(this);
	}

	/**
	 * 最新位置，没有定位时为 null
	 */
	public Location getLocate() {
		return location;
	}

	/**
	 * 最新位置的经度、纬度，没有定位时为 0, 0
	 */
	public double[] getLocation() {
		if (location == null) {
			return new double[] { 0, 0 };
		}
		return new double[] { location.getLongitude(), location.getLatitude() };
	}

	/**
	 * GPS状态：最新位置来自 GPS 时为 1，否则为 0
	 */
	public int getGPSState() {
		return location != null
				&& LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 1 : 0;
	}

	@Override
	public void onLocationChanged(Location loc) {
		location = loc;
		direction = loc.getBearing();
		if (CjtFactory.jni != null && LocationManager.GPS_PROVIDER.equals(loc.getProvider())) {
			// speed in km/h, no map matching state yet
			CjtFactory.jni.loopGpsData(0, loc.getLongitude(), loc.getLatitude(),
					loc.getSpeed() * 3.6, loc.getBearing(), loc.getAccuracy(), 0,
					0, 0, 0, 0, 0, 0);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
