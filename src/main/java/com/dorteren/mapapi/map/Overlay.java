package com.dorteren.mapapi.map;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * 类名: Overlay
 * 描述: 地图覆盖物基类；MapView 在每帧画完地图后调用 draw，并把每个触摸事件交给 onTouchEvent
 */
public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}

	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
