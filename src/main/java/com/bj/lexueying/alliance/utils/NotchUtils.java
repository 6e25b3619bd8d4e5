/*
 * Static helpers that style the status bar and detect display cutouts. Each setter checks the API
 * level first and does nothing on older systems, so callers need no version checks of their own.
 * From Android 9, hasNotch uses the platform DisplayCutout API. Below that it tries
 * device-specific checks in turn, and any reflective check that fails answers false, so an
 * unrecognised device counts as having no notch.
 */
package com.bj.lexueying.alliance.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 刘海屏与状态栏样式工具
 */
public class NotchUtils {

    /**
     * 状态栏深色图标（浅色背景）开关，6.0及以上有效
     */
    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // The current flags are read back and only the light-status-bar bit is changed, so
            // fullscreen or layout flags set elsewhere are kept.
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 状态栏背景：translucent 为 true 时透明，否则使用 color，5.0及以上有效
     */
    public static void setNotchStatusBar(Window window, boolean translucent, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent-status flag would override the chosen colour, and setStatusBarColor
            // only takes effect while the window draws system bar backgrounds, so both flags
            // change before the colour is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(translucent ? Color.TRANSPARENT : color);
        }
    }

    /**
     * 刘海屏上是否让内容延伸到刘海区域（9.0及以上）
     */
    public static void setFullScreenForNotch(Activity activity, boolean notch) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = notch
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            // Changed attributes only apply once they are written back to the window.
            window.setAttributes(params);
        }
    }

    /**
     * 是否刘海屏。9.0及以上读窗口的 DisplayCutout（窗口需已附着），以下按厂商接口判断
     */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            // Root insets are null until the decor view is attached, so a call made too early
            // reports no notch.
            if (insets == null) {
                return false;
            }
            DisplayCutout cutout = insets.getDisplayCutout();
            return cutout != null && cutout.getBoundingRects() != null && !cutout.getBoundingRects().isEmpty();
        }
        // The checks run in order and stop at the first true.
        return hasNotchHuawei() || hasNotchXiaomi() || hasNotchOppo(activity) || hasNotchVivo();
    }

    private static boolean hasNotchHuawei() {
        try {
            Class<?> util = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            Method method = util.getMethod("hasNotchInScreen");
            return (Boolean) method.invoke(util);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasNotchXiaomi() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method method = properties.getMethod("getInt", String.class, int.class);
            // Reads a system property through the hidden SystemProperties class by reflection; a
            // missing property yields the default 0 and so false.
            return (Integer) method.invoke(properties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean hasNotchOppo(Context context) {
        // This one is a package-manager feature query, so it needs no reflection or exception
        // handling.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasNotchVivo() {
        try {
            Class<?> feature = Class.forName("android.util.FtFeature");
            Method method = feature.getMethod("isFeatureSupport", int.class);
            // 0x20: the screen has a notch
            return (Boolean) method.invoke(feature, 0x20);
        } catch (Exception e) {
            return false;
        }
    }
}
