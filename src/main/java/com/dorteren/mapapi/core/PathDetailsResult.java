/*
 * Holds a route breakdown: a count, total distance and time, and per-road arrays stored by
 * reference. The constructor takes dists before time, the reverse of the field order.
 */
package com.dorteren.mapapi.core;

public class PathDetailsResult {
	
	public int mNum;
	
	public int  mTotalDistance;
	
	public int mTotalTime;
	
	public String[] mRoadName;
	
	public int[] mRoadTime;
	
	public int[] mDistance;
	
	public PathDetailsResult(int Num,int totalDistance,int totalTime
			                 ,String[] name,int[] dists,int[] time) {
		mNum = Num;
		mTotalDistance = totalDistance;
		mTotalTime = totalTime;
		mRoadName = name; 
		mRoadTime = time;
		mDistance = dists;
	}
}
