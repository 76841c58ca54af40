package com.amap.api.location;

import android.location.Location;

/**
 * Stands in for AMap's location fix (com.amap.api:location cannot locate here, see
 * AMapLocationClient): a fix of the phone's positioning, with the city the client looked up, or
 * none when the lookup failed.
 */
public class AMapLocation extends Location {

    String city, adCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    /**
     * 0, as AMap's code for a fix without error: this client reports no position as a null fix.
     */
    public int getErrorCode() {
        return 0;
    }

    /**
     * The code of the city, which the app's callers use as its area code.
     */
    public String getAdCode() {
        return adCode;
    }
}
