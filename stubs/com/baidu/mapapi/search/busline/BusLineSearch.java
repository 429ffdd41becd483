/*
 * Stand-in for the Baidu search SDK (search server): looks a bus line up by uid and city in
 * /standin/places.json (StandInPlaces); the answer reaches the listener later on the main thread.
 */
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

public class BusLineSearch {
    private OnGetBusLineSearchResultListener listener;

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        StandInPlaces.Line line = option.uid == null ? null : StandInPlaces.get().line(option.uid, option.city);
        final BusLineResult result = line != null ? new BusLineResult(line) : new BusLineResult();
        if (line == null) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        StandInPlaces.post(() -> {
            if (listener != null) listener.onGetBusLineResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
