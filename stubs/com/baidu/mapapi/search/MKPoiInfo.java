/* Stand-in for the Baidu search SDK, older API (search server): one place found. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String name;
    public String address;
    public GeoPoint pt;
}
