/*
 * Horizontally scrolling tab strip that builds one tab per product tab entry inside a single inner
 * horizontal LinearLayout, draws a filled bar along the bottom edge, and keeps both in step with a
 * bound ViewPager. setTabItemTitles rebuilds the tabs, sets the visible-tab count to the number of
 * entries, wires click handlers and rebuilds the bar path. bindViewPager then registers a page
 * listener that moves the bar through onPageScrolled, restyles the chosen tab through selectTab
 * and forwards each event to an optional FirstIndicatorPageListener. Every width is derived from
 * the device screen width divided by visibleTabCount, not from this view's own width. Tab click
 * handlers call viewPager.setCurrentItem, so bindViewPager must have run before a tab is clicked.
 */
package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.alliance.utils.CommonUtils;
import logging.Logger;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Products;

import java.util.List;

/**
 * 可横向滚动的标签指示器
 */
public class ViewPagerFirstIndicator extends HorizontalScrollView {
    private static final String tag = ViewPagerFirstIndicator.class.getSimpleName();

    private static final int defaultVisibleTabs = 3;
    private static final float tabRatio = 1 / 6f;
    private static final String tealColor = "#4BD3CA";
    private static final String darkTextColor = "#353535";
    private static final String goldColor = "#E4C264";

    private int spacerSize;

    private List<V1Products.Data.Item.TabList> tabTitles;
    /**
     * Single direct child of this scroll view; it holds one LinearLayout per tab, and each of
     * those holds a TextView followed by a separator ImageView.
     */
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    /**
     * When null, pager events are not forwarded and only the indicator reacts to them.
     */
    public FirstIndicatorPageListener pageChangeListener;

    private Paint indicatorPaint;
    /**
     * Left inset that centres the bar inside one tab; set by buildIndicatorPath and added to
     * currentOffsetX when drawing.
     */
    private int initTranslationX;
    /**
     * Bar width in pixels: one tab width minus 60dp.
     */
    private int deliverWidth;
    /**
     * Closed rectangle from y=0 up to y=-3dp, drawn after translating to the bottom edge so the
     * bar sits just above it.
     */
    private Path path;

    private int visibleTabCount;
    /**
     * Horizontal shift of the bar, (position + positionOffset) × tab width, updated on every page
     * scroll.
     */
    private int currentOffsetX;
    private int separatorColor;

    public ViewPagerFirstIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerFirstIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        // The tabs are wrapped in one container because a HorizontalScrollView accepts only one
        // direct child.
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        // Attributes are read by index from the ViewPagerFirstIndicator styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerFirstIndicator);
        // A count below one falls back to the default of 3 below. This value divides the screen
        // width in every width calculation.
        visibleTabCount = ta.getInt(0, defaultVisibleTabs);
        int defaultColor = this.getResources().getColor(R.color.c_EFEEED);
        separatorColor = ta.getColor(9, defaultColor);

        if (visibleTabCount <= 0) {
            visibleTabCount = defaultVisibleTabs;
        }
        ta.recycle();

