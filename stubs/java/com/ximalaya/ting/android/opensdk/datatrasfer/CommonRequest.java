package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.galnoza.repair.common.http.HttpConstants;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.live.provinces.ProvinceList;
import com.ximalaya.ting.android.opensdk.model.live.radio.RadioList;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.TrackHotList;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the FM SDK's catalog requests: reads the catalog from the stand-in server
 * (the app's server setting + "fm/...") on a background thread and answers on the main thread.
 */
public class CommonRequest {
    private static CommonRequest sInstance;
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /**
     * Unlike the SDK, which must be initialised with app credentials before any request, this
     * instance needs no setup, and the static requests below never read it.
     */
    public static synchronized CommonRequest getInstanse() {
        if (sInstance == null) {
            sInstance = new CommonRequest();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public static void getCategories(Map<String, String> params, IDataCallBack<CategoryList> callBack) {
        get("categories", params, CategoryList.class, callBack);
    }

    public static void getTags(Map<String, String> params, IDataCallBack<TagList> callBack) {
        get("tags", params, TagList.class, callBack);
    }

    public static void getHotTracks(Map<String, String> params, IDataCallBack<TrackHotList> callBack) {
        get("hot_tracks", params, TrackHotList.class, callBack);
    }

    public static void getProvinces(Map<String, String> params, IDataCallBack<ProvinceList> callBack) {
        get("provinces", params, ProvinceList.class, callBack);
    }

    public static void getRadios(Map<String, String> params, IDataCallBack<RadioList> callBack) {
        get("radios", params, RadioList.class, callBack);
    }

    private static <T> void get(final String path, final Map<String, String> params, final Class<T> type,
                                final IDataCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String message;
                try {
                    // The parameters go out as a plain query, without the app key and signature
                    // the SDK adds; the answer's snake_case JSON fields reach the camelCase model
                    // fields through GSON's naming policy.
                    StringBuilder url = new StringBuilder(HttpConstants.baseUrl())
                            .append("fm/").append(path).append('?');
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
                        }
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
                    code = conn.getResponseCode();
                    message = conn.getResponseMessage();
                    if (code == HttpURLConnection.HTTP_OK) {
                        final T result = GSON.fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), type);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(result);
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    message = e.toString();
                }
                final int c = code;
                final String m = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(c, m);
                    }
                });
            }
        });
    }
}
