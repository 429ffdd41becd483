/* Stand-in for the Baidu search SDK (search server): indoor places; the callers ask for none. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
