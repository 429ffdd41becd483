/*
 * Groups a Line value with a list of BusStop entries and a list of StopOnDown entries as one
 * Serializable object.
 */
package com.qualelin.search.service;

import java.io.Serializable;
import java.util.List;

public class BusItem implements Serializable {

	private static final long serialVersionUID = -7060210544600464481L;
	/**
	 * Writing a BusItem with ObjectOutputStream succeeds only if these lists, their elements and
	 * the Line value are serializable too.
	 */
	private List<BusStop> stopList;
	private Line line;
	private List<StopOnDown> stopOnDowns;
	public List<BusStop> getStopList() {
		return stopList;
	}
	public void setStopList(List<BusStop> stopList) {
		this.stopList = stopList;
	}
	public List<StopOnDown> getStopOnDowns() {
		return stopOnDowns;
	}
	public void setStopOnDowns(List<StopOnDown> stopOnDowns) {
		this.stopOnDowns = stopOnDowns;
	}
	public Line getLine() {
		return line;
	}
	public void setLine(Line line) {
		this.line = line;
	}
	public BusItem() {
		super();
	}
	public BusItem(List<BusStop> stopList, Line line,
			List<StopOnDown> stopOnDowns) {
		super();
		// The lists are stored as the caller's references, so later changes to them show through.
		this.stopList = stopList;
		this.line = line;
		this.stopOnDowns = stopOnDowns;
	}
	

}
