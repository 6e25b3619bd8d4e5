/*
 * Builds the app's OkHttpClient through a lazily created singleton. The client logs full requests
 * and responses and keeps cookies through a SharedPreferences-backed cookie jar. It has a 20 MB
 * disk cache, and one interceptor forces cache reads when offline and network reads when online,
 * rewriting response Cache-Control so stored responses stay usable offline. Another interceptor
 * stamps UTF-8 form-encoding headers on every request. Separately, openCertificateStream loads a
 * PEM certificate from assets, and createSocketFactory can turn such a stream into a TLS socket
 * factory that trusts only that certificate.
 */
package com.bj.lexueying.alliance.utils.api;

import android.content.Context;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.utils.api.cookie.persistence.SharedPrefsCookiePersistor;
import com.bj.lexueying.alliance.utils.CommonUtils;

import app.net.cookie.PersistentCookieJar;
import logging.Logger;
import cookiecache.SetCookieCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttpClient
 */
public class OkHttpFactory {
    /**
     * In seconds; buildClient applies this one value to the connect, read and write timeouts.
     */
    private static final int connectTimeout = 15;
    private static final int readTimeout = 15;
    /**
     * 1024 * 1024 * 20 = 20,971,520 bytes of disk cache.
     */
    private static final long CACHE_SIZE = 1024 * 1024 * 20; // 20 MB
    /**
     * 60 * 60 * 24 * 2 = 172,800 seconds that a cached response may be used while offline.
     */
    private static final long MAX_STALE_SECONDS = 60 * 60 * 24 * 2; // 2 days
    private static final String TAG = OkHttpFactory.class.getSimpleName();
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile OkHttpFactory instance = null;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static OkHttpFactory getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) instance = new OkHttpFactory();
            }
        }
        return instance;
    }

    /**
     * Each call returns a new client with its own Cache object over the same cache directory.
     */
    public OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Logger.log(TAG, "okhttp:" + message);
                    }
                }
        );
        // BODY level logs the headers and full bodies of every request and response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Added before the other application interceptors, so it logs requests before the cache
        // and header interceptors change them.
        builder.addInterceptor(logging);
        // Cookies live in memory in SetCookieCache and are written through
        // SharedPrefsCookiePersistor, so persistent cookies survive an app restart.
        PersistentCookieJar cookieJar = new PersistentCookieJar(
                new SetCookieCache(),
                new SharedPrefsCookiePersistor(AppApplication.getAppContext())
        );
        Cache cacheControl = new Cache(new File(AppApplication.getAppContext().getCacheDir(), "cache"), CACHE_SIZE);
        final Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // With no network, FORCE_CACHE makes OkHttp answer only from the cache; if nothing
                // is cached, OkHttp returns a 504 response instead of going to the network.
                if (!CommonUtils.isNetworkAvailable(AppApplication.getAppContext())) {
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                } else if (CommonUtils.isNetworkAvailable(AppApplication.getAppContext())) {
                    // With a network, FORCE_NETWORK skips reading the cache, but responses can
                    // still be stored for later offline use.
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                }
                Response response = chain.proceed(request);
                if (CommonUtils.isNetworkAvailable(AppApplication.getAppContext())) {
                    // Online, the response is marked cacheable but immediately stale, so it is not
                    // served fresh from cache but stays usable for the forced offline lookup.
                    String cacheControl = "public, max-age=0";
                    return response.newBuilder()
                            .header("Cache-Control", cacheControl)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // Offline, the response is marked usable from cache while up to
                    // MAX_STALE_SECONDS old.
                    return response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached,max-stale=" + MAX_STALE_SECONDS)
                            .removeHeader("Pragma")
                            .build();
                }
            }
        };
        // Overwrites Accept-Charset and Content-Type on every request, while keeping the original
        // method and body.
        final Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request origin = chain.request();
                Request.Builder request = origin.newBuilder();
                request.header("Accept-Charset", "UTF-8");
                request.header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                request.method(origin.method(), origin.body());
                return chain.proceed(request.build());
            }
        };

        builder.cookieJar(cookieJar);
        builder.cache(cacheControl);
        builder.interceptors().add(cacheInterceptor);
        // Registered again as a network interceptor, so it also runs on real network responses,
        // and the Cache-Control it writes there is what the cache stores.
        builder.networkInterceptors().add(cacheInterceptor);
        // Runs after logging and the cache interceptor in the application chain, so the logged
        // request lacks these two headers.
        builder.addInterceptor(headerInterceptor);
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(connectTimeout, TimeUnit.SECONDS);
        // Lets OkHttp retry a request silently after a connection failure.
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    /**
     * Returns null when the asset cannot be opened, so callers must check for null and close the
     * stream themselves.
     */
    public InputStream openCertificateStream() {
        InputStream is = null;
        try {
            is = AppApplication.getAppContext().getAssets().open("cacert.pem");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.log(TAG, "Get CerInputStream IS NULL");
        }
        return is;
    }


    /**
     * Builds a TLS socket factory that trusts only the one certificate read from the stream,
     * stored under alias "0". A null context throws; any other failure is printed and yields null.
     */
    private static SSLSocketFactory createSocketFactory(Context context, InputStream certificates) {
        SSLSocketFactory ssf = null;
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        try {
            // 获取证书
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, which must happen before any entry can
            // be set.
            keyStore.load(null, null);
            keyStore.setCertificateEntry(
                    String.valueOf(0),
                    cf.generateCertificate(certificates));

            // The stream is closed here only after the certificate has been parsed from it.
            if (certificates != null) certificates.close();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            ssf = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssf;
    }

}
