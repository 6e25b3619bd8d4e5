/*
 * Stores cookies in a HashSet of IdentifiableCookie wrappers and exposes them as an Iterable of
 * plain cookies. Cookies are replaced by identity rather than by full value.
 */
package cookiecache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {

    private Set<IdentifiableCookie> cookies = new HashSet<>();

    @Override
    public void addAll(Collection<Cookie> cookies) {
        // Wrapping first gives the set the identity rule of IdentifiableCookie.
        replaceAll(IdentifiableCookie.decorateAll(cookies));
    }


    private void replaceAll(Collection<IdentifiableCookie> cookies) {
        // HashSet.addAll keeps an existing equal element, so removing first lets an incoming
        // cookie replace the old one, such as a new value for the same name, domain and path.
        this.cookies.removeAll(cookies);
        this.cookies.addAll(cookies);
    }

    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        // Each call returns a fresh iterator, and its remove deletes from the backing set.
        return new SetCookieCacheIterator();
    }


    private class SetCookieCacheIterator implements Iterator {

        Iterator<IdentifiableCookie> delegate = cookies.iterator();

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public Cookie next() {
            return delegate.next().getCookie();
        }

        @Override
        public void remove() {
            // Lets PersistentCookieJar delete expired cookies while it walks the cache.
            delegate.remove();
        }
    }

}
