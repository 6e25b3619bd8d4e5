/*
 * Keeps OkHttp cookies in an in-memory CookieCache backed by a CookiePersistor. The constructor
 * copies saved cookies into memory. Responses add cookies to both the cache and storage. Each
 * request reads only from memory and prunes expired cookies from both places. All public methods
 * synchronize on the jar, so cache iteration and removal never interleave between threads.
 */
package app.net.cookie;

import logging.Logger;

import cookiecache.CookieCache;

import com.bj.lexueying.alliance.utils.api.cookie.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements ClearableCookieJar {

    private CookieCache sessionCache;
    private CookiePersistor persistor;
    private static final String TAG = PersistentCookieJar.class.getSimpleName();
    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.sessionCache = cache;
        this.persistor = persistor;

        // Loads persisted cookies once here, because loadForRequest never reads from the
        // persistor.
        this.sessionCache.addAll(persistor.loadAll());
    }

    @Override
    synchronized public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        Logger.log(TAG, "Cookies信息：" + cookies.size());
        Logger.log(TAG, "url：" + url);
        // With SetCookieCache, an incoming cookie replaces one with the same name, domain, path
        // and flags, so a newer value wins.
        sessionCache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    @Override
    synchronized
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookiesToRemove = new ArrayList<>();
        List<Cookie> validCookies = new ArrayList<>();

        for (Iterator<Cookie> it = sessionCache.iterator(); it.hasNext(); ) {
            Cookie currentCookie = it.next();

            if (isExpired(currentCookie)) {
                cookiesToRemove.add(currentCookie);
                // Removes through the iterator so the cache can be changed while it is being
                // walked.
                it.remove();

            } else if (currentCookie.matches(url)) {
                // Only unexpired cookies whose domain, path and scheme match the URL are sent.
                validCookies.add(currentCookie);
            }
        }

        // Expired cookies also leave storage, so they are not loaded back by the next constructor
        // call.
        persistor.removeAll(cookiesToRemove);

        return validCookies;
    }

    private static boolean isExpired(Cookie cookie) {
        // A cookie counts as expired once its expiresAt in milliseconds lies before the current
        // time.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    synchronized public void clear() {
        sessionCache.clear();
        persistor.clear();
    }
}
