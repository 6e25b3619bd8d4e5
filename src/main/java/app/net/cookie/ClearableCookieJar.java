/*
 * An OkHttp CookieJar that can also drop every stored cookie; PersistentCookieJar clears both
 * memory and storage.
 */
package app.net.cookie;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    void clear();
}
