/*
 * Two-option switch built from the view_two_choice layout, where exactly one of two TextViews
 * carries the highlight colour and background drawable. A click on either tab, or a page selection
 * in the bound ViewPager, goes through selectTab, which clears both tabs and then highlights one.
 * bindViewPager installs the pager listener, jumps to the start page and highlights it, forwarding
 * each pager event to an optional HalfCirclePageListener.
 */
package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;

/**
 * resetTabColors uses View.setBackground, which exists from API 16 (Jelly Bean).
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class ViewPagerHalfCircleIndicator extends LinearLayout {
    private TextView leftTab;
    private TextView rightTab;
    private ViewPager viewPager;
    public HalfCirclePageListener pageChangeListener;

    public ViewPagerHalfCircleIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerHalfCircleIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views as children, so findViewById
        // below can find both tabs.
        inflate(context, R.layout.view_two_choice, this);
        leftTab = (TextView) findViewById(R.id.tv1);
        rightTab = (TextView) findViewById(R.id.tv2);

        // The left tab starts highlighted before any pager is bound.
        leftTab.setTextColor(getResources().getColor(R.color.c_4BD3CA));
        leftTab.setBackgroundResource(R.drawable.two_choice_item_bg);

        // 设置左侧标签点击事件
        leftTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks restyle the tabs and move the bound ViewPager, if any.
                selectTab(0);
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
            }
        });

        // 设置右侧标签点击事件
        rightTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    /**
     * 重置标签颜色和背景
     */
    private void resetTabColors() {
        leftTab.setTextColor(getResources().getColor(R.color.c_FFFFFF));
        leftTab.setBackground(null);
        rightTab.setTextColor(getResources().getColor(R.color.c_FFFFFF));
        rightTab.setBackground(null);
    }

    /**
     * 设置选中的标签
     *
     * @param index 标签索引，0为左侧，1为右侧
     */
    private void selectTab(int index) {
        // Any index other than 0 highlights the right tab, including page 2 or -1.
        resetTabColors();
        if (index == 0) {
            leftTab.setTextColor(getResources().getColor(R.color.c_4BD3CA));
            leftTab.setBackgroundResource(R.drawable.two_choice_item_bg);
        } else {
            rightTab.setTextColor(getResources().getColor(R.color.c_4BD3CA));
            rightTab.setBackgroundResource(R.drawable.two_choice_item_bg);
        }
    }

    /**
     * 绑定ViewPager并设置初始选择位置
     *
     * @param viewPager    ViewPager实例
     * @param currentIndex 初始选择的页索引
     */
    public void bindViewPager(ViewPager viewPager, int currentIndex) {
        this.viewPager = viewPager;
        // Replaces any listener set earlier through the pager's setOnPageChangeListener.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
                // Restyling runs after the outer listener has been told of the new page.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        this.viewPager.setCurrentItem(currentIndex);
        // Called directly so the tab is styled even when setCurrentItem raises no selection event.
        selectTab(currentIndex);
    }

    /**
     * 设置页面变化监听器
     *
     * @param listener 监听器实例
     */
    public void setOnPageChangeListener(HalfCirclePageListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 页面变化监听器接口
     */
    public interface HalfCirclePageListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
