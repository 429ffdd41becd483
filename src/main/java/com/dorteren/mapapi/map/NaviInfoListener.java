package com.dorteren.mapapi.map;

import com.dorteren.mapapi.core.NaviInfo;

/**
 * 类名: NaviInfoListener 
 * 描述: 导航信息返回监听 
 */
public interface NaviInfoListener {
	/**
	 * 描述 : 获取到导航信息
	 * @param info NaviInfo
	 * @return void
	 */
	public void getNaviInfo(NaviInfo info);
}
