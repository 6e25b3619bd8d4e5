package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer (com.baidu.mapapi), which no registry here serves.
 * The map stand-in needs no native engine or key check, so this only records the application
 * context and the coordinate type the app works in.
 */
public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