        // Paint for the bar only; the tab texts get their colours separately in createTabView and
        // selectTab.
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.parseColor(goldColor));
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Logger.log(tag, "height " + getHeight());
        canvas.save();
        // Moves the origin to the bottom edge and to the bar's current x, so the path's negative y
        // values place the bar above the bottom edge.
        canvas.translate(initTranslationX + currentOffsetX, getHeight());
        // Before setTabItemTitles has built a path, an empty path is created and drawing it shows
        // nothing.
        if (path == null) {
            path = new Path();
        }
        canvas.drawPath(path, indicatorPaint);
        canvas.restore();
        // Children are drawn after the bar, so tab content paints over it.
        super.dispatchDraw(canvas);
    }

    /**
     * 视图大小改变时回调
     * @param w 宽度
     * @param h 高度
     * @param oldw 原宽度
     * @param oldh 原高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.log("mInitTranslationX = ", initTranslationX + "");
    }

    /**
     * 创建或修改标签指示器的路径
     */
    private void buildIndicatorPath() {
        int screenWidth = getScreenWidth();
        // Example: a 1080px screen with 3 tabs gives 360px per tab; if 60dp is 180px, the bar is
        // 180px wide and starts 90px into the tab.
        int totalTabWidth = screenWidth / visibleTabCount;
        deliverWidth = totalTabWidth - CommonUtils.dpToPixels(getContext(), 60);
        initTranslationX = (totalTabWidth - deliverWidth) / 2;
        Logger.log("mInitTranslationX = ", "mDeliverWidth=" + deliverWidth + "mInitTranslationX=" + initTranslationX);
        int indicatorHeight = CommonUtils.dpToPixels(getContext(), 3);
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(deliverWidth, 0);
        path.lineTo(deliverWidth, -indicatorHeight);
        path.lineTo(0, -indicatorHeight);
        path.close();
        // Redraws so the new bar geometry shows without waiting for a scroll.
        invalidate();
    }

    /**
     * 页面滚动时更新指示器位置
     * @param position 当前标签索引
     * @param positionOffset 滚动偏移量 0-1
     */
    public void onPageScrolled(int position, float positionOffset) {
        // Example: tab width 360, position 1 and offset 0.5 give currentOffsetX = 540, the bar
        // halfway between the second and third tabs.
        int width = getScreenWidth() / visibleTabCount;
        currentOffsetX = (int) ((position + positionOffset) * width);
        // 自动滚动标签栏以显示当前标签
        if (position >= visibleTabCount - 2 && positionOffset > 0 && tabContainer.getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                // Example: 3 visible, width 360, position 2 and offset 0.5 scroll to (2 - 1) × 360
                // + 180 = 540.
                this.scrollTo((position - (visibleTabCount - 2)) * width
                        + (int) (width * positionOffset), 0);
            } else {
                // With one visible tab the strip scrolls exactly in step with the pages.
                this.scrollTo(position * width + (int) (width * positionOffset), 0);
            }
        }
        invalidate();
    }

    /**
     * 视图加载完成时调用
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Gives each tab already in the container a fixed width of screen width / visibleTabCount
        // and clears its weight so the width is used as is.
        int tabCount = tabContainer.getChildCount();
        if (tabCount == 0) {
            return;
        }

        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            lp.weight = 0;
            lp.width = getScreenWidth() / visibleTabCount;
            tabView.setLayoutParams(lp);
        }
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Uses the full display width from the window manager, whatever the width or padding of
        // this view.
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 设置标签标题
     * @param tabItemTitles 标签标题列表
     */
    public void setTabItemTitles(List<V1Products.Data.Item.TabList> tabItemTitles) {
        // Null or empty input keeps the existing tabs and count; click wiring and the bar path are
        // still redone below.
        if (tabItemTitles != null && tabItemTitles.size() > 0) {
            // Every entry is made visible at once, so each tab is the screen width divided by the
            // entry count.
            this.visibleTabCount = tabItemTitles.size();
            tabContainer.removeAllViews();
            this.tabTitles = tabItemTitles;
            for (V1Products.Data.Item.TabList title : tabTitles) {
                tabContainer.addView(createTabView(title));
            }
        }
        setOnItemClick(tabItemTitles);
        // Rebuilt after the count change so the bar matches the new tab width.
        buildIndicatorPath();
    }

    /**
     * 创建标签视图
     * @param title 标签标题
     * @return 标签视图
     */
    private View createTabView(V1Products.Data.Item.TabList title) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        ll.gravity = Gravity.CENTER;
        // One pixel-converted dp is subtracted so the text plus its 1dp separator fill exactly one
        // tab width.
        ll.width = getScreenWidth() / visibleTabCount - CommonUtils.dpToPixels(getContext(), 1);
        // Copies this view's own layout height, so this view must already have layout params when
        // tabs are created.
        ll.height = getLayoutParams().height;
        tab.setText(title.name);
        // Initial size is 13 raw pixels; selectTab and resetTabStyles use unit 2
        // (TypedValue.COMPLEX_UNIT_SP), so sizes switch to sp after the first restyle.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13);
        tab.setTextColor(Color.parseColor(darkTextColor));
        tab.setLayoutParams(ll);
        linearLayout.addView(tab);

        // Separator is a 1dp × 30dp strip, 10dp below the top, at the right end of every tab.
        ImageView separator = new ImageView(getContext());
        separator.setBackgroundColor(separatorColor);
        LinearLayout.LayoutParams sepLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sepLp.width = CommonUtils.dpToPixels(getContext(), 1);
        sepLp.height = CommonUtils.dpToPixels(getContext(), 30);
        sepLp.topMargin = CommonUtils.dpToPixels(getContext(), 10);
        separator.setLayoutParams(sepLp);
        linearLayout.addView(separator);

        return linearLayout;
    }

    /**
     * 设置可见标签数量
     * @param i 标签数量
     */
    public void setVisibleTabCount(int i) {
        // Only stores the count; existing tabs and the bar path keep their sizes until rebuilt.
        visibleTabCount = i > 0 ? i : defaultVisibleTabs;
    }

    /**
     * 设置标签点击事件
     * @param tabItemTitles 标签标题列表
     */
    public void setOnItemClick(final List<V1Products.Data.Item.TabList> tabItemTitles) {
        // A null list attaches no handlers; the list is only passed on to selectTab.
        if (tabItemTitles == null) {
            return;
        }
        int tabCount = tabContainer.getChildCount();
        if (tabCount == 0) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            final int index = i;
            // Each handler captures its own index; it styles the tab at once, and the pager's
            // onPageSelected then calls selectTab again for the same page.
            tabContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index, tabItemTitles);
                    viewPager.setCurrentItem(index);
                }
            });
        }
    }

    /**
     * 选择当前标签
     * @param position 标签位置
     */
    private void selectTab(final int position, final List<V1Products.Data.Item.TabList> tabTitles) {
        // All tabs are reset first so only one stays highlighted.
        resetTabStyles(tabTitles);
        View tabView = tabContainer.getChildAt(position);
        // An index outside the tabs yields null, which fails this check, so every tab is left in
        // the plain style.
        if (!(tabView instanceof LinearLayout)) {
            return;
        }

        LinearLayout tabLayout = (LinearLayout) tabView;
        int tabCount = tabLayout.getChildCount();
        if (tabCount == 0) {
            return;
        }

        for (int i = 0; i < tabCount; i++) {
            View childView = tabLayout.getChildAt(i);
            if (!(childView instanceof TextView)) {
                continue;
            }

            TextView tabText = (TextView) childView;
            tabText.setTextColor(Color.parseColor("#E4C264"));
            tabText.setTextSize(2, 14);
        }
    }

    /**
     * 重置所有标签样式
     */
    private void resetTabStyles(List<V1Products.Data.Item.TabList> tabTitles) {
        int tabCount = tabContainer.getChildCount();
        if (tabCount == 0) {
            return;
        }

        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            if (!(tabView instanceof LinearLayout)) {
                continue;
            }

            LinearLayout tabLayout = (LinearLayout) tabView;
            int childCount = tabLayout.getChildCount();
            if (childCount == 0) {
                return;
            }

            for (int j = 0; j < childCount; j++) {
                View childView = tabLayout.getChildAt(j);
                if (!(childView instanceof TextView)) {
                    continue;
                }

                TextView tabText = (TextView) childView;
                tabText.setTextColor(Color.parseColor(darkTextColor));
                tabText.setTextSize(2, 13);
            }
        }
    }

    /**
     * 绑定ViewPager
     * @param viewPager    ViewPager实例
     * @param currentIndex 当前标签索引
     * @param tabTitles    标签数据列表
     * @param needSelect   是否让ViewPager切换到当前标签页
     */
    public void bindViewPager(final ViewPager viewPager, int currentIndex, final List<V1Products.Data.Item.TabList> tabTitles, boolean needSelect) {
        this.viewPager = viewPager;
        // setOnPageChangeListener replaces any listener set earlier through that same ViewPager
        // method.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The bar moves before the outer listener is told, so its callback sees the
                // updated indicator.
                ViewPagerFirstIndicator.this.onPageScrolled(position, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected2(position);
                }
                selectTab(position, tabTitles);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // With needSelect false, the pager stays on its page while the tab at currentIndex is
        // still highlighted, and the bar is not moved until the next scroll.
        if (needSelect)
            this.viewPager.setCurrentItem(currentIndex);
        selectTab(currentIndex, tabTitles);
    }

    /**
     * 设置页面变化监听器
     * @param listener 监听器
     */
    public void setOnPageChangeListener(FirstIndicatorPageListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 页面变化监听器接口
     */
    public interface FirstIndicatorPageListener {
        /**
         * Called first by the bound pager's scroll events, before the tab strip scrolls itself.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected2(int position);

        void onPageScrollStateChanged(int state);
    }
}
