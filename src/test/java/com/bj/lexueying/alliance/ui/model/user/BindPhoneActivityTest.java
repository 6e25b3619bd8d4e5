/*
 * Checks the legacy bind-phone screen's code request under a manual RxJava clock. A short number
 * is refused locally, an 11-digit number gets a code from the stub server, and advancing the clock
 * moves the resend countdown. The hooks are reset in finally so the TestScheduler does not carry
 * over into other tests.
 */
package com.bj.lexueying.alliance.ui.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;

/** The legacy bind-phone screen asks the server to send an SMS code to an 11-digit phone. */
public class BindPhoneActivityTest extends AppTestCase {

    @Test
    public void getsCodeForElevenDigitPhone() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
            EditText phone = bind.findViewById(R.id.etPhone);
            EditText code = bind.findViewById(R.id.et_login_code);
            TextView obtain = bind.findViewById(R.id.tvObtainCode);
            assertEquals(bind.getString(R.string.phone_bind_new),
                    ((TextView) bind.findViewById(R.id.tvCommonTitle)).getText().toString());
            assertFalse(code.isEnabled());

            phone.setText("1371400");
            // The refusal toast is asserted right after the click, with no wait, so this check
            // runs synchronously.
            obtain.performClick();
            assertEquals(bind.getString(R.string.input_phone_warn), ShadowToast.getTextOfLatestToast());
            assertFalse(code.isEnabled());

            // The clock moves three seconds before the valid request; the countdown checked below
            // is counted from the request, not from this point.
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            phone.setText("13714000001");
            obtain.performClick();
            waitUntil(() -> bind.getString(R.string.code_send_success).equals(ShadowToast.getTextOfLatestToast()));
            assertNotNull(StubServer.lastSmsCode("13714000001"));
            assertFalse(obtain.isEnabled());
            assertTrue(code.isEnabled());
            // Fifteen manual seconds after the request, the label shows 60 − 15 = 45 formatted
            // into again_code_time; idling runs the text update the scheduler posted.
            clock.advanceTimeBy(15, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(String.format(bind.getString(R.string.again_code_time), "45"), obtain.getText().toString());
        } finally {
            RxJavaHooks.reset();
        }
    }
}
