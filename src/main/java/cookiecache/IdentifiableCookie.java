package cookiecache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Wraps a cookie so set equality depends on five of its fields only. A cookie with the same
 * identity then takes the place of an older one.
 */
class IdentifiableCookie {

    static List<IdentifiableCookie> decorateAll(Collection<Cookie> cookies) {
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
        // These fields must stay the same as those hashed below, or HashSet lookups stop finding
        // equal cookies.
        return otherCookie.cookie.a().equals(cookie.a()) &&
                otherCookie.cookie.f().equals(cookie.f()) &&
                otherCookie.cookie.g().equals(cookie.g()) &&
                otherCookie.cookie.i() == cookie.i() &&
                otherCookie.cookie.e() == cookie.e();
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + cookie.a().hashCode();
        hash = 31 * hash + cookie.f().hashCode();
        hash = 31 * hash + cookie.g().hashCode();
        // Booleans fold in as 0 or 1. The mapping only has to agree with equals.
        hash = 31 * hash + (cookie.i() ? 0 : 1);
        hash = 31 * hash + (cookie.e() ? 0 : 1);
        return hash;
    }

}
