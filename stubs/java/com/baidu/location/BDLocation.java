// Plain stand-in for the Baidu location SDK (not the real SDK): a fix; the stand-in knows no address.
package com.baidu.location;

public class BDLocation {

    private final double mLongitude;
    private final double mLatitude;

    BDLocation(android.location.Location fix) {
        mLongitude = fix.getLongitude();
        mLatitude = fix.getLatitude();
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getAddrStr() {
        return null;
    }
}
