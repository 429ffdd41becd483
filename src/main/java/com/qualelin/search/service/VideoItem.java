package com.qualelin.search.service;

import java.io.Serializable;

/**
 * A video camera point of the VIDEO_POI table: number, name, address, position and the Ip and Port
 * its stream is reached at.
 */
public class VideoItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String mNum;
	private String mName;
	private String mAddress;
	private double mLon, mLat;
	private String mIp;
	private String mPort;

	public VideoItem(String num, String name, String address, double lon,
			double lat, String ip, String port) {
		super();
		this.mNum = num;
		this.mName = name;
		this.mAddress = address;
		this.mLon = lon;
		this.mLat = lat;
		this.mIp = ip;
		this.mPort = port;
	}
	public String getmNum() {
		return mNum;
	}
	public String getmName() {
		return mName;
	}
	public String getmAddress() {
		return mAddress;
	}
	public double getmLon() {
		return mLon;
	}
	public double getmLat() {
		return mLat;
	}
	public String getmIp() {
		return mIp;
	}
	public String getmPort() {
		return mPort;
	}
}
