package com.talnotra.xumguiyang.map.util;

import com.baidu.mapapi.map.BaiduMap;
import com.talnotra.xumguiyang.other.overlay.BusMarkerClickListener;

/**
 * The older screens' name for the bus line overlay of other.overlay.BusMarkerClickListener.
 */
public class BusLineOverlay extends BusMarkerClickListener {

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
