/*
 * Stand-in for the Baidu map SDK (a renderer): a plain view that draws nothing special. Like the
 * SDK's it holds child views (map surface, logo, zoom controls, scale) that callers remove by index.
 * Newer API: getMap(). Older API: getController(), getOverlays(), status change listeners, which
 * hear of each centre or zoom change later on the main thread.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final View zoomControls;
    private BaiduMap map;
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final List<MKMapStatusChangeListener> statusListeners = new ArrayList<MKMapStatusChangeListener>();
    private boolean statusPending;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context)); // map surface
        addView(new View(context)); // logo
        zoomControls = new View(context);
        addView(zoomControls);
        addView(new View(context)); // scale
    }

    public final BaiduMap getMap() {
        if (map == null) map = new BaiduMap();
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    // older API

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void refresh() {
    }

    public void setBuiltInZoomControls(boolean on) {
        showZoomControls(on);
    }

    public void regMapStatusChangeListener(MKMapStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    public void destroy() {
        statusListeners.clear();
    }

    void statusChanged() {
        if (statusPending) return;
        statusPending = true;
        StandInPlaces.post(() -> {
            statusPending = false;
            MKMapStatus status = new MKMapStatus(controller.center, controller.zoom);
            for (MKMapStatusChangeListener l : new ArrayList<MKMapStatusChangeListener>(statusListeners)) {
                l.onMapStatusChange(status);
            }
        });
    }
}
