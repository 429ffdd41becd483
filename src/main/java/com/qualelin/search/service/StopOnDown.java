/*
 * Pairs an onStop and a downStop BusStop with a list of Point values; nothing links the stops to
 * the points or checks them.
 */
package com.qualelin.search.service;

import java.io.Serializable;
import java.util.List;

public class StopOnDown implements Serializable {

	private static final long serialVersionUID = -7060210544600465501L;
	private BusStop onStop,downStop;
	private List<Point> pointList;
	public BusStop getOnStop() {
		return onStop;
	}
	public void setOnStop(BusStop onStop) {
		this.onStop = onStop;
	}
	public BusStop getDownStop() {
		return downStop;
	}
	public void setDownStop(BusStop downStop) {
		this.downStop = downStop;
	}
	public List<Point> getPointList() {
		return pointList;
	}
	public void setPointList(List<Point> pointList) {
		this.pointList = pointList;
	}
	
	
	/**
	 * The list is kept as the caller's reference, and the no-argument constructor below leaves all
	 * three fields null.
	 */
	public StopOnDown(BusStop onStop, BusStop downStop, List<Point> pointList) {
		super();
		this.onStop = onStop;
		this.downStop = downStop;
		this.pointList = pointList;
	}
	public StopOnDown() {
		super();
	}
	

}
