/*
 * Stand-in for the Baidu search SDK (search server). Walking and driving: one straight leg from
 * start to end. Transit: walk to a station, ride one bus line of /standin/places.json
 * (StandInPlaces) to another station, walk on; the line whose stations lie within WALK metres of
 * both ends with the least walking is taken, none such is RESULT_NOT_FOUND. Answers reach the
 * listener later on the main thread.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    static final int WALK = 1000;
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        straight(result, result.routeLines, option.from, option.to);
        StandInPlaces.post(() -> {
            if (listener != null) listener.onGetWalkingRouteResult(result);
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        straight(result, result.routeLines, option.from, option.to);
        StandInPlaces.post(() -> {
            if (listener != null) listener.onGetDrivingRouteResult(result);
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        RouteLine line = option.from == null || option.to == null ? null : byBus(option.from.location, option.to.location, option.city);
        if (line == null) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else result.routeLines.add(line);
        StandInPlaces.post(() -> {
            if (listener != null) listener.onGetTransitRouteResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static void straight(SearchResult result, List<RouteLine> lines, PlanNode from, PlanNode to) {
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return;
        }
        lines.add(new RouteLine(node(from.location), node(to.location),
                Arrays.asList(new RouteStep(Arrays.asList(from.location, to.location)))));
    }

    private static RouteLine byBus(LatLng from, LatLng to, String city) {
        RouteLine best = null;
        int bestWalk = Integer.MAX_VALUE;
        for (StandInPlaces.Line line : StandInPlaces.get().lines) {
            if (city != null && !StandInPlaces.sameCity(city, line.city)) continue;
            List<LatLng> stops = new ArrayList<LatLng>();
            for (StandInPlaces.Station s : line.stations) stops.add(new LatLng(s.lat, s.lng));
            for (int i = 0; i < stops.size(); i++) {
                for (int j = 0; j < stops.size(); j++) {
                    int walk = StandInPlaces.distance(from, stops.get(i)) + StandInPlaces.distance(stops.get(j), to);
                    if (i == j || walk >= bestWalk || StandInPlaces.distance(from, stops.get(i)) > WALK
                            || StandInPlaces.distance(stops.get(j), to) > WALK) continue;
                    List<LatLng> ride = new ArrayList<LatLng>(stops.subList(Math.min(i, j), Math.max(i, j) + 1));
                    if (j < i) Collections.reverse(ride);
                    bestWalk = walk;
                    best = new RouteLine(node(from), node(to), Arrays.asList(
                            new RouteStep(Arrays.asList(from, stops.get(i))),
                            new RouteStep(ride),
                            new RouteStep(Arrays.asList(stops.get(j), to))));
                }
            }
        }
        return best;
    }

    private static RouteNode node(LatLng location) {
        RouteNode node = new RouteNode();
        node.setLocation(location);
        return node;
    }
}
