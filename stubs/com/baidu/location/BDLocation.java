/*
 * Stand-in for the Baidu location SDK (a device): one fix. Its address fields come from the
 * nearest place of /standin/places.json (StandInPlaces) when the code first reads them.
 */
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.StandInPlaces;

public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private float radius;
    private float direction;
    private int locType;
    private boolean filled;
    private String province, city, district, street, streetNumber, locationDescribe;

    public BDLocation() {
    }

    /** Takes the address of the nearest place, once, unless the fix failed. */
    private void fill() {
        if (filled || locType == TypeCriteriaException) return;
        filled = true;
        StandInPlaces.Place p = StandInPlaces.get().nearest(latitude, longitude);
        if (p != null) {
            province = p.province;
            city = p.city;
            district = p.district;
            street = p.street;
            streetNumber = p.number;
            locationDescribe = "在" + p.name + "附近";
        }
    }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; filled = false; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; filled = false; }

    public float getRadius() { return radius; }

    public void setRadius(float radius) { this.radius = radius; }

    public float getDerect() { return direction; }

    public void setDirection(float direction) { this.direction = direction; }

    public int getLocType() { return locType; }

    public void setLocType(int locType) { this.locType = locType; }

    public String getProvince() { fill(); return province; }

    public String getCity() { fill(); return city; }

    public String getDistrict() { fill(); return district; }

    public String getStreet() { fill(); return street; }

    public String getStreetNumber() { fill(); return streetNumber; }

    public String getLocationDescribe() { fill(); return locationDescribe; }

    /** Province, city, district, street and number in one, or null without an address. */
    public String getAddrStr() {
        fill();
        return city == null ? null : province + city + district + street + streetNumber;
    }

    protected BDLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        radius = in.readFloat();
        direction = in.readFloat();
        locType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeFloat(radius);
        out.writeFloat(direction);
        out.writeInt(locType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            return new BDLocation(in);
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
