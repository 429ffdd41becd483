package com.talnotra.xumguiyang.other.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one bus line on the map: a marker for each station, titled with its name, and the line
 * through them. Taps on its station markers centre the map on the station (see RouteOverlay).
 */
public class BusMarkerClickListener extends RouteOverlay {
    private BusLineResult busLine;

    public BusMarkerClickListener(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult busLine) {
        this.busLine = busLine;
    }

    @Override
    protected int getLineColor() {
        return 0xAA0078FF;
    }

    @Override
    protected List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (busLine == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        for (BusLineResult.BusStation station : busLine.getStations()) {
            points.add(station.getLocation());
            options.add(marker(station, station.getTitle()));
        }
        if (points.size() > 1) {
            options.add(line(points));
        }
        return options;
    }
}
