/*
 * Integer holder for a car's position, speed, bearing and moving mode, returned by the native
 * core's car queries.
 */
package com.dorteren.mapapi.core;

public class CarInfo {
	public int lng;
	public int lat;
	public int speed;
	public int bearing;
	public int movingMode;

	public CarInfo(int lng, int lat, int speed, int bearing, int movingMode) {
		this.lng = lng;
		this.lat = lat;
		this.speed = speed;
		this.bearing = bearing;
		this.movingMode = movingMode;
	}
}
