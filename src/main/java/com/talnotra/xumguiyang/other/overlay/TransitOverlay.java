package com.talnotra.xumguiyang.other.overlay;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Draws a transit route (walk, bus, walk) on the map; see RouteOverlay.
 */
public class TransitOverlay extends RouteOverlay {

    public TransitOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    protected int getLineColor() {
        return 0xAAFF8000;
    }
}
