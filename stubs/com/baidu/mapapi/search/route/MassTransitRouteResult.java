/* Stand-in for the Baidu search SDK (search server): mass transit routes; the callers ask for none. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
