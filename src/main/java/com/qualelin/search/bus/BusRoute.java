/*
 * Serializable holder for one bus line as filled by BusServer.getRouteInfoByCityAndName. It keeps
 * the distance, time and name as the raw strings from the response, the list of stop items, and
 * the line's polyline as two-element Double arrays. The setters and the full constructor keep the
 * given lists by reference.
 */
package com.qualelin.search.bus;

import java.io.Serializable;
import java.util.ArrayList;

public class BusRoute implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored instances readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = -2141284908200550712L;
	private String totaldistance;
	private String time;
	private String routename;
	private ArrayList<BusItem> items;
	/**
	 * Each element holds the two numbers of one comma pair, in the order they appear in the
	 * response string.
	 */
	private ArrayList<Double[]> linelatlon;

	public ArrayList<Double[]> getLinelatlon() {
		return linelatlon;
	}

	public void setLinelatlon(ArrayList<Double[]> linelatlon) {
		this.linelatlon = linelatlon;
	}

	public String getTotaldistance() {
		return totaldistance;
	}

	public void setTotaldistance(String totaldistance) {
		this.totaldistance = totaldistance;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRoutename() {
		return routename;
	}

	public void setRoutename(String routename) {
		this.routename = routename;
	}

	public ArrayList<BusItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<BusItem> items) {
		this.items = items;
	}

	public BusRoute(String totaldistance, String time, String routename,
			ArrayList<BusItem> items, ArrayList<Double[]> linelatlon) {
		super();
		this.totaldistance = totaldistance;
		this.time = time;
		this.routename = routename;
		this.items = items;
		this.linelatlon = linelatlon;
	}

	/**
	 * Leaves every field null; BusServer starts from this and fills fields as parsing succeeds, so
	 * an empty response yields an object with all fields null.
	 */
	public BusRoute() {
		super();
	}

}
