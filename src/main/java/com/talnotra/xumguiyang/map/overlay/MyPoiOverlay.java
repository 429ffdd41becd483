/*
 * Shows point-of-interest search results on a map and reports each tapped point's info to a
 * caller-supplied callback.
 */
package com.talnotra.xumguiyang.map.overlay;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.talnotra.xumguiyang.map.callback.SingleTapCallBack;

public class MyPoiOverlay extends PoiOverlay {
	MKSearch mSearch = null;
	private SingleTapCallBack mCallBack = null;

	public MyPoiOverlay(Activity activity, MapView mMapView, MKSearch mSearch,SingleTapCallBack callBack) {
		super(activity, mMapView);
		this.mSearch = mSearch;
		this.mCallBack = callBack;
	}	 
	
	@Override
	protected boolean onTap(int i) {	
		// The base tap handling runs first. callBack must be non-null, since it is invoked without
		// a check.
		super.onTap(i);
		MKPoiInfo info = getPoi(i);
		mCallBack.onItemClick(info);
		return true;
	}	
}
