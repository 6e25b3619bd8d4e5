/*
 * Drives the intro pager with real touch input under Robolectric. swipeLeft feeds one drag gesture
 * to the ViewPager, then advances the main looper and the pager's scroll frame by frame, and the
 * test repeats it to walk from page 0 to page 3. On the last page it checks where the highlighted
 * dot sits and that the start button has appeared. It then clicks the button and reads the started
 * intent, the stored first-run flag and whether the activity is finishing.
 */
package com.bj.lexueying.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import common.SharedPrefStore;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The intro pager: swiping to the last page shows its dot and the start button, which opens home. */
public class GuideActivityTest extends AppTestCase {

    /** A finger drags the pager from right to left and lets go; the page settles. */
    private static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        // The drag starts at 90% of the width. On a 480 px pager that is x = 432, and the eight
        // moves step back 48 px every 10 ms to x = 48, so the release at t + 90 ends a fast
        // leftward fling.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        for (int frame = 0; frame < 60; frame++) { // each frame drawn calls computeScroll while the page settles
            // Sixty 16 ms steps let close to a second of animation time pass, so the settle has
            // ended before the page index is checked or the next swipe starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    @Test
    public void lastPageStartsHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View start = guide.findViewById(R.id.tvStart);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        ViewGroup dots = guide.findViewById(R.id.in_ll);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        for (int page = 1; page <= 3; page++) {
            swipeLeft(pager);
            assertEquals(page, pager.getCurrentItem());
        }
        RelativeLayout.LayoutParams light = (RelativeLayout.LayoutParams) guide.findViewById(R.id.iv_light_dots).getLayoutParams();
        // The highlight's left margin must equal the offset from the first dot to the fourth, that
        // is three dot spacings from its starting place.
        assertEquals(dots.getChildAt(3).getLeft() - dots.getChildAt(0).getLeft(), light.leftMargin);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("jumpType", 0));
        // The flag reads false even though true is passed as the default, so the start button's
        // click must have written it.
        assertFalse(SharedPrefStore.getInstance(guide).getBoolean("key_guide_first", true));
        assertTrue(guide.isFinishing());
    }
}
