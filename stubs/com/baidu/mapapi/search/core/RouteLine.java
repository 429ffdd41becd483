/* Stand-in for the Baidu search SDK (search server): one planned route from start to end, leg by leg. */
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<RouteStep> steps;

    public RouteLine(RouteNode starting, RouteNode terminal, List<RouteStep> steps) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<RouteStep> getAllStep() {
        return steps;
    }

    /** Metres, all legs together. */
    public int getDistance() {
        int d = 0;
        for (RouteStep step : steps) d += step.getDistance();
        return d;
    }
}
