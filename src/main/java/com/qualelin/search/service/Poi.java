package com.qualelin.search.service;

import java.io.Serializable;

/**
 * A place loaded by name from LBS_POI: its position and height as stored (text), its memo, its
 * address and its images.
 */
public class Poi implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String longitude, latitude, height;
	private String memo;
	private String address;
	private String poiImages;

	public Poi(String name, String longitude, String latitude, String height,
			String memo, String address, String poiImages) {
		super();
		this.name = name;
		this.longitude = longitude;
		this.latitude = latitude;
		this.height = height;
		this.memo = memo;
		this.address = address;
		this.poiImages = poiImages;
	}
	public String getName() {
		return name;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getHeight() {
		return height;
	}
	public String getMemo() {
		return memo;
	}
	public String getAddress() {
		return address;
	}
	public String getPoiImages() {
		return poiImages;
	}
}
