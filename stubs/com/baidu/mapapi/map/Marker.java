/* Stand-in for the Baidu map SDK (a renderer): a marker on a BaiduMap, keeping its options. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public String getTitle() {
        return options.title;
    }
}
