/* Stand-in for the Baidu search SDK (search server): one leg of a route, as the points it runs through. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {
    private final List<LatLng> wayPoints;

    public RouteStep(List<LatLng> wayPoints) {
        this.wayPoints = wayPoints;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    /** Length along the points, in metres. */
    public int getDistance() {
        int d = 0;
        for (int i = 1; i < wayPoints.size(); i++) d += StandInPlaces.distance(wayPoints.get(i - 1), wayPoints.get(i));
        return d;
    }
}
