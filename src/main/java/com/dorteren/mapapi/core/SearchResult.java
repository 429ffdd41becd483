/*
 * Holds one search reply as a count plus parallel name, position, distance and description arrays,
 * all stored by reference.
 */
package com.dorteren.mapapi.core;

import android.graphics.Point;

public class SearchResult {
	
	public int mNum;
	
	public String[] mPoiName;
	
	public Point[] mPoiPos;
	
	public int[]   mDistance;
	
	public String[] mPoiDesc;
	
	public SearchResult(int num,String[] poiName,Point[] poiPos,int[] dists,String[] poiDesc) {
		mNum    =   num;
		mPoiName  = poiName;
		mPoiPos   = poiPos;
		mDistance = dists;
		mPoiDesc  = poiDesc;
	}

}
