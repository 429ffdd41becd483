package com.dorteren.mapapi.map;

import com.dorteren.mapapi.core.FPoint64;

/**
 * 
 * 类名: TouchMapListener 
 * 描述: 地图触摸监听
 */
public interface TouchMapListener {
	/**
	 * 
	 * 方法描述：点击地图事件
	 * @param fPoint64
	 * @return void
	 */
	public void onClickMapView(FPoint64 fPoint64);

	/**
	 * 
	 * 方法描述：长按地图事件
	 * @param fPoint64
	 * @return void
	 */
    public void onLongTouch(FPoint64 fPoint64);
}
