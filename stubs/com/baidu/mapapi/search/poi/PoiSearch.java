/*
 * Stand-in for the Baidu search SDK (search server): finds places of /standin/places.json
 * (StandInPlaces) by keyword (name or category) in a city, where bus lines whose name holds the
 * keyword come too, or within a radius, nearest first; one page (pageNum from 0) reaches the
 * listener later on the main thread. A search without keyword, city or centre is not sent (false).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.keyword == null || option.city == null) return false;
        StandInPlaces data = StandInPlaces.get();
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (StandInPlaces.Place p : data.inCity(option.keyword, option.city)) found.add(StandInPlaces.toPoiInfo(p));
        for (StandInPlaces.Line l : data.lines) {
            if (StandInPlaces.sameCity(option.city, l.city) && l.name.contains(option.keyword)) found.add(StandInPlaces.toPoiInfo(l));
        }
        answer(found, option.pageNum, option.pageCapacity);
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option.keyword == null || option.location == null) return false;
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (StandInPlaces.Place p : StandInPlaces.get().nearby(option.keyword,
                option.location.latitude, option.location.longitude, option.radius)) {
            found.add(StandInPlaces.toPoiInfo(p));
        }
        answer(found, option.pageNum, option.pageCapacity);
        return true;
    }

    private void answer(List<PoiInfo> found, int pageNum, int pageCapacity) {
        final PoiResult result = new PoiResult();
        int from = pageNum * pageCapacity;
        if (from < found.size()) {
            result.allPoi = new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + pageCapacity)));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        StandInPlaces.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
    }
}
