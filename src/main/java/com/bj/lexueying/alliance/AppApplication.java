/*
 * Sets up process-wide state when the app process starts and exposes it through static members.
 * onCreate creates the shared holder, stores the application context, starts the image pipeline
 * and the Baidu map SDK with BD09LL coordinates, turns on crash reporting, and installs LeakCanary
 * unless this is LeakCanary's own analyzer process. The public static flags carry UI state between
 * screens; MainActivity sets and resets most of them. getWxApi, initShare and AppInfoHolder all
 * read appContext, so they only work once onCreate has run.
 */
package com.bj.lexueying.alliance;

import android.app.Application;
import android.content.Context;

import logging.Logger;

import cf.SharedHolder;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bj.lexueying.alliance.config.UrlConfig;
import com.bj.lexueying.alliance.utils.AppDataStore;
import com.bj.lexueying.alliance.utils.ImagePipelineHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;

import com.squareup.leakcanary.LeakCanary;

public class AppApplication extends Application {

    /**
     * Set true by MainActivity once its layout is ready, and false again in its onDestroy.
     */
    public static boolean mainActivityVisible = false;
    /**
     * Limits the version check to one per main-screen lifetime; MainActivity sets it when a reply
     * arrives and clears it on destroy.
     */
    public static boolean versionChecked = false;
    public static String currentUrl;
    public static boolean hasNotch = false;
    /**
     * Pixel height of the first bottom tab, measured by MainActivity after layout; stays 0 until
     * then.
     */
    public static int mainHeight = 0;
    /**
     * While true, MainActivity skips the install-permission dialog.
     */
    public static boolean installHintShown = false;

    public static final String TAG = AppApplication.class.getSimpleName();
    private static Context appContext = null;
    private static SharedHolder sharedHolder = null;

    @Override
    public void onCreate() {
        super.onCreate();
        long start = System.currentTimeMillis();
        // getOrCreateHolder keeps any holder already stored rather than replacing it.
        sharedHolder = getOrCreateHolder();
        // Must be set before the SDK calls below and before anything calls getAppContext, getWxApi
        // or new AppInfoHolder().
        appContext = this;
        Fresco.initialize(appContext, ImagePipelineHelper.getOkHttpImagePipeline(this));
        SDKInitializer.initialize(appContext.getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        long end = System.currentTimeMillis();
        // The logged milliseconds cover only the holder, Fresco and map setup, not crash reporting
        // or leak detection.
        Logger.d(TAG, "AppApplication启动耗时init= " + (end - start));
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // The analyzer process still runs the setup above but returns before LeakCanary is
        // installed.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
    }

    private void initSobot() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();

        Logger.d(TAG, "启动耗时initSobot= " + (end - start));
    }


    private void initUmeng() {
        long start = System.currentTimeMillis();
        initUmengCore();
        long end = System.currentTimeMillis();

        Logger.d(TAG, "启动耗时initUmeng= " + (end - start));
    }

    private void initUmengCore() {
    }

    /**
     * Configures Umeng analytics with debug logging on, activity duration tracking off and
     * uncaught-exception capture on, and times the work; it depends on appContext already being
     * set.
     */
    private void initShare() {
        long start = System.currentTimeMillis();
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(appContext, UMConfigure.DEVICE_TYPE_PHONE, UrlConfig.getEmptyString());
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(true);

        Config.DEBUG = true;
        MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);

        long end = System.currentTimeMillis();
        Logger.d(TAG, "启动耗时initShare= " + (end - start));
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static SharedHolder getSharedHolder() {
        return sharedHolder;
    }

    public SharedHolder getOrCreateHolder() {
        if (sharedHolder != null) {
            return sharedHolder;
        }
        sharedHolder = new SharedHolder();
        return sharedHolder;
    }

    private static IWXAPI wxApi;

    /**
     * Created on the first call and then cached, so every later call returns the same instance;
     * the first call must come after onCreate.
     */
    public static IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(AppApplication.getAppContext(), "YOUR_WX_APP_ID");
        }
        return wxApi;
    }

    public static class AppInfoHolder {
        /**
         * The store is fetched when the holder is constructed, using appContext as it is at that
         * moment.
         */
        private AppDataStore store = AppDataStore.getInstance(AppApplication.appContext);

        public String getAppId() {
            return this.store.getAppId();
        }

        public String getSecret() {
            return this.store.getSecret();
        }
    }
}
