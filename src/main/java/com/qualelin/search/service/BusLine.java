package com.qualelin.search.service;

import java.io.Serializable;
import java.util.List;

/**
 * One ride of a transfer plan: where to get on and off, the line, the stops passed and the
 * polyline points.
 */
public class BusLine implements Serializable {

	private static final long serialVersionUID = 1L;
	private BusStop onStop, downStop;
	private Line line;
	private List<BusStop> stopList;
	private List<Point> pointList;

	public BusLine(BusStop onStop, BusStop downStop, Line line,
			List<BusStop> stopList, List<Point> pointList) {
		super();
		this.onStop = onStop;
		this.downStop = downStop;
		this.line = line;
		this.stopList = stopList;
		this.pointList = pointList;
	}
	public BusStop getOnStop() {
		return onStop;
	}
	public BusStop getDownStop() {
		return downStop;
	}
	public Line getLine() {
		return line;
	}
	public List<BusStop> getStopList() {
		return stopList;
	}
	public List<Point> getPointList() {
		return pointList;
	}
}
