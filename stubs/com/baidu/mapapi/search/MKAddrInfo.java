/* Stand-in for the Baidu search SDK, older API (search server): the address at a point and places near it. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKAddrInfo {
    public GeoPoint geoPt;
    public String strAddr;
    public MKGeocoderAddressComponent addressComponents;
    public ArrayList<MKPoiInfo> poiList;
}
