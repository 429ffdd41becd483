/* Stand-in for the Baidu search SDK, older API (search server): the transit plans between two nodes. */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKTransitRouteResult {
    MKPlanNode start;
    final ArrayList<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();

    public MKPlanNode getStart() {
        return start;
    }

    public MKTransitRoutePlan getPlan(int index) {
        return plans.get(index);
    }
}
