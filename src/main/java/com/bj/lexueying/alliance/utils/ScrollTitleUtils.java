/*
 * Drives a collapsing title bar from a scroll offset or a ViewPager swipe. updateTitleAlpha fades
 * a tab background and shows a title as a page scrolls past a header. handleScroll does the same
 * for a bar with back, share and search buttons and a ViewPagerIndicator, switches the status bar
 * style in day mode, then calls applyScrollIcons to fade or swap the button icons, and returns the
 * bar alpha in 0..255. The caller keeps that value and passes it as result to onPageScrolled,
 * which fades the bar during a swipe only while it is not fully opaque. Drawables are mutated
 * before setAlpha so other views sharing the same drawable keep their alpha.
 */
package com.bj.lexueying.alliance.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

import logging.Logger;

public class ScrollTitleUtils {

    /**
     * 滑动标题栏透明渐变
     *
     * @param scrollY
     * @param headerView
     * @param tabView
     * @param tvTitle
     */
    public static void updateTitleAlpha(int scrollY, View headerView, View tabView, TextView tvTitle) {
        // The first 10 pixels of scroll count as being at the top: the title is hidden and the bar
        // is fully transparent.
        if (scrollY > 10) {
            // When headerView is null and scrollY exceeds 10, nothing changes.
            if (headerView != null) {
                int headerHeight = headerView.getHeight();
                if (scrollY <= headerHeight) {
                    // Alpha grows linearly over the header height: with a 400px header, scrollY
                    // 100 gives 0.25 and a background alpha of 63.
                    float alpha = (float) scrollY / (float) headerHeight;
                    tabView.getBackground().mutate().setAlpha((int) (alpha * 255));
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tabView.getBackground().mutate().setAlpha(255);
                }
            }
        } else {
            tvTitle.setVisibility(View.GONE);
            tabView.getBackground().mutate().setAlpha(0);
        }
    }

