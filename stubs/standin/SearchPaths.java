/*
 * Stand-in for the POI and bus search services of the library com.qualelin.search: the place search
 * of poi/PoiServer and POIServiceImpl (/Search2, /Search3) and the mapbar PoiService.jsp that
 * bus/BusServer and poi/ishow/IshowServer call (/mapbar/PoiService.jsp, by requestMethod). Answers
 * are computed from the places and bus lines of places.json (StandInPlaces); the lines' stations
 * count as places of category 公交站.
 * - /Search2 (input, countPerPage, page from 1): places whose name or category holds the input;
 *   /Search3 (poiClass, centerX, centerY, range in metres, countPerPage, page): places of the class
 *   within range, nearest first; class n is the n-th category in the order places.json first names
 *   them (1 景点, 2 公园, 3 超市, ...). Both {"status":0,"records":[{poiId, poiName, poiAddress,
 *   poiMobile, poiLon, poiLat (1e-5 degrees), poiDistrict}]}.
 * - getRouteNamesByKeyword (city, keyword): {"result":{"routes":{"item":[{name}]}}}, the lines whose
 *   name holds the keyword; getNewRouteByRouteName (city, keyword = a line's name):
 *   {"result":{"route":{routename, totaldistance (m), time (first-last bus), stations:{item:[{name,
 *   latlon "lon,lat"}]}, line:{linelatlon "lon,lat;..."}}}}; getBusBigCity (city, orig, dest
 *   station names): {"result":{"bus":{"item":[plan]}}}, a plan per line that stops at both (either
 *   way), shortest first: station ["name;lon,lat", ...] as text, line, distance (m), time (minutes
 *   at 20 km/h), detail (the stops, ">"), busdetail, routelatlons.vehicle.value "lon,lat;...".
 * - getPoiNameByKeyword / getPoiByKeyword (keyword, city; pageSize, currentPage from 1):
 *   {"result":{"pois":{"item":[{id, pid, name, address, phone, city, poitype, isstation,
 *   strlatlon "lat,lon"}]}}}.
 */
package standin;

