/* Stand-in for the Baidu map SDK (a renderer): builds map status changes. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, Float.NaN);
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom);
    }

    /** Centres on the bounds and zooms so that they fit; a single point gets the closest zoom. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                bounds.northeast.longitude - bounds.southwest.longitude);
        return new MapStatusUpdate(bounds.getCenter(), zoomFor(span));
    }

    /** Zoom level (3 to 21) at which a span of the given degrees fills the view. */
    static float zoomFor(double spanDegrees) {
        return (float) Math.max(3, Math.min(21, Math.floor(Math.log(360 / spanDegrees) / Math.log(2))));
    }
}
