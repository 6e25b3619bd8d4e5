/*
 * Stores OkHttp cookies in a SharedPreferences file, one string entry per cookie, encoded by
 * SerializableCookie under a key built by cookieKey. loadAll decodes every entry, saveAll writes
 * only persistent cookies, removeAll deletes entries by the same key, and clear empties the file.
 * Writes use apply, so they reach memory at once and disk later.
 */
package com.bj.lexueying.alliance.utils.api.cookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Implementation of CookiePersistor which uses {@link SharedPreferences} to store the cookies.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        this(context.getSharedPreferences("CookiePersistence", 0));
    }

    public SharedPrefsCookiePersistor(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        Map<String, ?> prefsMap = preferences.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // Assumes every stored value is a String; any other value type throws
            // ClassCastException here.
            String serializedCookie = (String) entry.getValue();
            SerializableCookie cookieHelper = new SerializableCookie();
            Cookie cookie = cookieHelper.decode(serializedCookie);
            cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // Session cookies are not written, so loadAll returns only persistent cookies.
            if (!cookie.persistent()) {
                continue;
            }
            // A cookie with the same scheme, domain, path and name overwrites the earlier entry.
            editor.putString(cookieKey(cookie), new SerializableCookie().encode(cookie));
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(cookieKey(cookie));
        }
        editor.apply();
    }

    /**
     * The key is built as scheme + "://" + domain() + path() + "|" + name(). saveAll and removeAll must build
     * it the same way, or removed cookies stay stored.
     */
    private static String cookieKey(Cookie cookie) {
        String prefix = cookie.secure() ? "https" : "http";
        return prefix + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }
}
