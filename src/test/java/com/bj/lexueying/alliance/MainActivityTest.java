/*
 * Starts MainActivity the way the guide hands over to it, with jumpType 1, after storing a user,
 * and exercises it through its own views and back handling. startMain runs the activity up to
 * visible and then drains the main looper. The first test calls startMain twice, so the second
 * start can show that the distribution hint appears only on the first. The second test recreates
 * the controller after switching tabs and counts the visible fragments in the tab container.
 */
package com.bj.lexueying.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bj.lexueying.alliance.ui.model.main.TabUserFragment;
import com.bj.lexueying.alliance.ui.model.main.view.MainFragment;
import com.bj.lexueying.alliance.ui.model.order.MyOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The main shell as the start opens it with a stored user: its three tabs, the first-run hint,
 * no update offer while the app is current, and back twice to leave.
 */
public class MainActivityTest extends AppTestCase {

    public static MainActivity startMain() throws Exception {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jumpType", 1);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().visible().get();
        // the shell is set up after layout
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void tabsSwitchHintShowsOnceAndBackTwiceExits() throws Exception {
        loginAs("13800000000");
        MainActivity main = startMain();
        assertTrue(main.getCurrentFragment() instanceof MainFragment);
        assertNotNull(main.getFragmentManager().findFragmentByTag("dialogDistHintFragment"));
        // 1.3.5 is the server's version too: no update is offered
        waitUntil(() -> AppApplication.versionChecked);
        assertNull(main.getFragmentManager().findFragmentByTag("1.3.5"));

        main.findViewById(R.id.btn_main_type).performClick();
        assertTrue(main.getCurrentFragment() instanceof MyOrderFragment);
        // Button selection follows the tab: the order button becomes selected and the home button
        // loses its selection.
        assertTrue(main.findViewById(R.id.btn_main_type).isSelected());
        assertFalse(main.findViewById(R.id.btn_main_first).isSelected());
        main.findViewById(R.id.btn_main_user).performClick();
        assertTrue(main.getCurrentFragment() instanceof TabUserFragment);
        main.findViewById(R.id.btn_main_first).performClick();
        assertTrue(main.getCurrentFragment() instanceof MainFragment);

        // The first back press only shows the press-again-to-exit toast and leaves the activity
        // running; only the second press finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.again_do_back_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A second start, after the first has shown the hint, must not add the hint dialog again.
        MainActivity again = startMain();
        assertNull(again.getFragmentManager().findFragmentByTag("dialogDistHintFragment"));
    }

    @Test
    public void recreatedShellShowsOneTab() throws Exception {
        loginAs("13800000000");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jumpType", 1);
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class, home).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        shell.get().findViewById(R.id.btn_main_user).performClick();
        // e.g. a rotation: the user tab comes back from the saved state, the default tab is chosen again
        shell.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Restored tabs and the tab chosen on creation share the container, and only fragments
        // there that are not hidden are counted. Exactly one must be visible.
        int shown = 0;
        for (Fragment tab : shell.get().getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.tabContainer && !tab.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
        // After recreation the shell shows the home tab, not the user tab that was selected
        // before.
        assertTrue(shell.get().getCurrentFragment() instanceof MainFragment);
    }
}
