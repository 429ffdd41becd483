/* Stand-in for the Baidu location SDK (a device): the options are kept; the stand-in always reads the last known fix. */
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
