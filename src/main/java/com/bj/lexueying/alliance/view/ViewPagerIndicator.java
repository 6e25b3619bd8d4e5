/*
 * Tab indicator built as a plain LinearLayout: one child LinearLayout per title string, each
 * holding a TextView and, if enabled, a separator, with an optional bar drawn under the current
 * tab. Colours, text sizes, the line and separator flags, the visible count and auto width come
 * from the ViewPagerIndicator styled attributes. Tab width is getScreenWidth() / visibleTabCount,
 * where getScreenWidth returns a cached dp-based width when autoWidth is on and the display width
 * otherwise; the bar offset in onPageScrolled uses this view's measured width instead. Selection
 * comes from a bound ViewPager's page events, from tab clicks, or from setSelectTab; with no pager
 * bound, clicks move the bar and record selectedIndex directly.
 */
package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.alliance.utils.CommonUtils;
import logging.Logger;
import com.bj.lexueying.alliance.R;

import java.util.List;

/**
 * 通用指示器
 *
 */
public class ViewPagerIndicator extends LinearLayout {
    private static final int defaultTabCount = 3;
    private static final float dividerRatio = 1 / 6f;

    /**
     * When false, no bar is drawn: buildLinePath makes an empty path and dispatchDraw skips
     * drawing.
     */
    private boolean showLine;
    /**
     * When true, tab widths come from a fixed dp size per tab instead of the display width.
     */
    private boolean autoWidth;
    private int indicatorColor;
    private int normalTextColor;
    private int selectedTextColor;
    private boolean showSeparator = true;
    private int separatorColor;
    private int normalTextSize;
    /**
     * Zero means selected tabs keep normalTextSize; only a positive value from the attribute
     * changes the selected size.
     */
    private int selectedTextSize = 0;

    /**
     * Starts at 10dp but buildLinePath replaces it with half a tab width.
     */
    private int lineWidth;
    private int lineHeight;
    private Paint linePaint;
    /**
     * Null until setTabItemTitles runs, so dispatchDraw draws no bar before then.
     */
    private Path linePath;

    private List<String> tabTitles;
    private ViewPager viewPager;
    public IndicatorPageListener pageChangeListener;

