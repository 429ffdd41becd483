/* Stand-in for the Baidu map SDK, older API (a renderer): the layer showing the user's position. */
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    private LocationData data;
    private LocationMode mode = LocationMode.NORMAL;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }
}
