/* Stand-in for the Baidu map SDK, older API (a renderer): the layer of one transit plan. */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends Overlay {
    private MKTransitRoutePlan plan;

    public TransitOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKTransitRoutePlan plan) {
        this.plan = plan;
    }

    public int getLatSpanE6() {
        return Math.abs(plan.getStart().getLatitudeE6() - plan.getEnd().getLatitudeE6());
    }

    public int getLonSpanE6() {
        return Math.abs(plan.getStart().getLongitudeE6() - plan.getEnd().getLongitudeE6());
    }
}
