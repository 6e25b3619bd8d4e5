package com.bj.lexueying.alliance.utils.api.cookie.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * CookiePersistor which is responsible for actually persisting cookies to storage
 */
public interface CookiePersistor {

    /**
     * loadAll returns what saveAll stored. removeAll and clear delete from that same storage.
     */
    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void clear();

    void removeAll(Collection<Cookie> cookies);
}
