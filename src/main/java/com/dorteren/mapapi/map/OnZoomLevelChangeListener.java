package com.dorteren.mapapi.map;

/**
 * 类名: OnZoomLevelChangeListener 
 * 描述: 当地图缩放比例发生变化时，触发该事件
 */
public interface OnZoomLevelChangeListener {
	/**
	 * 描述 : 缩放地图的各个事件
	 * @return void
	 */
	void onZoomLevelChange(String zoomType);
}
