/* Stand-in for the Baidu search SDK (search server): the driving routes found, best first. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    final List<RouteLine> routeLines = new ArrayList<RouteLine>();

    public List<RouteLine> getRouteLines() {
        return routeLines;
    }
}
