/*
 * Plain holder for one bus station name; it does not implement Serializable.
 */
package com.talnotra.xumguiyang.db.model;

public class BusStationItem {

	private String busStationName;

	public String getBusStationName() {
		return busStationName;
	}

	public void setBusStationName(String busStationName) {
		this.busStationName = busStationName;
	}
	
	
}
