package com.qualelin.search.service;

import java.io.Serializable;

/**
 * A bus stop as the bus service sends it: id, position and name, all kept as text.
 */
public class BusStop implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String lon, lat;
	private String name;

	public BusStop() {
		super();
	}
	public BusStop(String id, String lon, String lat, String name) {
		super();
		this.id = id;
		this.lon = lon;
		this.lat = lat;
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
