/*
 * Shows a four-page onboarding pager with a row of dots and a highlight dot that slides with the
 * swipe. setupWindow finds the views and, on API 24 and later, makes the status bar transparent.
 * initPager uses those views: it inflates the four pages, builds the four dots, wires the clicks
 * and registers the layout and page listeners. The gap between the first two dots is measured once
 * after layout and then moves the highlight. On the last page a start button appears. Tapping it
 * opens the main home, stores false under key_guide_first and closes the guide.
 */
package com.bj.lexueying.alliance;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.SharedPrefStore;

import com.bj.lexueying.alliance.utils.CommonUtils;

import app.adapter.listing.BannerPagerAdapter;

import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;
import com.bj.lexueying.alliance.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity  extends AppBaseActivity {

    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private TextView lightDot;
    private TextView startButton;
    private List<View> pageViews;

    /**
     * Pixel distance between the left edges of neighbouring dots. It is 0 until the first layout
     * pass, so any scroll before then keeps the highlight at left margin 0.
     */
    private int dotSpacing;

    private TextView firstDot;
    private TextView secondDot;
    private TextView thirdDot;
    private TextView fourthDot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Must run after initIndicators, because the layout listener reads children 0 and 1 of
     * indicatorContainer.
     */
    private void releaseOnce() {
        lightDot.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Every dot shares the same size and right margin, so this gap equals one
                        // dot's width plus its 12dp margin, and it is the same for every pair.
                        dotSpacing = indicatorContainer.getChildAt(1).getLeft() - indicatorContainer.getChildAt(0).getLeft();
                        // Removing the listener keeps the measurement to the first layout; later
                        // layouts do not recompute dotSpacing.
                        lightDot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //position表示当前第几页；
                //positionOffset表示从当前一页向下一页划过的时候的百分比（像素百分比，例如0.2）；
                //positionOffsetPixels 表示像素数。
                float len = dotSpacing * (position + positionOffset);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lightDot.getLayoutParams();
                // 根据dotSpacing、position及positionOffset1计算dot在屏幕上合适位置
                params.leftMargin = (int) len;
                lightDot.setLayoutParams(params);
                // position is the leftmost visible page, so the button appears only when page 3
                // (the last) is in view. Dragging back toward page 2 makes position 2 right away
                // and hides the button.
                if (position == 3) {
                    startButton.setVisibility(View.VISIBLE);
                }
                if (position != 3 && startButton.getVisibility() == View.VISIBLE) {
                    startButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                //position是当前页
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // onPageScrolled places the dot and the button; the scroll state leaves them as set.
            }
        });
    }

    /**
     * The four dots share one LayoutParams: 8dp square with a 12dp right margin. They map in order
     * to pages 0 to 3.
     */
    private void initIndicators() {
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(
                CommonUtils.dpToPixels(this, 8), CommonUtils.dpToPixels(this, 8));
        linearParams1.setMargins(0, 0,
                CommonUtils.dpToPixels(this, 12), 0);// 4个参数按顺序分别是左上右下

        firstDot = new TextView(this);
        firstDot.setBackgroundResource(R.drawable.dot_translucent_white);
        indicatorContainer.addView(firstDot, linearParams1);

        secondDot = new TextView(this);
        secondDot.setBackgroundResource(R.drawable.dot_translucent_white);
        indicatorContainer.addView(secondDot, linearParams1);

        thirdDot = new TextView(this);
        thirdDot.setBackgroundResource(R.drawable.dot_translucent_white);
        indicatorContainer.addView(thirdDot, linearParams1);

        fourthDot = new TextView(this);
        fourthDot.setBackgroundResource(R.drawable.dot_translucent_white);
        indicatorContainer.addView(fourthDot, linearParams1);

        // bindDotClicks also sets the start button listener, so startButton must already be found
        // by setupWindow.
        bindDotClicks();
    }

    private void bindDotClicks() {
        firstDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        secondDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        thirdDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2);
            }
        });
        fourthDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(3);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main home is started before the flag is written and this screen finishes.
                NavigationHelper.startMainHome((Context) GuideActivity.this);
                SharedPrefStore store = SharedPrefStore.getInstance(GuideActivity.this);
                store.putBoolean("key_guide_first", false);
                finish();
            }
        });
    }

    @Override
    protected void initPager() {
        super.initPager();

        pageViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from(GuideActivity.this);
        // With a null parent, the layout_ attributes on each page's root are not applied; the
        // pager adapter decides how the page is sized.
        View view1 = inflater.inflate(R.layout.guide_indicator1, null);
        View view2 = inflater.inflate(R.layout.guide_indicator2, null);
        View view3 = inflater.inflate(R.layout.guide_indicator3, null);
        View view4 = inflater.inflate(R.layout.guide_indicator4, null);

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);
        pageViews.add(view4);

        // The adapter gets the list in order, so the page index matches the dot index used in
        // bindDotClicks.
        BannerPagerAdapter adapter = new BannerPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);

        // Dots must exist before releaseOnce registers the listener that measures them.
        initIndicators();
        releaseOnce();
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only API 24 and later get the transparent, layout-behind status bar; other versions
            // keep the base window setup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //需要设置这个flag才能设置状态栏
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // The views are found here rather than in initPager, so initPager depends on this having
        // run first.
        viewPager = findViewById(R.id.viewPager);
        indicatorContainer = findViewById(R.id.in_ll);
        lightDot = findViewById(R.id.iv_light_dots);
        startButton = findViewById(R.id.tvStart);
    }

}
