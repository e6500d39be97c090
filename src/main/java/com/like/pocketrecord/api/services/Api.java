package com.like.pocketrecord.api.services;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.blankj.utilcode.util.NetworkUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit services: JSON through fastjson, calls as RxJava 1 Observables. Without a connection there
 * is no service: the callers take null as "no network".
 */
public class Api {
    private static final String BASE_URL = "http://market.example/market/";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> T create(Class<T> service, Context context) {
        return createThird(service, BASE_URL, context);
    }

    public static <T> T createThird(Class<T> service, String baseUrl, Context context) {
        if (!NetworkUtils.isConnected()) {
            return null;
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
