/* Stand-in for the Baidu search SDK (search server): the address at a point; the callers ask for none. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
