package com.dorteren.mapapi.map;

import com.dorteren.mapapi.core.FPoint64;
import com.dorteren.mapapi.poi.PoiItem;

/**
 * 类名: MyPoiListener 
 * 描述: Poi监听事件 
 */
public interface MyPoiListener {
	/**
	 * 描述 : 监听Poi切换内容事件
	 * @param poiItem PoiItem
	 * @return void
	 */
	public void onTouchPoiChanged(PoiItem poiItem);
	/**
	 * 描述 : 长按画布调取Poi数据
	 * @param fPoint64  FPoint64
	 * @return void
	 */
	public void onLongTouch(FPoint64 fPoint64);
}
