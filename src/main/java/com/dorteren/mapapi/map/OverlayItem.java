package com.dorteren.mapapi.map;

/**
 * 类名: OverlayItem
 * 描述: 覆盖物上的一个标注：位置、标题、说明和标注类型
 */
public class OverlayItem {
	protected GeoPoint mPoint;
	protected String mTitle;
	protected String mSnippet;
	protected int mType;

	public OverlayItem(GeoPoint point, String title, String snippet, int type) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
		mType = type;
	}

	public GeoPoint getGeoPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
