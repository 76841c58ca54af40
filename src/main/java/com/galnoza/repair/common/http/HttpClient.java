/*
 * Builds, once and lazily, the Retrofit service that all requests go through: one OkHttp client,
 * Gson to parse responses and RxJava Observables as call results.
 */
package com.galnoza.repair.common.http;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * 网络请求客户端：会话 cookie 保存在内存中（默认 CookieHandler），登录或注册后的请求由它识别用户
 */
public class HttpClient {
    private static HttpClient instance;
    private final HttpService service;

    /**
     * synchronized so that two threads cannot each build a client.
     */
    public synchronized static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    private HttpClient() {
        OkHttpClient client = new OkHttpClient();
        // Installs a CookieManager only when no handler is set yet, so one installed elsewhere is
        // kept.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
        service = new Retrofit.Builder()
                .baseUrl(HttpConstants.baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    public HttpService getService() {
        return service;
    }
}
