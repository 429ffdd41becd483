/* Stand-in for the Baidu map SDK, older API (a renderer): hears of centre and zoom changes. */
package com.baidu.mapapi.map;

public interface MKMapStatusChangeListener {
    void onMapStatusChange(MKMapStatus status);
}
