/*
 * Stand-in for com.baidu.location.BDLocation of the Baidu location SDK, which no registry
 * serves: one position fix. The location service is not rebuilt, so no fix is ever made.
 */
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String city;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
