package com.amap.api.location;

/**
 * Stands in for AMap's location listener: receives a fix, or null when there is none.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
