package com.amap.api.location;

/**
 * Stands in for AMap's location options. The stand-in client always makes one fix from the
 * phone's positioning, so these settings change nothing.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
    }
}
