package com.amap.api.location;

import android.location.Location;

/**
 * Stands in for AMap's location fix (com.amap.api:location cannot locate here, see
 * AMapLocationClient): a fix of the phone's positioning, without address.
 */
public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return null;
    }

    public String getAdCode() {
        return null;
    }
}
