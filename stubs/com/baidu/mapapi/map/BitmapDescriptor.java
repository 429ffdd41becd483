/* Stand-in for the Baidu map SDK (a renderer): an icon, kept as the resource id it was made from. */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
