/* Stand-in for the Baidu map SDK (a renderer): makes icons that just keep their resource id. */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
