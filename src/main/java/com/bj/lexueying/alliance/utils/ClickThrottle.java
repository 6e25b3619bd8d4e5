/*
 * Debounces taps with one shared timestamp: each call stores the current time and reports whether
 * at least 1000 ms passed since the previous call.
 */
package com.bj.lexueying.alliance.utils;

public class ClickThrottle {

    private static long lastClickTime;
    private static final int INTERVAL_MS = 1000;

    /**
     * 判断在1000ms以内用户是否连续点击
     * @return true 非连续点击 false 连续点击
     */
    public static boolean isIntervalElapsed() {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - lastClickTime;
        lastClickTime = nowTime;
        if (diff >= INTERVAL_MS) {
            return true;
        }
        return false;
    }

}
