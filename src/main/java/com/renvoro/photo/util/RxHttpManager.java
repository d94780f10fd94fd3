package com.renvoro.photo.util;

import android.app.Application;

import com.renvoro.photo.entity.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up RxHttp's OkHttp client and domain; the system property photo.baseUrl replaces
 * ApiConfig.baseUrl, e.g. to use a config server on this machine.
 */
public class RxHttpManager {

    public static void init(Application context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(client, System.getProperty("photo.baseUrl", ApiConfig.baseUrl));
    }
}
