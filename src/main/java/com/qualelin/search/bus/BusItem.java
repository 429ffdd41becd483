package com.qualelin.search.bus;

import java.io.Serializable;

/**
 * One station of a bus route, filled by Gson from an entry of result.route.stations.item: its name
 * and its "lon,lat" text.
 */
public class BusItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String latlon;

	public String getName() {
		return name;
	}

	public String getLatlon() {
		return latlon;
	}
}
