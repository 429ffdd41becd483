/* Stand-in for the Baidu search SDK, older API (search server): a city where a keyword has results. */
package com.baidu.mapapi.search;

public class MKCityListInfo {
    public String city;
    public int num;
}
