/*
 * Clicks each player button on the demo menu in turn and checks that the started intent names the
 * matching player class. It then builds that player from the intent so its setup runs. The buttons
 * and players arrays are paired by index, so they must keep the same length and order.
 */
package com.bj.lexueying.alliance.ui.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bj.lexueying.alliance.AppTestCase;
import com.bj.lexueying.alliance.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The player demo menu opens one activity per button. */
public class PlayerMenuTest extends AppTestCase {

    @Test
    public void eachButtonOpensItsPlayer() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_h, R.id.btn_v, R.id.btn_live, R.id.btn_origin};
        Class<?>[] players = {HPlayerActivity.class, PlayerActivity.class, PlayerLiveActivity.class,
                OriginPlayerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(players[i].getName(), started.getComponent().getClassName());
            // asSubclass gives buildActivity the Activity type it needs; setup takes the player
            // through create, start and resume.
            Robolectric.buildActivity(players[i].asSubclass(android.app.Activity.class), started).setup();
        }
    }
}
