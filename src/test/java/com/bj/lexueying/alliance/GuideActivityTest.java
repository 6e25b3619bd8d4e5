package com.bj.lexueying.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import common.SharedPrefStore;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The intro pager: the start button shows on the last page and opens the home screen. */
public class GuideActivityTest extends AppTestCase {

    @Test
    public void lastPageStartsHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View start = guide.findViewById(R.id.tvStart);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("jumpType", 0));
        assertFalse(SharedPrefStore.getInstance(guide).getBoolean("key_guide_first", true));
        assertTrue(guide.isFinishing());
    }
}
