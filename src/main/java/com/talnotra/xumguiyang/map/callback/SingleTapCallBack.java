/*
 * Callback through which a map overlay hands a tapped point's info back.
 */
package com.talnotra.xumguiyang.map.callback;

import com.baidu.mapapi.search.MKPoiInfo;

public interface SingleTapCallBack {
	void onItemClick(MKPoiInfo info);
}
