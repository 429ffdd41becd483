/* Stand-in for the Baidu search SDK (search server): one bus line with its stations and service times. */
package com.baidu.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BusLineResult extends SearchResult implements Parcelable {
    public static class BusStation extends RouteNode {
    }

    private String busLineName;
    private Date startTime;
    private Date endTime;
    private final List<BusStation> stations = new ArrayList<BusStation>();

    BusLineResult() {
    }

    BusLineResult(StandInPlaces.Line line) {
        busLineName = line.name;
        startTime = today(line.start);
        endTime = today(line.end);
        for (StandInPlaces.Station s : line.stations) stations.add(station(s.name, s.lat, s.lng));
    }

    /** "HH:mm" as that time today, or null. */
    private static Date today(String hhmm) {
        if (hhmm == null) return null;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static BusStation station(String title, double lat, double lng) {
        BusStation s = new BusStation();
        s.setTitle(title);
        s.setLocation(new LatLng(lat, lng));
        return s;
    }

    public String getBusLineName() {
        return busLineName;
    }

    /** First bus, or null when unknown. */
    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public List<BusStation> getStations() {
        return stations;
    }

    protected BusLineResult(Parcel in) {
        error = ERRORNO.values()[in.readInt()];
        busLineName = in.readString();
        long start = in.readLong(), end = in.readLong();
        startTime = start < 0 ? null : new Date(start);
        endTime = end < 0 ? null : new Date(end);
        for (int n = in.readInt(); n > 0; n--) stations.add(station(in.readString(), in.readDouble(), in.readDouble()));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(error.ordinal());
        out.writeString(busLineName);
        out.writeLong(startTime == null ? -1 : startTime.getTime());
        out.writeLong(endTime == null ? -1 : endTime.getTime());
        out.writeInt(stations.size());
        for (BusStation s : stations) {
            out.writeString(s.getTitle());
            out.writeDouble(s.getLocation().latitude);
            out.writeDouble(s.getLocation().longitude);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusLineResult> CREATOR = new Creator<BusLineResult>() {
        @Override
        public BusLineResult createFromParcel(Parcel in) {
            return new BusLineResult(in);
        }

        @Override
        public BusLineResult[] newArray(int size) {
            return new BusLineResult[size];
        }
    };
}
