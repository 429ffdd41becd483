/* Stand-in for the Baidu map SDK (a renderer): gesture settings, kept; the stand-in takes no gestures. */
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean allGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
