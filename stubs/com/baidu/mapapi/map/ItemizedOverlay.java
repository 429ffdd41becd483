/* Stand-in for the Baidu map SDK, older API (a renderer): a layer of tappable items; the stand-in draws none. */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class ItemizedOverlay extends Overlay {
    protected final Drawable defaultMarker;
    protected final MapView mapView;

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    /** Called when item index is tapped; true when handled. */
    protected boolean onTap(int index) {
        return false;
    }
}
