package com.talnotra.xumguiyang.other.overlay;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Draws a driving route on the map; see RouteOverlay.
 */
public class DrivingOverlay extends RouteOverlay {

    public DrivingOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    protected int getLineColor() {
        return 0xAA3070FF;
    }
}
