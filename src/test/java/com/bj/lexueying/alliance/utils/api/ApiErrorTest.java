package com.bj.lexueying.alliance.utils.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bj.lexueying.alliance.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The error paths every screen's request rests on: ApiClient2 against the server stand-in, read by
 * BaseHttpResultSubscriber.
 */
public class ApiErrorTest extends AppTestCase {

    /** What onFailure and onFailureWithBody were given: code, message, body. */
    private static class Seen extends BaseHttpResultSubscriber<Object> {
        String[] failure;
        String body;

        @Override
        public void onFailure(String code, String message, Throwable e) {
            failure = new String[]{code, message};
        }

        @Override
        public void onFailureWithBody(String code, String err, String json, Throwable e) {
            body = json;
        }
    }

    private static Seen await(rx.Observable<?> call) throws Exception {
        final Seen seen = new Seen();
        call.subscribe(seen);
        waitUntil(() -> seen.failure != null);
        return seen;
    }

    @Test
    public void businessHttpAndOfflineErrorsReachTheSubscriberWithTheirCodes() throws Exception {
        // a business error: the server's own code and message, and its body
        Seen refused = await(ApiClient2.sendSmsCode("v1", "12345", 1, 1));
        assertEquals("0210011001", refused.failure[0]);
        assertEquals("手机号格式不正确", refused.failure[1]);
        assertTrue(refused.body.contains("0210011001"));

        // an HTTP error (a route the server does not have)
        Seen http = await(ApiClient2.fetchToken("token", "m", "a", "u"));
        assertEquals("-3", http.failure[0]);

        // offline, whatever the failure
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Seen offline = await(ApiClient2.sendSmsCode("v1", "13800000000", 1, 1));
        assertEquals("-1", offline.failure[0]);
        assertEquals("网络开小差了", offline.failure[1]);
        shadowOf(cm).setActiveNetworkInfo(online);
    }
}
