package com.qualelin.search.service;

import java.io.Serializable;

/**
 * A bus line: its id, name and number of stops, as text.
 */
public class Line implements Serializable {

	private static final long serialVersionUID = 1L;
	private String lineId;
	private String lineName;
	private String stopNum;

	public Line(String lineId, String lineName, String stopNum) {
		super();
		this.lineId = lineId;
		this.lineName = lineName;
		this.stopNum = stopNum;
	}
	public String getLineId() {
		return lineId;
	}
	public String getLineName() {
		return lineName;
	}
	public String getStopNum() {
		return stopNum;
	}
}
