/*
 * Holds one result made of begin and end pairs of walk text, BusStop values and lonlat strings,
 * plus a busNavChangeNumber string and a list of BusLine entries. Values are only stored and
 * returned; nothing is computed or checked.
 */
package com.qualelin.search.service;

import java.io.Serializable;
import java.util.List;

public class BusTrans implements Serializable{

	/**
	 * Fixed at 1, so the stream identity does not follow the field layout: after fields change,
	 * old data still loads, new fields come back null and removed ones are ignored.
	 */
	private static final long serialVersionUID = 1L;
	private String beginWalk;
	private String endWalk;
	/**
	 * Two fields share one declaration; both stay null after the no-argument constructor.
	 */
	private BusStop beginStop,endStop;
	private String beginLonlats,endLonlats;
	private String busNavChangeNumber;
	private List<BusLine> busLines;
	public List<BusLine> getBusLines() {
		return busLines;
	}
	public void setBusLines(List<BusLine> busLines) {
		this.busLines = busLines;
	}
	public String getBeginWalk() {
		return beginWalk;
	}
	public void setBeginWalk(String beginWalk) {
		this.beginWalk = beginWalk;
	}
	public String getEndWalk() {
		return endWalk;
	}
	public void setEndWalk(String endWalk) {
		this.endWalk = endWalk;
	}
	public BusStop getBeginStop() {
		return beginStop;
	}
	public void setBeginStop(BusStop beginStop) {
		this.beginStop = beginStop;
	}
	public BusStop getEndStop() {
		return endStop;
	}
	public void setEndStop(BusStop endStop) {
		this.endStop = endStop;
	}
	public String getBeginLonlats() {
		return beginLonlats;
	}
	public void setBeginLonlats(String beginLonlats) {
		this.beginLonlats = beginLonlats;
	}
	public String getEndLonlats() {
		return endLonlats;
	}
	public void setEndLonlats(String endLonlats) {
		this.endLonlats = endLonlats;
	}
	public String getBusNavChangeNumber() {
		return busNavChangeNumber;
	}
	public void setBusNavChangeNumber(String busNavChangeNumber) {
		this.busNavChangeNumber = busNavChangeNumber;
	}
	public BusTrans() {
		super();
	}
	/**
	 * Arguments follow field order, with busLines last even though its accessors come first; the
	 * list is stored as passed, not copied.
	 */
	public BusTrans(String beginWalk, String endWalk, BusStop beginStop,
			BusStop endStop, String beginLonlats, String endLonlats,
			String busNavChangeNumber, List<BusLine> busLines) {
		super();
		this.beginWalk = beginWalk;
		this.endWalk = endWalk;
		this.beginStop = beginStop;
		this.endStop = endStop;
		this.beginLonlats = beginLonlats;
		this.endLonlats = endLonlats;
		this.busNavChangeNumber = busNavChangeNumber;
		this.busLines = busLines;
	}
	
	
}
