/*
 * Starts the help and user-agreement activities with Robolectric and checks each title bar's text.
 * For the agreement it also checks that the WebView loaded the page bundled in assets, that the
 * page holds its heading text, and that the back button finishes the screen.
 */
package com.bj.lexueying.alliance.ui.model.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.util.Scanner;

/** The help page and the user agreement page packaged in the app's assets. */
public class HelpPagesTest extends AppTestCase {

    @Test
    public void helpAndAgreementShow() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(help.getString(R.string.help), ((TextView) help.findViewById(R.id.tvCommonTitle)).getText().toString());

        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals(agreement.getString(R.string.user_agreement),
                ((TextView) agreement.findViewById(R.id.tvCommonTitle)).getText().toString());
        WebView wv = agreement.findViewById(R.id.wv);
        assertEquals("file:///android_asset/useragreement.html", shadowOf(wv).getLastLoadedUrl());
        try (InputStream in = agreement.getAssets().open("useragreement.html")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token and contains searches the entire page.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }

        agreement.findViewById(R.id.ivCommonTitleBack).performClick();
        assertTrue(agreement.isFinishing());
    }
}
