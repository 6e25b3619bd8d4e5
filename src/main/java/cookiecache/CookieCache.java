/*
 * An in-memory cookie store that PersistentCookieJar fills, iterates, prunes through the
 * iterator's remove, and clears.
 */
package cookiecache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {

    void addAll(Collection<Cookie> cookies);

    void clear();
}
