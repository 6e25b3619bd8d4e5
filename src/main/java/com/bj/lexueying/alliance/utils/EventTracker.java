/*
 * Forwards an event id, with or without a map of string parameters, straight to the MobclickAgent
 * analytics calls for the given context.
 */
package com.bj.lexueying.alliance.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class EventTracker {
    public static void trackEvent(Context mContext, String event_id) {
        MobclickAgent.onEvent(mContext, event_id);
    }

    /** 统计 */
    public static void trackEventWithParams(Context mContext, String event_id, Map<String, String> pre) {
        MobclickAgent.onEvent(mContext, event_id, pre);
    }
}
