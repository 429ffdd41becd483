/* Stand-in for the Baidu search SDK (search server): details of one place; the callers ask for none. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
