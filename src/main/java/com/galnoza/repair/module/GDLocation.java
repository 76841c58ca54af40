/*
 * Wraps the AMap location client for single high-accuracy fixes with address details and delivers
 * each result to a Handler as a Message. A caller builds it with a context and a handler, then
 * calls start with a message code. The inner listener posts a message whose what is that code,
 * carrying lat, lng and, when known, city and cityCode, or posts what 0 on failure. destroy
 * releases the client. Static helpers collect labels for installed map apps and transform a
 * latitude and longitude pair into strings.
 */
package com.galnoza.repair.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * GDLocation类
 * <br>
 * Function: 高德地图SDK
 *
 */
public class GDLocation {

    /**
     * Set only by initNavigation and null until it runs.
     */
    public static ArrayList<String> mapList;

    static double x_pi = 3.141592653589793 * 3000.0 / 180.0;
    /**
     * 定位的服务
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * 定位的监听
     */
    private MyLocationListener myListener = new MyLocationListener();

    /**
     * 定位结果消息的what
     */
    int TYPE;

    Context context;
    
    Handler handler;

    /**
     * Location
     * @param context
     * @param handler
     */
    public GDLocation(Context context, Handler handler) {
        this.context    = context;
        this.handler    = handler;

        locationClient      = new AMapLocationClient(context);
        locationOption      = new AMapLocationClientOption();
        locationOption.setNeedAddress(true);//设置是否需要显示地址信息
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        // Single-shot mode, so each start() call asks for one fix rather than continuous updates.
        locationOption.setOnceLocation(true);//设置为单次定位

        //设置定位监听
        locationClient.setLocationListener(myListener);
        locationClient.setLocationOption(locationOption);
    }


    public static void initNavigation(Context context) {
        // A fresh list replaces any earlier one, so repeated calls do not accumulate entries.
        mapList         = new ArrayList<>();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);

            // Matching is a substring test on package names, so several matching packages add the
            // same label more than once.
            if (packageInfo.packageName.contains("BaiduMap")) {
                mapList.add("百度");
            } else if (packageInfo.packageName.contains("minimap")) {
                mapList.add("高德");
            }
        }

        // When nothing matched, the list holds one message string instead, so it is never empty
        // after this method returns.
        if (mapList.size() == 0) {
            mapList.add("您未安装百度地图或高德地图");
        }
    }

    /**
     * 定位，获得lat and lng
     */
    public void start(int type) {
        // TYPE is set before the request starts, so the listener stamps the resulting message with
        // it.
        this.TYPE = type;
        locationClient.startLocation();
    }

    public void stop() {
        locationClient.stopLocation();
    }

    /**
     * The null check makes repeated destroy calls harmless; afterwards start and stop must not be
     * called, because locationClient is null.
     */
    public void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    /**
     * 经度
     * @param bd_lat
     * @param bd_lng
     * @return
     */
    public static String bd_encrypt_Lng(double bd_lat, double bd_lng)
    {
        // x is the longitude and y the latitude, and x_pi is π*3000/180, so both conversions share
        // this z and theta.
        double x        = bd_lng, y = bd_lat;
        double z        = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta    = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        // cos(theta) follows x, the longitude; 0.0065 is then added.
        double gg_lng   = z * Math.cos(theta);

        // Worked case for (0, 0): z = 0 and theta = 0.000003, so gg_lng = 0 + 0.0065, returned as
        // "0.0065".
        gg_lng          = gg_lng + 0.0065;
        return String.valueOf(gg_lng);

    }


    /**
     * 纬度
     * @param bd_lat
     * @param bd_lng
     * @return
     */
    public static String bd_encrypt_Lat(double bd_lat, double bd_lng)
    {
        // Both methods take latitude first, then longitude.
        double x        = bd_lng, y = bd_lat;
        double z        = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta    = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        // sin(theta) follows y, the latitude; 0.006 is added after.
        double gg_lat   = z * Math.sin(theta);

        // For (0, 0), z is 0, so the result is "0.006"; each method recomputes z and theta, so
        // getting both coordinates does that work twice.
        gg_lat          = gg_lat + 0.006;
        return String.valueOf(gg_lat);
    }

    /**
     * 高德定位监听
     */
    public class MyLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {

            // A null fix, or one carrying an error code, sends what = 0, so TYPE values passed to
            // start() should not be 0.
            if (location == null || location.getErrorCode() != 0) {
                Message msg     = new Message();
                msg.what        = 0;
                handler.sendMessage(msg);
            } else {
                Bundle bundle = new Bundle();

                bundle.putDouble("lat", location.getLatitude());
                bundle.putDouble("lng", location.getLongitude());

                //市;cityCode
                if (location.getCity() != null) {
                    bundle.putString("city", location.getCity());
                    bundle.putString("cityCode", location.getAdCode());
                }


                Message msg = new Message();
                msg.what        = TYPE;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    }
}
