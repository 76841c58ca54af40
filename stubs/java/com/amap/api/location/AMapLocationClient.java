package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for AMap's location client, whose served build answers every request here with an
 * error (no cell or Wi-Fi data, its server out of reach) and ignores the phone's GPS. This one
 * reads Android's LocationManager: startLocation reports the newest last known position of any
 * provider, or null when there is none, on the main thread.
 */
public class AMapLocationClient {

    private final LocationManager locationManager;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AMapLocationListener listener;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            Location best = null;
            try {
                for (String provider : locationManager.getProviders(true)) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            } catch (SecurityException ignored) {
            }
            if (listener != null) {
                listener.onLocationChanged(best == null ? null : new AMapLocation(best));
            }
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
