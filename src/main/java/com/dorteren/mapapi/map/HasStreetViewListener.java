package com.dorteren.mapapi.map;

import com.dorteren.mapapi.core.FPoint64;

/**
 * 类名: HasStreetViewListener
 * 描述: 探街街景监听
 */
public interface HasStreetViewListener {
	/**
	 * 描述 : 有街景数据的回掉方法
	 * @param fPoint64 坐标
	 * @return void
	 */
	public void hasStreetView(FPoint64 fPoint64);
}
