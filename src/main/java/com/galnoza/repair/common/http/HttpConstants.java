/*
 * Gives HttpClient its base URL from a system property and the PNG media type for image request
 * bodies.
 */
package com.galnoza.repair.common.http;

import com.squareup.okhttp.MediaType;

/**
 * 网络常量：服务器地址取系统属性 server.url，缺省为本机
 */
public class HttpConstants {

    public static String baseUrl() {
        return System.getProperty("server.url", "http://127.0.0.1:8080/");
    }

    public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
}
