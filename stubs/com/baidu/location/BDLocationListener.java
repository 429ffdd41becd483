/* Stand-in for the Baidu location SDK (a device): receives the fixes LocationClient reports. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    /** Callback of older SDK versions; the stand-in never calls it. */
    default void onReceivePoi(BDLocation poiLocation) {
    }
}
