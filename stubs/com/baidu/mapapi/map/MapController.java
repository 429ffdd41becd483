/* Stand-in for the Baidu map SDK, older API (a renderer): keeps the map's centre and zoom. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView view;
    GeoPoint center;
    float zoom = 12;

    MapController(MapView view) {
        this.view = view;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        view.statusChanged();
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
        view.statusChanged();
    }

    /** No animation: the map is at the point at once. */
    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        setZoom(MapStatusUpdateFactory.zoomFor(Math.max(latSpanE6, lonSpanE6) / 1e6));
    }

    /** The stand-in takes no taps. */
    public void enableClick(boolean enable) {
    }

    /** The stand-in draws no compass. */
    public void setCompassMargin(int x, int y) {
    }
}
