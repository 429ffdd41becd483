package com.qualelin.search.service;

import java.io.Serializable;

/**
 * One place found by a POI search: its name, address, position, phone, catalog and names, and, when
 * the table has them, its surveyed coordinates and images.
 */
public class POIItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String address;
	private double lon, lat;
	private String tel;
	private int catalogID;
	private String chnFullName;
	/** The initials of the name's pinyin, upper case, which keyword searches rank by. */
	private String chnCaptialName;
	private double coordinateB, coordinateL, coordinateH;
	private String poiImages;

	public POIItem(String name, String address, double lon, double lat,
			String tel, int catalogID, String chnFullName, String chnCaptialName) {
		super();
		this.name = name;
		this.address = address;
		this.lon = lon;
		this.lat = lat;
		this.tel = tel;
		this.catalogID = catalogID;
		this.chnFullName = chnFullName;
		this.chnCaptialName = chnCaptialName;
	}

	public void setCoordinate(double coordinateB, double coordinateL, double coordinateH) {
		this.coordinateB = coordinateB;
		this.coordinateL = coordinateL;
		this.coordinateH = coordinateH;
	}
	public void setPoiImages(String poiImages) {
		this.poiImages = poiImages;
	}
	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public double getLon() {
		return lon;
	}
	public double getLat() {
		return lat;
	}
	public String getTel() {
		return tel;
	}
	public int getCatalogID() {
		return catalogID;
	}
	public String getChnFullName() {
		return chnFullName;
	}
	public String getChnCaptialName() {
		return chnCaptialName;
	}
	public double getCoordinateB() {
		return coordinateB;
	}
	public double getCoordinateL() {
		return coordinateL;
	}
	public double getCoordinateH() {
		return coordinateH;
	}
	public String getPoiImages() {
		return poiImages;
	}
}
