/*
 * Plain holder for one bus line's name and its first and last bus times, all kept as Strings
 * without parsing; it does not implement Serializable.
 */
package com.talnotra.xumguiyang.db.model;

public class BusLineItem {
	private String busLineName;
	private String firstBusTime;
	private String lastBusTime;
	public String getLastBusTime() {
		return lastBusTime;
	}
	public void setLastBusTime(String lastBusTime) {
		this.lastBusTime = lastBusTime;
	}
	public String getBusLineName() {
		return busLineName;
	}
	public void setBusLineName(String busLineName) {
		this.busLineName = busLineName;
	}
	public String getFirstBusTime() {
		return firstBusTime;
	}
	public void setFirstBusTime(String firstBusTime) {
		this.firstBusTime = firstBusTime;
	}
	
	
}
