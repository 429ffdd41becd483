package com.talnotra.xumguiyang.other.overlay;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Draws a walking route on the map; see RouteOverlay.
 */
public class WalkingOverlay extends RouteOverlay {

    public WalkingOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    protected int getLineColor() {
        return 0xAA20A020;
    }
}
