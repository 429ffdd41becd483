package com.talnotra.xumguiyang.lide;

/**
 * 收藏的地点：名称、地址、电话、经纬度（CollectDBHelper 的 Collect 表一行）
 */
public class CollectPoint {
	private String name;
	private String address;
	private String tel;
	private String lon;
	private String lat;

	public CollectPoint(String name, String address, String tel, String lon, String lat) {
		this.name = name;
		this.address = address;
		this.tel = tel;
		this.lon = lon;
		this.lat = lat;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getLon() {
		return lon;
	}

	public String getLat() {
		return lat;
	}
}
