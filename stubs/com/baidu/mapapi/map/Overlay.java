/*
 * Stand-in for the Baidu map SDK (a renderer): something drawn on the map. In the newer API a
 * BaiduMap keeps it until remove() or clear(); in the older API it is a layer of MapView.getOverlays().
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) map.removeOverlay(this);
    }
}
