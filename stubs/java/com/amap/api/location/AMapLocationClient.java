package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.galnoza.repair.common.http.HttpConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for AMap's location client, whose served build answers every request here with an
 * error (no cell or Wi-Fi data, its server out of reach) and ignores the phone's GPS. This one
 * reads Android's LocationManager: startLocation reports the newest last known position of any
 * provider, or null when there is none, on the main thread. The city of a position is looked up
 * in the stand-in server (the app's server setting + "amap/regeo"), as AMap asks its own.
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
            // No position or permission gives null here, while AMap reports a fix with an error
            // code.
            if (best == null) {
                deliver(null);
                return;
            }
            final AMapLocation location = new AMapLocation(best);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(HttpConstants.baseUrl() + "amap/regeo?lat="
                                + location.getLatitude() + "&lng=" + location.getLongitude()).openConnection();
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            JsonObject o = JsonParser.parseReader(new InputStreamReader(conn.getInputStream(), "UTF-8")).getAsJsonObject();
                            location.city = o.get("city").getAsString();
                            location.adCode = o.get("adcode").getAsString();
                        }
                    } catch (Exception ignored) {
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(location);
                        }
                    });
                }
            }).start();
        }
    };

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Options are ignored: each startLocation gives one fix, where AMap's client with onceLocation
     * off keeps locating at intervals.
     */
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
