/* Stand-in for the Baidu search SDK (search server): receives BusLineSearch's answers. */
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
    void onGetBusLineResult(BusLineResult result);
}
