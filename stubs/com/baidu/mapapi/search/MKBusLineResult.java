/* Stand-in for the Baidu search SDK, older API (search server): one bus line and its route. */
package com.baidu.mapapi.search;

public class MKBusLineResult {
    String busName;
    MKRoute busRoute;

    public String getBusName() {
        return busName;
    }

    public MKRoute getBusRoute() {
        return busRoute;
    }
}
