/* Stand-in for the Baidu search SDK, older API (search server): one transit plan between two points. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKTransitRoutePlan {
    GeoPoint start;
    GeoPoint end;

    public GeoPoint getStart() {
        return start;
    }

    public GeoPoint getEnd() {
        return end;
    }
}
