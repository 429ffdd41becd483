/*
 * Stand-in data for the Baidu search server and location device (not a Baidu SDK class): loads the
 * class-path resource /standin/places.json (stubs/resources/standin/places.json), which the search
 * stand-ins (PoiSearch, BusLineSearch, GeoCoder, RoutePlanSearch, MKSearch), the location stand-in
 * (BDLocation's address) and the stand-in server all answer from.
 *
 * Format (UTF-8 JSON; coordinates in degrees, the map's own coordinate system):
 * { "places": [ { "uid": "p01", "name": "甲秀楼", "tags": ["景点"],   category keywords a search matches
 *                 "phone": "0851-...", "province": "贵州省", "city": "贵阳市",
 *                 "district": "南明区", "street": "翠微巷", "number": "8号",  address = district+street+number
 *                 "lat": 26.5787, "lng": 106.7153 }, ... ],
 *   "lines":  [ { "uid": "line-1", "name": "1路(火车站-黔灵山公园)", "city": "贵阳市",
 *                 "start": "06:30", "end": "22:30",                     first and last bus, HH:mm
 *                 "stations": [ { "name": "火车站", "lat": 26.5610, "lng": 106.7095 }, ... ] } ... ] }
 * Stations in running order. Each station name is also a place of category 公交站 (stations()).
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInPlaces {
    /** Farthest a location may be from the nearest place and still take its address (metres). */
    public static final int ADDRESS_RANGE = 50000;

    public static class Place {
        public String uid, name, phone, province, city, district, street, number;
        public List<String> tags = new ArrayList<String>();
        public double lat, lng;
        /** For the 公交站 places made from the lines' stations: the lines that stop there. */
        public transient String station;

        public String address() {
            return (district == null ? "" : district) + (street == null ? "" : street) + (number == null ? "" : number);
        }

        public boolean matches(String keyword) {
            if (keyword == null || keyword.isEmpty()) return false;
            if (name.contains(keyword)) return true;
            for (String tag : tags) if (tag.contains(keyword) || keyword.contains(tag)) return true;
            return false;
        }

        public LatLng latLng() { return new LatLng(lat, lng); }
    }

    public static class Station {
        public String name;
        public double lat, lng;
    }

    public static class Line {
        public String uid, name, city, start, end;
        public List<Station> stations = new ArrayList<Station>();
    }

    public List<Place> places = new ArrayList<Place>();
    public List<Line> lines = new ArrayList<Line>();
    private transient List<Place> stationPlaces;

    private static StandInPlaces data;

    public static synchronized StandInPlaces get() {
        if (data == null) {
            try (InputStreamReader in = new InputStreamReader(
                    StandInPlaces.class.getResourceAsStream("/standin/places.json"), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(in, StandInPlaces.class);
            } catch (Exception e) {
                throw new IllegalStateException("cannot read /standin/places.json", e);
            }
        }
        return data;
    }

    /** The lines' stations as places of category 公交站, one per city and name; address: the lines. */
    public synchronized List<Place> stations() {
        if (stationPlaces == null) {
            Map<String, Place> byName = new LinkedHashMap<String, Place>();
            for (Line line : lines) {
                for (Station s : line.stations) {
                    Place p = byName.get(line.city + s.name);
                    if (p == null) {
                        p = new Place();
                        p.uid = "station-" + s.name;
                        p.name = s.name;
                        p.city = line.city;
                        p.lat = s.lat;
                        p.lng = s.lng;
                        p.tags.add("公交站");
                        p.station = "";
                        byName.put(line.city + s.name, p);
                    }
                    String lineName = line.name.contains("(") ? line.name.substring(0, line.name.indexOf('(')) : line.name;
                    p.station += (p.station.isEmpty() ? "" : ";") + lineName;
                }
            }
            stationPlaces = new ArrayList<Place>(byName.values());
        }
        return stationPlaces;
    }

    private List<Place> all() {
        List<Place> all = new ArrayList<Place>(places);
        all.addAll(stations());
        return all;
    }

    /** Places and stations of the city whose name or category matches the keyword, in data order. */
    public List<Place> inCity(String keyword, String city) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : all()) if (sameCity(city, p.city) && p.matches(keyword)) found.add(p);
        return found;
    }

    /** Places and stations within radius metres that match the keyword (null: all), nearest first. */
    public List<Place> nearby(String keyword, final double lat, final double lng, int radius) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : all()) if ((keyword == null || p.matches(keyword)) && distance(lat, lng, p.lat, p.lng) <= radius) found.add(p);
        Collections.sort(found, (a, b) -> distance(lat, lng, a.lat, a.lng) - distance(lat, lng, b.lat, b.lng));
        return found;
    }

    /** The nearest place (not station) within ADDRESS_RANGE, or null. */
    public Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : places) {
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) best = p;
        }
        return best != null && distance(lat, lng, best.lat, best.lng) <= ADDRESS_RANGE ? best : null;
    }

    /**
     * Geocoding: the place or station of the city that best fits the address (a leading city name
     * dropped): same name or address, else the address holds its name or address, else
     * its name or address holds the address. Null when none fits.
     */
    public Place lookup(String city, String address) {
        if (address == null) return null;
        String q = address.trim();
        if (city != null && !city.isEmpty() && q.startsWith(city)) q = q.substring(city.length());
        if (q.isEmpty()) return null;
        Place best = null;
        int bestScore = 0;
        for (Place p : all()) {
            if (!sameCity(city, p.city)) continue;
            String a = p.station != null ? p.name : p.address();
            int score = q.equals(p.name) || q.equals(a) ? 3
                    : q.contains(p.name) || (p.station == null && q.contains(a)) ? 2
                    : p.name.contains(q) || a.contains(q) ? 1 : 0;
            if (score > bestScore) {
                best = p;
                bestScore = score;
            }
        }
        return best;
    }

    public Line line(String uid, String city) {
        for (Line l : lines) if (l.uid.equals(uid) && sameCity(city, l.city)) return l;
        return null;
    }

    /** "贵阳" and "贵阳市" are the same city; a null or empty city matches none. */
    public static boolean sameCity(String a, String b) {
        if (a == null || b == null || a.isEmpty()) return false;
        return a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    /** Great-circle distance in metres. */
    public static int distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    public static int distance(LatLng a, LatLng b) {
        return distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }

    /** Answers reach their listeners later on the main thread, as the SDK's callbacks do. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static PoiInfo toPoiInfo(Place p) {
        PoiInfo info = new PoiInfo();
        info.uid = p.uid;
        info.name = p.name;
        info.address = p.station != null ? p.station : p.address();
        info.city = p.city;
        info.phoneNum = p.phone;
        info.location = p.latLng();
        info.type = p.station != null ? PoiInfo.POITYPE.BUS_STATION : PoiInfo.POITYPE.POINT;
        return info;
    }

    /** A line as the POI a city search returns for it: no location, address lists the stations. */
    public static PoiInfo toPoiInfo(Line l) {
        PoiInfo info = new PoiInfo();
        info.uid = l.uid;
        info.name = l.name;
        info.city = l.city;
        StringBuilder stops = new StringBuilder();
        for (Station s : l.stations) stops.append(stops.length() == 0 ? "" : ";").append(s.name);
        info.address = stops.toString();
        info.type = PoiInfo.POITYPE.BUS_LINE;
        return info;
    }
}