    public static int handleScroll(Window window, boolean isNightMode,int scrollY, View headerView, View tabView, RelativeLayout ll_back, FrameLayout ll_share, FrameLayout ll_search, ViewPagerIndicator indicator) {
        int result = 0;
        // Each button container must hold an ImageView as its first child.
        ImageView back = (ImageView) ll_back.getChildAt(0);
        ImageView share = (ImageView) ll_share.getChildAt(0);
        ImageView search = (ImageView) ll_search.getChildAt(0);

        if (scrollY > 10) {
            if (headerView != null) {
                indicator.setVisibility(View.VISIBLE);
                int headerHeight = headerView.getHeight();
                if (scrollY <= headerHeight) {
                    float alpha = (float) scrollY / (float) headerHeight;
                    Logger.d("ScrollUtil", "滑动的scrollY=" + scrollY+",headerHeight="+headerHeight+",f="+alpha);
                    // This value is both applied to the bar and returned, so the caller's stored
                    // result tracks bar opacity.
                    result = (int) (alpha * 255);
                    tabView.getBackground().mutate().setAlpha(result);
                    indicator.setAlpha(result);
                    indicator.setScrollAlpha(alpha, result);
                } else {
                    tabView.getBackground().mutate().setAlpha(255);
                    indicator.setAlpha(255);
                    indicator.setScrollAlpha(1.0F, 255);
                    // Past the header in day mode the status bar switches to light style; below
                    // Android M a gray status bar color is also set through NotchUtils.
                    if(!isNightMode) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            NotchUtils.setNotchStatusBar(window, false,
                                    AppApplication.getAppContext().getResources().getColor(R.color.c_DCDCDC));
                        }
                        NotchUtils.setLightStatusBar(window, true);
                    }
                    result =255;
                }
            }
        } else {
            tabView.getBackground().mutate().setAlpha(0);
            indicator.setAlpha(0.0F);
            indicator.setVisibility(View.INVISIBLE);
            // At the top, button backgrounds go to 200 and icons to full, but applyScrollIcons
            // runs afterwards and rewrites these from scrollY.
            ll_back.getBackground().mutate().setAlpha(200);

            ll_share.getBackground().mutate().setAlpha(200);
            ll_search.getBackground().mutate().setAlpha(200);
            back.setAlpha(255);
            share.setAlpha(255);
            search.setAlpha(255);
            if(!isNightMode){
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isNightMode) {
                    NotchUtils.setNotchStatusBar(window,true,0);
                }
                NotchUtils.setLightStatusBar(window, false);
            }
            result = 0;
        }
        // Passes tabView in the headerView slot, so the icon fade is measured against the title
        // bar's height; 200 is the button background level at the top.
        applyScrollIcons(scrollY, tabView, ll_back, ll_share, ll_search, back, share, search, result,200);
        return result;
    }

    public static void applyScrollIcons(int scrollY, View headerView, RelativeLayout ll_back, FrameLayout ll_share, FrameLayout ll_search, ImageView back, ImageView share, ImageView search, int alpha, int maxAlpha) {
        Logger.d("ScrollUtil", "滑动的result=" + alpha);
        int headerHeight = headerView.getHeight();
        if (scrollY <= headerHeight) {
            // Icons fade from maxAlpha by up to 200 across the height: with maxAlpha 200, a 100px
            // height and scrollY 50, iconAlpha is 200 - 100 = 100.
            int iconAlpha = maxAlpha - (int) (((float) scrollY / ((float) headerHeight)) * 200.0F);
            Logger.d("ScrollUtil", "滑动的icon=" + iconAlpha);
            ll_back.getBackground().mutate().setAlpha(iconAlpha);
            ll_share.getBackground().mutate().setAlpha(iconAlpha);
            ll_search.getBackground().mutate().setAlpha(iconAlpha);
            back.setAlpha(iconAlpha);
            share.setAlpha(iconAlpha);
            search.setAlpha(iconAlpha);
            back.setImageResource(R.mipmap.icon_p_back);
            share.setImageResource(R.mipmap.icon_p_share);
            search.setImageResource(R.mipmap.icon_p_search);
        } else {
            // Past that height, the button backgrounds vanish and the icons swap to title-bar
            // versions drawn at the given alpha, which handleScroll sets to 255 in that case.
            ll_back.getBackground().mutate().setAlpha(0);
            ll_share.getBackground().mutate().setAlpha(0);
            ll_search.getBackground().mutate().setAlpha(0);
            back.setAlpha(alpha);
            share.setAlpha(alpha);
            search.setAlpha(alpha);
            back.setImageResource(R.mipmap.icon_title_back);
            share.setImageResource(R.mipmap.ic_main_share);
            search.setImageResource(R.mipmap.icon_main_search);
        }
    }


    public static void onPageScrolled(View headerView, ViewPagerIndicator indicator, RelativeLayout ll_back, FrameLayout ll_share, FrameLayout ll_search, int position, float positionOffset, int result) {
        // Only the first two pages are handled, and only while the bar is below full opacity.
        if (position <= 1) {
            if (result < 255) {
                ImageView back = (ImageView) ll_back.getChildAt(0);
                ImageView share = (ImageView) ll_share.getChildAt(0);
                ImageView search = (ImageView) ll_search.getChildAt(0);
                // An offset of 0 leaves everything as it is, so settling on a page does not reset
                // the bar.
                if (positionOffset > 0) {
                    // positionOffset 0.3 gives f = 77 for the bar and the indicator.
                    int f = Math.round(positionOffset * 255);
                    Logger.d("ScrollUtil", "viewpage滑动=" + f);
                    headerView.getBackground().mutate().setAlpha(f);
                    indicator.setAlpha(f);
                    // During the first half of the swipe the buttons fade from 200: offset 0.3
                    // gives 200 - 60 = 140; from 0.5 on the backgrounds are cleared and the icons
                    // follow f, e.g. 0.6 gives 153.
                    if(positionOffset<0.5) {
                        int iconAlpha = 200 - Math.round((200 * positionOffset));
                        ll_back.getBackground().mutate().setAlpha(iconAlpha);
                        ll_share.getBackground().mutate().setAlpha(iconAlpha);
                        ll_search.getBackground().mutate().setAlpha(iconAlpha);
                        back.setAlpha(iconAlpha);
                        share.setAlpha(iconAlpha);
                        search.setAlpha(iconAlpha);
                    }
                    else{
                        ll_back.getBackground().mutate().setAlpha(0);
                        ll_share.getBackground().mutate().setAlpha(0);
                        ll_search.getBackground().mutate().setAlpha(0);
                        back.setAlpha(f);
                        share.setAlpha(f);
                        search.setAlpha(f);
                    }

                }
            }
        }
    }
}
