/*
 * Positions ViewPager pages during a swipe and hides any page more than one page away by setting
 * its alpha to 0. In reverse mode each visible page cancels its horizontal paging offset and is
 * shifted vertically instead, so pages appear to slide up and down. Otherwise the translations are
 * reset to zero and pages keep the pager's normal horizontal movement.
 */
package com.bj.lexueying.alliance.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * @ClassName: FadeSlidePageTransformer
 * @Package:com.bj.lexueying.alliance.view
 */

public class FadeSlidePageTransformer implements ViewPager.PageTransformer {

    private boolean reverse;

    @Override
    public void transformPage(View view, float position) {
        if (reverse) {
            if (position < -1.0F) {
                view.setAlpha(0.0F);
            } else if (position <= 1.0F) {
                view.setAlpha(1.0F);
                // Example: at position 0.5 on a 1080x1920 page, translationX is -540, which
                // cancels the pager's own shift, and translationY is 960, which moves the page
                // down half its height.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            } else {
                view.setAlpha(0.0F);
            }
        }else{
            // Clears any vertical offset left from reverse mode when the setting is switched back.
            view.setTranslationY(0.0F);
            if (position < -1.0F) {
                view.setAlpha(0.0F);
            } else if (position <= 0.0F) {
                view.setAlpha(1.0F);
                view.setTranslationX(0.0f);
            } else if (position <= 1.0F) {
                view.setAlpha(1.0F);
                view.setTranslationX(0.0f);
            } else {
                view.setAlpha(0.0F);
            }
        }
    }
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }
}
