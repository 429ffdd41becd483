package com.qualelin.search.bus;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One bus transfer plan filled by BusServer: its stations, time, detail texts, distance, line
 * names and the polyline of the ride.
 */
public class BusTrans implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<BusStation> stations;
	private String time;
	private String detail;
	private String busdetail;
	private String distance;
	private String line;
	/**
	 * Each entry is a two-element array holding the two numbers of one "a,b" pair in the order the
	 * server sends them.
	 */
	private ArrayList<Double[]> linelatlon;
	/** The raw vehicle value, kept only when the server sent a single vehicle object. */
	private String value;

	public ArrayList<BusStation> getStations() {
		return stations;
	}

	public void setStations(ArrayList<BusStation> stations) {
		this.stations = stations;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getBusdetail() {
		return busdetail;
	}

	public void setBusdetail(String busdetail) {
		this.busdetail = busdetail;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public ArrayList<Double[]> getLinelatlon() {
		return linelatlon;
	}

	public void setLinelatlon(ArrayList<Double[]> linelatlon) {
		this.linelatlon = linelatlon;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
