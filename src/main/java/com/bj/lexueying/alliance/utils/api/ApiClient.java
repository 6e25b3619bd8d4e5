/*
 * Builds and caches one Retrofit client per integer type, each aimed at the base URL that ApiUrls
 * returns for that type. All of them share one lazily built OkHttpClient from OkHttpFactory.
 * Callers go through getInstance(type).getApi() and then invoke an ApiService endpoint.
 */
package com.bj.lexueying.alliance.utils.api;

import android.util.SparseArray;

import app.net.gson.GsonConverterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static final String TAG = ApiClient.class.getSimpleName();

    /**
     * Shared by every ApiClient whatever its type; volatile so the double-checked creation in
     * getOkHttpClient publishes a fully built client.
     */
    private static volatile OkHttpClient okHttpClient;

    private static SparseArray<ApiClient> instances = new SparseArray<>();

    private Retrofit retrofit;

    public static ApiClient getInstance(int type) {
        ApiClient instance = instances.get(type);
        if (instance == null) {
            synchronized (ApiClient.class) {
                instance = new ApiClient(type);
                instances.put(type,instance);
            }
        }
        return instance;
    }

    private ApiClient(int type) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(ApiUrls.getBaseUrl(type));
        builder.client(getOkHttpClient());
        // Retrofit tries converters in the order they are added, so String results such as
        // getDistProduct's stay raw text and only other types fall through to Gson.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        retrofit = builder.build();
    }

    private OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (ApiClient.class) {
                if (okHttpClient == null) {
                    okHttpClient = OkHttpFactory.getInstance().buildClient();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Each call builds a new proxy; callers may keep the result rather than calling this per
     * request.
     */
    public ApiService getApi() {
        return retrofit.create(ApiService.class);
    }
}
