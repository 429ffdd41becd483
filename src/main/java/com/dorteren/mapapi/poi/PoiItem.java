package com.dorteren.mapapi.poi;

import com.dorteren.mapapi.map.GeoPoint;

/**
 * 一个POI：位置、名称(title)和地址(snippet)
 */
public class PoiItem {
	public GeoPoint point;
	public String title;
	public String snippet;

	public PoiItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}
}
