package com.qualelin.search.bus;

import java.io.Serializable;

/**
 * A station of a transfer plan. BusServer leaves the name or the coordinates null when the
 * station text could not be parsed.
 */
public class BusStation implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private Double lon;
	private Double lat;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}
}
