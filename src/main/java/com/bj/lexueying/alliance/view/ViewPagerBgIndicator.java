/*
 * Draws a row of text tabs with a filled rounded pill painted behind the tab that a ViewPager is
 * moving toward. setDatas builds one TextView per string. onMeasure divides the measured width by
 * the visible count to get the pill's size. The page listener installed by bindViewPager moves
 * indicatorLeft and redraws. When there are more pages than visible slots, the strip itself is
 * scrolled with scrollTo so the pill stays in view. The listener callbacks share currentPosition,
 * the scrolling flag and the last stored page offset, and both tab widths and pill width depend on
 * visibleCount.
 */
package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.alliance.utils.CommonUtils;
import logging.Logger;

import com.bj.lexueying.alliance.R;

import java.util.List;

/** 容纳多条目指示器
 */

public class ViewPagerBgIndicator extends LinearLayout {
    private static final String TAG = ViewPagerBgIndicator.class.getSimpleName();
    /**
     * Number of tab slots shown at once; setDatas lowers it to the page count when there are fewer
     * pages, and it divides both the measured width and each tab's width.
     */
    private int visibleCount = 3;
    /**
     * Number of pages, taken from the list size in setDatas; the last-page branch of the scroll
     * listener compares currentPosition against pageCount - 1.
     */
    private int pageCount = 3;
    private float itemWidth = 0;    //单个条目宽度，即测量宽度除以可见条目数
    private float itemHeight = 0;
    /**
     * Top-left corner of the pill in content coordinates; indicatorTop stays 0, so the pill spans
     * the full height.
     */
    private float indicatorLeft = 0, indicatorTop = 0;
    private float cornerRadiusX = 10;
    private float cornerRadiusY = 10;
    private int measuredWidth;
    private int measuredHeight;
    private Paint paint;
    /**
     * Set while the pager settles and cleared when it goes idle; the first-page and last-page
     * branches of the scroll listener run only while it is set.
     */
    private boolean scrolling = false;
    private ViewPager pager;
    private ViewPager viewPager;
    /**
     * Selected page index, updated from onPageSelected; it picks the tab that updateTextColors
     * highlights.
     */
    private int currentPosition;
    /**
     * Page offset from the last scroll callback that took the general path; the first-page and
     * last-page branches use it as the reference point for their piecewise motion, and it is not
     * updated inside those branches.
     */
    private float positionOffset;
    private ItemClickListener itemClickListener;
    public ViewPagerBgIndicator(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ViewPagerBgIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ViewPagerBgIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private Context context;

    private void init() {
        // Setting a background also makes LinearLayout call onDraw, which it otherwise skips.
        setBackgroundDrawable(getResources().getDrawable(R.drawable.two_choice_bg));
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // Integer division: a width of 508 with 3 visible slots gives 169, and the 1-pixel
        // remainder falls outside every slot.
        itemWidth = measuredWidth / visibleCount;
        itemHeight = measuredHeight;
        Logger.log(TAG, "width " + measuredWidth + "  height " + measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Logger.log(TAG, "onSizeChanged");
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Logger.log(TAG, "onDraw()");
        // Radii are converted to pixels on every draw, so the initial value of 10 is never used
        // for drawing.
        cornerRadiusX = CommonUtils.dpToPixels(context, 16);
        cornerRadiusY = CommonUtils.dpToPixels(context, 16);
        //指示器
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(indicatorLeft, indicatorTop, indicatorLeft + itemWidth,
                    indicatorTop + itemHeight, cornerRadiusX, cornerRadiusY, paint);
        } else {
            RectF rectF = new RectF(indicatorLeft, indicatorTop, indicatorLeft + itemWidth,
                    indicatorTop + itemHeight);
            canvas.drawRoundRect(rectF, cornerRadiusX, cornerRadiusX, paint);
        }
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Logger.log(TAG, "dispatchDraw()");
    }

    /**
     * @param viewPager
     * @param position
     * 通过设置焦点位置去调用滑动到的位置
     */
    public void bindViewPager(ViewPager viewPager, final int position) {
        Logger.log(TAG, "setViewPager");
        // Only the starting currentPosition is set here; indicatorLeft is not moved, so the pill
        // moves only once the pager reports a scroll.
        this.viewPager = viewPager;
        currentPosition = position;
        if (this.viewPager != null) {
            // setOnPageChangeListener keeps a single listener, so binding replaces any listener
            // set earlier on this pager.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                /**
                 * @param position 当前page 的position
                 * @param positionOffset 当前page 已滑动距离
                 * @param positionOffsetPixels 当前page所占的像素距离
                 */
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    Logger.log(TAG, "onPageScrolled");
                    // While settling on the first page, the pill moves in pieces relative to the
                    // stored offset s: above s/2 it moves at twice the rate, e.g. s = 0.4 and
                    // offset 0.3 give indicatorLeft = 2 * (0.3 - 0.2) * itemWidth = 0.2 *
                    // itemWidth; lower offsets use half-rate formulas.
                    if (scrolling && currentPosition == 0) {        //当前为第一个条目
                        if (positionOffset > ViewPagerBgIndicator.this.positionOffset / 2) {
                            indicatorLeft = (position + 2 * (positionOffset - ViewPagerBgIndicator.this.positionOffset / 2)) * itemWidth;
                        } else if (positionOffset > ViewPagerBgIndicator.this.positionOffset / 3 && positionOffset < ViewPagerBgIndicator.this.positionOffset / 2) {
                            indicatorLeft = (position + (ViewPagerBgIndicator.this.positionOffset / 2 - positionOffset)) * itemWidth * 6 / 12;
                        }else indicatorLeft = (position + positionOffset) * itemWidth * 6 / 12;
                        invalidate();
                    } else if (scrolling && currentPosition == pageCount - 1) {    //当前为最后一个条目
                        // While settling on the last page, t = 1 - (1 - s) / 2 splits the motion;
                        // with s = 0.6, t is 0.8, and offset 0.7 at position 1 gives indicatorLeft
                        // = (1 + 0.7 / 0.8) * itemWidth = 1.875 * itemWidth.
                        if (positionOffset >= ViewPagerBgIndicator.this.positionOffset && positionOffset < 1.0f - (1.0f - ViewPagerBgIndicator.this.positionOffset) / 2) {
                            indicatorLeft = (position + positionOffset / (1.0f - (1.0f - ViewPagerBgIndicator.this.positionOffset) / 2)) * itemWidth;
                            if (visibleCount < pageCount) {
                                // Scrolls the strip by the same stretched offset so the pill stays
                                // within the visible slots.
                                int mScrollX = (int) (positionOffset * itemWidth / (1.0f - (1.0f - ViewPagerBgIndicator.this.positionOffset) / 2) + (position - visibleCount + 1) * itemWidth);
                                scrollTo(mScrollX, 0);
                            }
                            // Keeps the pill from passing the last child.
                            if (indicatorLeft + itemWidth > getChildCount() * itemWidth) {
                                indicatorLeft = (pageCount - 1) * itemWidth;
                            }
                        } else if (positionOffset > 1.0f - (1.0f - ViewPagerBgIndicator.this.positionOffset) / 2 && positionOffset < 1.0f - (1.0f - ViewPagerBgIndicator.this.positionOffset) / 4) {
                            if (visibleCount < pageCount) {
                                if (getScrollX() != (pageCount - visibleCount) * itemWidth)
                                    scrollTo((int) ((pageCount - visibleCount) * itemWidth), 0);
                            }
                            indicatorLeft = (position + 1) * itemWidth - (positionOffset - (1.0f - (1.0f - ViewPagerBgIndicator.this.positionOffset) / 2)) * itemWidth * 7 / 12;
                        } else if(positionOffset != 0){
                            indicatorLeft = (position+1)*itemWidth - (1.0f-positionOffset)*itemWidth * 7/12;
                            if (indicatorLeft > (pageCount - 1)*itemWidth)
                                indicatorLeft = (pageCount-1)*itemWidth;
                        }else{
                            indicatorLeft = (pageCount-1)*itemWidth;
                        }
                        invalidate();
                    } else {    //其余情况
                        // Outside the settle cases the pill follows the pager directly, and the
                        // offset is stored for the next settle.
                        scrollIndicator(position, positionOffset);
                        ViewPagerBgIndicator.this.positionOffset = positionOffset;
                    }
                    // Tab colors are refreshed on every scroll callback, not only on selection.
                    updateTextColors();
                }

                @Override
                public void onPageSelected(int position) {
                    //选中时调用，position为条目的索引
                    Logger.log(TAG, "onPageSelected position " + position);
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    //滑动状态改变时调用
                    Logger.log(TAG, "state " + state);
                    // ViewPager states are 0 idle, 1 dragging and 2 settling; dragging leaves the
                    // flag unchanged.
                    if (state == 2) {   //表示正在滑动
                        scrolling = true;
                    }
                    if (state == 0) {   //滑动结束
                        scrolling = false;
                    }
                }
            });
        }
    }

    /**
     * @param pager
     *              设置默认选中position为0
     */
    public void setViewPager(ViewPager pager) {
        bindViewPager(pager, 0);
    }

    /**
     * scrollIndicator()  是指示器移动
     * @param position
     * @param positionOffset
     */
    private void scrollIndicator(int position, float positionOffset) {
        // The strip scrolls only when pages outnumber slots and the pager is past the
        // second-to-last visible slot; e.g. 3 slots, 5 pages, itemWidth 100, position 2 and offset
        // 0.5 give scrollX 50 and indicatorLeft 250.
        if (visibleCount < pageCount && positionOffset > 0 && position > visibleCount - 2) {
            int mScrollX = (int) (itemWidth * positionOffset + (position - visibleCount + 1) * itemWidth);
            scrollTo(mScrollX, 0);
        }
        this.indicatorLeft = (position + positionOffset) * itemWidth;
        invalidate();
    }

    private void updateTextColors() {
        // Every child is cast to TextView, as setDatas creates them; the selected index gets the
        // accent color resource and the rest get the other color resource.
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (i == currentPosition) {
                    ((TextView) getChildAt(currentPosition)).setTextColor(getResources().getColor(R.color.c_4BD3CA));
                } else {
                    ((TextView) getChildAt(i)).setTextColor(getResources().getColor(R.color.c_FFFFFF));
                }
            }
        }
    }

    public void setDatas(List<String> dataList) {
        Logger.log(TAG, "setDatas()");
        // An empty list leaves visibleCount unchanged and adds no children; fewer pages than slots
        // shrink visibleCount, and a later call never grows it back.
        pageCount = dataList.size();
        if (pageCount > 0 && pageCount < visibleCount) {
            visibleCount = pageCount;
        }
        // visibleCount must be final before the tabs are created, because createTextView divides
        // by it.
        removeAllViews();
        for (String data : dataList) {
            addView(createTextView(data));
        }
        setOnItemClick(dataList);
    }

    /**
     * @param title
     * @return 每一条目的view/ tab
     */
    private View createTextView(String title) {
        Logger.log(TAG, "generateTextView()");
        TextView textView = new TextView(context);
        textView.setText(title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Each tab takes an equal share of 169dp, e.g. 3 slots give about 56dp each after integer
        // division of the pixel value.
        layoutParams.width = CommonUtils.dpToPixels(context, 169)/visibleCount;
        layoutParams.height = CommonUtils.dpToPixels(context, 32);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.c_4BD3CA));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * @param dataList
     * 设置条目点击监听
     *
     */
    public void setOnItemClick(List<String> dataList) {
        // Each click reports the tab's index; itemClickListener must be set before any tab is
        // clicked, as it is called without a check.
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log(TAG, "VIEW POSTION " + position);
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * Receives the zero-based index of the clicked tab.
     */
    public interface ItemClickListener {
        void onItemClick(int Position);
    }
}
