/*
 * Wraps an OkHttp Cookie so that sets treat two cookies as equal when their name, domain, path,
 * secure flag and host-only flag match. Value and expiry are ignored in this comparison.
 * SetCookieCache relies on this rule to replace a stored cookie with a newer version of it.
 */
package cookiecache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

class IdentifiableCookie {

    static List<IdentifiableCookie> decorateAll(Collection<Cookie> cookies) {
        // Sized to the input count; each cookie gets one wrapper and duplicates are kept.
        List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            identifiableCookies.add(new IdentifiableCookie(cookie));
        }
        return identifiableCookies;
    }


    private Cookie cookie;

    IdentifiableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    Cookie getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IdentifiableCookie)) {
            return false;
        }
        IdentifiableCookie otherCookie = (IdentifiableCookie) other;
        // Value and expiresAt are not compared, so a cookie that only has a new value counts as
        // the same entry.
        return otherCookie.cookie.name().equals(cookie.name()) &&
                otherCookie.cookie.domain().equals(cookie.domain()) &&
                otherCookie.cookie.path().equals(cookie.path()) &&
                otherCookie.cookie.secure() == cookie.secure() &&
                otherCookie.cookie.hostOnly() == cookie.hostOnly();
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal wrappers land in the same
        // bucket; two cookies that differ only in value get the same hash.
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        // The booleans fold in as 0 for true and 1 for false.
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }

}
