/*
 * Stand-in for the Baidu search SDK, older API (search server): answers city place searches, name
 * suggestions and reverse geocoding from /standin/places.json (StandInPlaces), later on the main
 * thread, through the MKSearchListener given to init(). Error 0 is success, 100 nothing found.
 */
package com.baidu.mapapi.search;

import com.baidu.mapapi.search.core.StandInPlaces;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKSearch {
    static final int NOT_FOUND = 100;
    private static final int NEAR = 1000;
    private MKSearchListener listener;
    private int pageCapacity = 10;

    /** The map manager is not needed by the stand-in. */
    public boolean init(Object mapManager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public void destory() {
        listener = null;
    }

    public void setPoiPageCapacity(int capacity) {
        pageCapacity = capacity;
    }

    /** First page of the city's places matching the key; none there: the other cities that have some. */
    public int poiSearchInCity(String city, String key) {
        StandInPlaces data = StandInPlaces.get();
        final MKPoiResult result = new MKPoiResult();
        for (StandInPlaces.Place p : data.inCity(key, city)) {
            if (result.pois.size() < pageCapacity) result.pois.add(poi(p));
        }
        if (result.pois.isEmpty()) {
            Map<String, MKCityListInfo> cities = new LinkedHashMap<String, MKCityListInfo>();
            for (StandInPlaces.Place p : data.places) {
                if (!p.matches(key)) continue;
                if (!cities.containsKey(p.city)) cities.put(p.city, new MKCityListInfo());
                cities.get(p.city).city = p.city;
                cities.get(p.city).num++;
            }
            result.cities.addAll(cities.values());
        }
        final int error = result.pois.isEmpty() && result.cities.isEmpty() ? NOT_FOUND : 0;
        StandInPlaces.post(() -> {
            if (listener != null) listener.onGetPoiResult(error == 0 ? result : null, 0, error);
        });
        return 0;
    }

    /** Names of the city's places and stations that contain the typed text. */
    public int suggestionSearch(String key, String city) {
        final MKSuggestionResult result = new MKSuggestionResult();
        for (StandInPlaces.Place p : StandInPlaces.get().inCity(key, city)) {
            if (!p.name.contains(key)) continue;
            MKSuggestionInfo info = new MKSuggestionInfo();
            info.key = p.name;
            info.city = p.city;
            result.suggestions.add(info);
        }
        final int error = result.suggestions.isEmpty() ? NOT_FOUND : 0;
        StandInPlaces.post(() -> {
            if (listener != null) listener.onGetSuggestionResult(error == 0 ? result : null, error);
        });
        return 0;
    }

    /** The nearest place's address and the places and stations within 1 km, nearest first; empty when none is near. */
    public int reverseGeocode(GeoPoint point) {
        double lat = point.getLatitudeE6() / 1e6, lng = point.getLongitudeE6() / 1e6;
        StandInPlaces data = StandInPlaces.get();
        StandInPlaces.Place nearest = data.nearest(lat, lng);
        final MKAddrInfo result = new MKAddrInfo();
        result.geoPt = point;
        if (nearest != null) {
            MKGeocoderAddressComponent c = new MKGeocoderAddressComponent();
            c.province = nearest.province;
            c.city = nearest.city;
            c.district = nearest.district;
            c.street = nearest.street;
            c.streetNumber = nearest.number;
            result.addressComponents = c;
            result.strAddr = nearest.province + nearest.city + nearest.address();
            result.poiList = new ArrayList<MKPoiInfo>();
            for (StandInPlaces.Place p : data.nearby(null, lat, lng, NEAR)) result.poiList.add(poi(p));
        }
        final int error = nearest == null ? NOT_FOUND : 0;
        StandInPlaces.post(() -> {
            if (listener != null) listener.onGetAddrResult(result, error);
        });
        return 0;
    }

    private static MKPoiInfo poi(StandInPlaces.Place p) {
        MKPoiInfo info = new MKPoiInfo();
        info.name = p.name;
        info.address = p.address();
        info.pt = new GeoPoint((int) (p.lat * 1e6), (int) (p.lng * 1e6));
        return info;
    }
}
