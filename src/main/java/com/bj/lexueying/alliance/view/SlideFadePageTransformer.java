/*
 * Positions ViewPager pages during a swipe and hides any page more than one page away with alpha
 * 0. Reverse mode is the same vertical slide as the other transformer. In normal mode, pages from
 * -1 to 0 stay opaque. A page from 0 to 1 cancels its horizontal offset and fades out as its
 * position grows, so it stays in place beneath the page sliding over it.
 */
package com.bj.lexueying.alliance.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @ClassName: SlideFadePageTransformer
 * @Package:com.bj.lexueying.alliance.view
 */

public class SlideFadePageTransformer implements ViewPager.PageTransformer {

    private boolean reverse;

    @Override
    public void transformPage(View view, float position) {
        if (reverse) {
            if (position < -1.0F) {
                view.setAlpha(0.0F);
            } else if (position <= 1.0F) {
                view.setAlpha(1.0F);
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            } else {
                view.setAlpha(0.0F);
            }
        }else{
            int width=view.getWidth();
            if (position < -1.0F) {
                view.setAlpha(0.0F);
            } else if (position <= 0.0F) {
                view.setAlpha(1.0F);
            } else if (position <= 1.0F) {
                // Example: at position 0.25 the page has alpha 0.75 and translationX -0.25 times
                // its width, which cancels the pager's shift.
                view.setAlpha(1.0F - position);
                view.setTranslationX(width*-position);
                view.setTranslationY(0.0f);
            } else {
                view.setAlpha(0.0F);
            }
        }
    }
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
