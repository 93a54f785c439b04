// Stand-in for Baidu location's com.baidu.location.BDLocation (location service, not available here): a fix or a failure type.
package com.baidu.location;

/**
 * Keeps only a location type, coordinates and city, which stay zero or null until set, unlike
 * Baidu's fuller class.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;

    private int mLocType;
    private double mLatitude;
    private double mLongitude;
    private String mCity;

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }
}