    /**
     * Left inset that centres the bar in a tab; added to scrollOffsetX when drawing.
     */
    private int initialTranslationX;
    private int visibleTabCount;
    private int scrollOffsetX;
    /**
     * -1 means nothing selected yet; updated only by setSelectTab and by clicks when no pager is
     * bound.
     */
    private int selectedIndex = -1;
    /**
     * Computed once on the first getScreenWidth call with autoWidth on, then reused even if
     * visibleTabCount changes later.
     */
    private int fixedWidth;
    private IndicatorTabClickListener tabClickListener;

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        // A count below 1 falls back to the default of 3.
        visibleTabCount = ta.getInt(3, defaultTabCount);
        if (visibleTabCount <= 0) {
            visibleTabCount = defaultTabCount;
        }
        showLine = ta.getBoolean(0, false);
        autoWidth = ta.getBoolean(4, false);
        // Each attribute falls back to a resource colour or dimension when the layout leaves it
        // unset.
        indicatorColor = ta.getColor(6, getResources().getColor(R.color.c_4BD3CA));
        normalTextColor = ta.getColor(1, getResources().getColor(R.color.c_5C5C5C));
        selectedTextColor = ta.getColor(7, getResources().getColor(R.color.c_4BD3CA));
        showSeparator = ta.getBoolean(5, true);
        separatorColor = ta.getColor(9, getResources().getColor(R.color.c_EFEEED));
        normalTextSize = ta.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.font_14sp));
        selectedTextSize = ta.getDimensionPixelSize(8, selectedTextSize);
        ta.recycle();

        lineWidth = CommonUtils.dpToPixels(context, 10);
        lineHeight = CommonUtils.dpToPixels(context, 4);
        // The bar colour is fixed here from indicatorColor; setScrollAlpha later changes only its
        // alpha.
        initPaint();
    }

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    private void initPaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(indicatorColor);
        linePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置滚动透明度效果
     *
     * @param textAlpha 文字透明度
     * @param lineAlpha 线条透明度
     */
    public void setScrollAlpha(float textAlpha, int lineAlpha) {
        // Text alpha uses View alpha (0 to 1) on every tab's TextView, while lineAlpha uses Paint
        // alpha (0 to 255) on the bar.
        int tabCount = getChildCount();
        if (tabCount == 0) {
            return;
        }

        for (int i = 0; i < tabCount; i++) {
            View tabView = getChildAt(i);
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
                if (childView instanceof TextView) {
                    ((TextView) childView).setAlpha(textAlpha);
                }
            }
        }
        linePaint.setAlpha(lineAlpha);
        // Redraw so the new bar alpha shows at once.
        invalidate();
    }

    /**
     * 绘制分发事件回调
     *
     * @param canvas 画布
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!showLine || linePath == null) {
            super.dispatchDraw(canvas);
            return;
        }
        canvas.save();
        // Same placement as the other indicator: origin at the bottom edge, shifted by inset plus
        // scroll offset.
        canvas.translate(initialTranslationX + scrollOffsetX, getHeight());
        canvas.drawPath(linePath, linePaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * 视图大小改变时回调
     *
     * @param w    宽度
     * @param h    高度
     * @param oldW 原宽度
     * @param oldH 原高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
    }

    /**
     * 创建或修改标签指示器的路径
     */
    private void buildLinePath() {
        // setShowLine(true) only shows a bar after the next setTabItemTitles, because the path is
        // built only here.
        if (!showLine) {
            linePath = new Path();
            linePath.close();
            return;
        }

        int screenWidth = getScreenWidth();
        int totalTabWidth = screenWidth / visibleTabCount;
        // Example: a 1080px width with 4 tabs gives 270px tabs, a 135px bar and an inset of (270 -
        // 135) / 2 = 67 after integer division.
        lineWidth = totalTabWidth - (totalTabWidth / 2);
        initialTranslationX = (totalTabWidth - lineWidth) / 2;
        Logger.log("mInitTranslationX = ", "mDeliverWidth=" + lineWidth + "mInitTranslationX=" + initialTranslationX);
        linePath = new Path();
        linePath.moveTo(0, 0);
        linePath.lineTo(lineWidth, 0);
        // The bar is 3dp tall, drawn upward from the bottom edge.
        int indicatorHeight = CommonUtils.dpToPixels(getContext(), 3);
        linePath.lineTo(lineWidth, -indicatorHeight);
        linePath.lineTo(0, -indicatorHeight);
        linePath.close();
        invalidate();
    }

    /**
     * 页面滚动时更新指示器位置
     *
     * @param position       当前标签索引
     * @param positionOffset 滚动偏移量 0-1
     */
    public void onPageScrolled(int position, float positionOffset) {
        // Uses the measured width, which is 0 before layout and differs from getScreenWidth when
        // autoWidth is on. Example: width 1080, 3 tabs, position 1, offset 0.25 gives
        // scrollOffsetX = 450.
        int width = getWidth() / visibleTabCount;
        scrollOffsetX = (int) ((position + positionOffset) * width);

        // 自动滚动标签栏以显示当前标签
        if (position >= visibleTabCount - 2 && positionOffset > 0 && getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                this.scrollTo((position - (visibleTabCount - 2)) * width
                        + (int) (width * positionOffset), 0);
            } else {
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
        // Tabs declared as XML children get the same fixed width as created tabs and receive click
        // handlers.
        int tabCount = getChildCount();
        if (tabCount == 0) {
            return;
        }

        for (int i = 0; i < tabCount; i++) {
            View tabView = getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            lp.weight = 0;
            lp.width = getScreenWidth() / visibleTabCount;
            tabView.setLayoutParams(lp);
        }
        attachTabClickListeners();
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Example with autoWidth: 3 tabs use 50dp each, 150dp total; 4 or more use 43dp each, so 4
        // tabs span 172dp.
        if (fixedWidth == 0 && autoWidth) {
            int w = 50;
            if (visibleTabCount > 3) {
                w = 43;
            }
            fixedWidth = CommonUtils.dpToPixels(getContext(), w) * visibleTabCount;
        }
        Logger.log("ViewPagerIndicator", "宽度=" + fixedWidth);
        // Without autoWidth fixedWidth stays 0, so the display width is read on every call.
        if (fixedWidth <= 0) {
            WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        } else {
            return fixedWidth;
        }
    }

    /**
     * 设置标签标题
     *
     * @param tabItemTitles 标签标题列表
     */
    public void setTabItemTitles(List<String> tabItemTitles) {
        // Unlike the other indicator, the visible count is not changed, so more titles than
        // visibleTabCount make the row wider than the computed width.
        if (tabItemTitles != null && tabItemTitles.size() > 0) {
            removeAllViews();
            this.tabTitles = tabItemTitles;
            for (String title : tabTitles) {
                addView(createTabView(title));
            }
        }
        buildLinePath();
        // Listeners are reattached even when the input was null or empty, applying to whatever
        // children exist.
        attachTabClickListeners();
    }

    /**
     * 创建标签视图
     *
     * @param title 标签标题
     * @return 标签视图
     */
    private View createTabView(String title) {
        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        TextView tabText = new TextView(getContext());
        tabText.setGravity(Gravity.CENTER);
        lp.gravity = Gravity.CENTER;
        // The 1dp is subtracted even when no separator is added.
        lp.width = getScreenWidth() / visibleTabCount - CommonUtils.dpToPixels(getContext(), 1);
        // Reads this view's own layout params, so the view must already have them when titles are
        // set.
        lp.height = getLayoutParams().height;
        tabText.setText(title);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        tabText.setTextColor(normalTextColor);
        tabText.setLayoutParams(lp);
        tabLayout.addView(tabText);
        if (showSeparator) {
            ImageView separator = new ImageView(getContext());
            separator.setBackgroundColor(separatorColor);
            LinearLayout.LayoutParams sepLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            sepLp.width = CommonUtils.dpToPixels(getContext(), 1);
            sepLp.height = CommonUtils.dpToPixels(getContext(), 30);
            sepLp.topMargin = CommonUtils.dpToPixels(getContext(), 10);
            separator.setLayoutParams(sepLp);
            tabLayout.addView(separator);
        }

        return tabLayout;
    }

    /**
     * 设置可见标签数量
     *
     * @param i 标签数量
     */
    public void setVisibleTabCount(int i) {
        // Existing tabs, the bar and a cached fixedWidth are not recalculated.
        visibleTabCount = i > 0 ? i : defaultTabCount;
    }

    /**
     * 设置标签点击事件
     */
    public void attachTabClickListeners() {
        int tabCount = getChildCount();
        if (tabCount == 0) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a pager, the click listener hears of the click before the page change,
                    // and the bar then follows the pager's scroll events.
                    if (viewPager != null) {
                        if (tabClickListener != null) {
                            tabClickListener.onTabClick(index);
                        }
                        viewPager.setCurrentItem(index);
                    } else {
                        // Without a pager the bar jumps straight to the tab and the index is
                        // stored so setSelectTab can skip repeats.
                        onPageScrolled(index, 0f);
                        selectedIndex = index;
                        if (tabClickListener != null) {
                            tabClickListener.onTabClick(index);
                        }
                    }
                    // Styled immediately in both branches; with a pager, onPageSelected styles the
                    // same tab again.
                    selectTab(index);
                }
            });
        }
    }

    public void setSelectTab(int position) {
        // Repeated calls with the same position do nothing; pager-driven clicks never update
        // selectedIndex, so they don't block this.
        if (selectedIndex == position) {
            return;
        }
        selectedIndex = position;
        int tabCount = getChildCount();
        if (tabCount == 0) {
            return;
        }
        // A position outside 0 to tabCount - 1 is still stored but changes neither bar nor
        // styling.
        for (int i = 0; i < tabCount; i++) {
            if (i == position) {
                // Moves the bar without animation, as if the page scroll had ended at that tab.
                onPageScrolled(position, 0);
                selectTab(i);
                break;
            }
        }
    }

    /**
     * The int is widened to a View alpha, where 0 hides the tab and 1 shows it fully.
     */
    public void setTabTextAlpha(int alpha) {
        int tabCount = getChildCount();
        if (tabCount == 0) {
            return;
        }

        for (int i = 0; i < tabCount; i++) {
            View tabView = getChildAt(i);

            tabView.setAlpha(alpha);
            if (tabView instanceof TextView) {
                ((TextView) tabView).setAlpha(alpha);
            }
        }
    }

    /**
     * 选择当前标签
     *
     * @param position 标签位置
     */
    private void selectTab(int position) {
        resetTabStyles();
        // An out-of-range position gives null, which fails this check, so every tab stays in the
        // plain style.
        View tabView = getChildAt(position);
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
            tabText.setTextColor(selectedTextColor);
            // A positive selectedTextSize enlarges the selected tab; otherwise it keeps the normal
            // size and only changes colour.
            if (selectedTextSize > 0) {
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
        }
    }

    /**
     * 重置所有标签样式
     */
    private void resetTabStyles() {
        int tabCount = getChildCount();
        if (tabCount == 0) {
            return;
        }

        for (int i = 0; i < tabCount; i++) {
            View tabView = getChildAt(i);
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
                tabText.setTextColor(normalTextColor);
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
        }
    }

    /**
     * 绑定ViewPager
     *
     * @param viewPager    ViewPager实例
     * @param currentIndex 当前标签索引
     */
    public void bindViewPager(final ViewPager viewPager, int currentIndex) {
        this.viewPager = viewPager;
        // addOnPageChangeListener adds rather than replaces, so each bindViewPager call registers
        // one more listener.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ViewPagerIndicator.this.onPageScrolled(position, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // selectedIndex is left unchanged here, so a later setSelectTab with the same index still
        // runs.
        this.viewPager.setCurrentItem(currentIndex);
        selectTab(currentIndex);
    }

    /**
     * 设置页面变化监听器
     *
     * @param listener 监听器
     */
    public void setOnPageChangeListener(IndicatorPageListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 设置标签点击监听器
     *
     * @param listener 监听器
     */
    public void setTabClickListener(IndicatorTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setShowLine(boolean show) {

        // Neither rebuilds the path nor redraws; see buildLinePath for when the change becomes
        // visible.
        showLine = show;
    }

    /**
     * 页面变化监听器接口
     */
    public interface IndicatorPageListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * 标签点击监听器接口
     */
    public interface IndicatorTabClickListener {
        /**
         * Receives the clicked tab index, before the pager is moved when one is bound.
         */
        void onTabClick(int position);
    }
}