import com.baidu.mapapi.search.core.StandInPlaces;
import com.baidu.mapapi.search.core.StandInPlaces.Line;
import com.baidu.mapapi.search.core.StandInPlaces.Place;
import com.baidu.mapapi.search.core.StandInPlaces.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchPaths {
    public static void register(final StandInServer s) {
        s.route("/Search2", r -> {
            List<Place> found = new ArrayList<>();
            for (Place p : all()) if (p.matches(r.get("input"))) found.add(p);
            return records(page(found, r.getInt("countPerPage"), r.getInt("page")));
        });
        s.route("/Search3", r -> {
            List<String> classes = new ArrayList<>();
            for (Place p : all()) for (String tag : p.tags) if (!classes.contains(tag)) classes.add(tag);
            int c = r.getInt("poiClass");
            List<Place> found = new ArrayList<>();
            for (Place p : StandInPlaces.get().nearby(null, r.getInt("centerY") / 1e5, r.getInt("centerX") / 1e5, r.getInt("range"))) {
                if (c >= 1 && c <= classes.size() && p.tags.contains(classes.get(c - 1))) found.add(p);
            }
            return records(page(found, r.getInt("countPerPage"), r.getInt("page")));
        });
        s.route("/mapbar/PoiService.jsp", r -> {
            String method = r.get("requestMethod"), city = r.get("city"), kw = r.get("keyword");
            List<Object> items = new ArrayList<>();
            if ("getRouteNamesByKeyword".equals(method)) {
                for (Line l : lines(city)) if (kw != null && !kw.isEmpty() && l.name.contains(kw)) items.add(Collections.singletonMap("name", l.name));
                return result("routes", items);
            } else if ("getNewRouteByRouteName".equals(method)) {
                for (Line l : lines(city)) if (l.name.equals(kw)) return result("route", route(l));
                return result("route", null);
            } else if ("getBusBigCity".equals(method)) {
                for (Line l : lines(city)) {
                    List<Station> stops = between(l, r.get("orig"), r.get("dest"));
                    if (stops != null) items.add(plan(s, l, stops));
                }
                items.sort((a, b) -> Integer.parseInt((String) ((Map<?, ?>) a).get("distance")) - Integer.parseInt((String) ((Map<?, ?>) b).get("distance")));
                return result("bus", items);
            } else if ("getPoiNameByKeyword".equals(method) || "getPoiByKeyword".equals(method)) {
                List<Place> found = StandInPlaces.get().inCity(kw, city);
                if (r.get("pageSize") != null) found = page(found, r.getInt("pageSize"), r.getInt("currentPage"));
                for (Place p : found) items.add(poiItem(p));
                return result("pois", items);
            }
            return null;
        });
    }

    private static List<Place> all() {
        List<Place> all = new ArrayList<>(StandInPlaces.get().places);
        all.addAll(StandInPlaces.get().stations());
        return all;
    }

    private static List<Line> lines(String city) {
        List<Line> found = new ArrayList<>();
        for (Line l : StandInPlaces.get().lines) if (StandInPlaces.sameCity(city, l.city)) found.add(l);
        return found;
    }

    private static <T> List<T> page(List<T> all, int size, int page) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(from + size, all.size()));
    }

    private static Map<String, Object> records(List<Place> places) {
        List<Object> records = new ArrayList<>();
        for (Place p : places) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("poiId", all().indexOf(p) + 1);
            m.put("poiName", p.name);
            m.put("poiAddress", p.station != null ? p.station : p.address());
            m.put("poiMobile", p.phone);
            m.put("poiLon", (int) Math.round(p.lng * 1e5));
            m.put("poiLat", (int) Math.round(p.lat * 1e5));
            m.put("poiDistrict", p.district);
            records.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("records", records);
        return m;
    }

    private static Map<String, Object> poiItem(Place p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", all().indexOf(p) + 1);
        m.put("pid", p.uid);
        m.put("name", p.name);
        m.put("address", p.station != null ? p.station : p.address());
        m.put("phone", p.phone);
        m.put("city", p.city);
        m.put("poitype", p.tags.get(0));
        m.put("isstation", String.valueOf(p.station != null));
        m.put("strlatlon", p.lat + "," + p.lng);
        return m;
    }

    /** {"result": {key: value}}; a null value leaves the key out. */
    private static Map<String, Object> result(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (value instanceof List) value = Collections.singletonMap("item", value);
        if (value != null) m.put(key, value);
        return Collections.singletonMap("result", m);
    }

    private static Map<String, Object> route(Line l) {
        List<Object> stations = new ArrayList<>();
        for (Station st : l.stations) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", st.name);
            m.put("latlon", st.lng + "," + st.lat);
            stations.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("routename", l.name);
        m.put("totaldistance", String.valueOf(length(l.stations)));
        m.put("time", l.start + "-" + l.end);
        m.put("stations", Collections.singletonMap("item", stations));
        m.put("line", Collections.singletonMap("linelatlon", lonLats(l.stations)));
        return m;
    }

    /** The stops of the line from orig to dest in riding order, or null when it misses one. */
    private static List<Station> between(Line l, String orig, String dest) {
        int from = -1, to = -1;
        for (int i = 0; i < l.stations.size(); i++) {
            if (l.stations.get(i).name.equals(orig)) from = i;
            if (l.stations.get(i).name.equals(dest)) to = i;
        }
        if (from < 0 || to < 0 || from == to) return null;
        List<Station> stops = new ArrayList<>(l.stations.subList(Math.min(from, to), Math.max(from, to) + 1));
        if (from > to) Collections.reverse(stops);
        return stops;
    }

    private static Map<String, Object> plan(StandInServer s, Line l, List<Station> stops) {
        List<String> station = new ArrayList<>();
        StringBuilder detail = new StringBuilder();
        for (Station st : stops) {
            station.add(st.name + ";" + st.lng + "," + st.lat);
            detail.append(detail.length() == 0 ? "" : ">").append(st.name);
        }
        int distance = length(stops);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("station", s.gson.toJson(station));
        m.put("line", l.name);
        m.put("distance", String.valueOf(distance));
        m.put("time", String.valueOf(Math.round(distance / 333.0)));
        m.put("detail", detail.toString());
        m.put("busdetail", l.name + " " + (stops.size() - 1) + "站");
        m.put("routelatlons", Collections.singletonMap("vehicle", Collections.singletonMap("value", lonLats(stops))));
        return m;
    }

    private static int length(List<Station> stops) {
        int d = 0;
        for (int i = 1; i < stops.size(); i++) {
            d += StandInPlaces.distance(stops.get(i - 1).lat, stops.get(i - 1).lng, stops.get(i).lat, stops.get(i).lng);
        }
        return d;
    }

    private static String lonLats(List<Station> stops) {
        StringBuilder b = new StringBuilder();
        for (Station st : stops) b.append(b.length() == 0 ? "" : ";").append(st.lng).append(',').append(st.lat);
        return b.toString();
    }
}
