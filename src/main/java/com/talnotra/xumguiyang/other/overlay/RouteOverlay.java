package com.talnotra.xumguiyang.other.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one planned route on a BaiduMap: a marker at its start and end and a line for each leg.
 * addToMap replaces what this overlay drew before, removeFromMap takes it away, zoomToSpan fits
 * the map to it. As the map's marker click listener it centres the map on a tapped marker of its
 * own and leaves other markers to the map.
 */
public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap baiduMap;
    private final List<Overlay> drawn = new ArrayList<>();
    private RouteLine routeLine;

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(RouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /** Colour of the route's lines. */
    protected abstract int getLineColor();

    protected List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (routeLine == null) {
            return options;
        }
        for (RouteStep step : routeLine.getAllStep()) {
            options.add(line(step.getWayPoints()));
        }
        options.add(marker(routeLine.getStarting(), "起点"));
        options.add(marker(routeLine.getTerminal(), "终点"));
        return options;
    }

    protected MarkerOptions marker(RouteNode node, String defaultTitle) {
        return new MarkerOptions().position(node.getLocation())
                .title(node.getTitle() != null ? node.getTitle() : defaultTitle)
                .icon(BitmapDescriptorFactory.fromResource(android.R.drawable.ic_menu_mylocation)).zIndex(10);
    }

    protected PolylineOptions line(List<LatLng> points) {
        return new PolylineOptions().points(points).width(10).color(getLineColor());
    }

    public final void addToMap() {
        removeFromMap();
        for (OverlayOptions option : getOverlayOptions()) {
            drawn.add(baiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : drawn) {
            overlay.remove();
        }
        drawn.clear();
    }

    /** Fits the map to this overlay's markers. */
    public final void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : drawn) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        if (any) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!drawn.contains(marker)) {
            return false;
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        return true;
    }
}
