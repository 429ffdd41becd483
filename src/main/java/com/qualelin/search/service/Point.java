package com.qualelin.search.service;

import java.io.Serializable;

/**
 * One point of a ride's polyline, its X, Y and Z as the service sends them.
 */
public class Point implements Serializable {

	private static final long serialVersionUID = 1L;
	private String x, y, z;

	public Point(String x, String y, String z) {
		super();
		this.x = x;
		this.y = y;
		this.z = z;
	}
	public String getX() {
		return x;
	}
	public String getY() {
		return y;
	}
	public String getZ() {
		return z;
	}
}
