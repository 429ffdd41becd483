/*
 * Stand-in for the Baidu search SDK (search server): geocodes an address to the place or station
 * of /standin/places.json that fits it best (StandInPlaces.lookup). The answer reaches the listener
 * set at that time, later on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        StandInPlaces.Place place = StandInPlaces.get().lookup(option.city, option.address);
        final GeoCodeResult result = new GeoCodeResult();
        if (place == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = place.latLng();
        }
        StandInPlaces.post(() -> {
            if (listener != null) listener.onGetGeoCodeResult(result);
        });
        return true;
    }
}
