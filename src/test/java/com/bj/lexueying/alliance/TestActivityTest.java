/*
 * Opens TestActivity and checks its two buttons. The first stores a referral that
 * UiTools.getPushFrom then returns, where before it returned null. The second writes its from
 * value into the text view.
 */
package com.bj.lexueying.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.alliance.utils.UiTools;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The test screen records a referral that push handling then reads back for 24 hours. */
public class TestActivityTest extends AppTestCase {

    @Test
    public void recordsReferral() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNull(UiTools.getPushFrom(null));

        test.btnFrom1(null);
        assertEquals("332323232", UiTools.getPushFrom(null));

        test.btnFrom2(null);
        assertEquals("from=2423242", ((TextView) test.findViewById(R.id.textView)).getText().toString());
    }
}
