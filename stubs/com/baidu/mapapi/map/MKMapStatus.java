/* Stand-in for the Baidu map SDK, older API (a renderer): centre and zoom after a change. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKMapStatus {
    public GeoPoint targetGeo;
    public float zoom;

    MKMapStatus(GeoPoint targetGeo, float zoom) {
        this.targetGeo = targetGeo;
        this.zoom = zoom;
    }
}
