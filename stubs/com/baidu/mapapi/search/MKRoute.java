/* Stand-in for the Baidu search SDK, older API (search server): one route, from its start point. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
    GeoPoint start;

    public GeoPoint getStart() {
        return start;
    }
}
