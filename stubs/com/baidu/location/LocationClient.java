/*
 * Stand-in for the Baidu location SDK (a device). start() and requestLocation() report Android's
 * last known location (LocationManager, GPS provider first, then network; a test sets it with
 * ShadowLocationManager.setLastKnownLocation) once, as a BDLocation posted on the main thread to
 * every registered listener. No fix, or no permission, is reported as locType 62.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.search.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            report();
        }
    }

    public void stop() {
        started = false;
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) return 1;
        report();
        return 0;
    }

    private void report() {
        StandInPlaces.post(() -> {
            if (!started) return;
            BDLocation location = locate();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) l.onReceiveLocation(location);
        });
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        int type = BDLocation.TypeGpsLocation;
        try {
            // as Android's own does, a location manager without the permission throws
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("no location permission");
            }
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                type = BDLocation.TypeNetWorkLocation;
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLocType(type);
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        location.setRadius(fix.getAccuracy());
        location.setDirection(fix.getBearing());
        return location;
    }
}
