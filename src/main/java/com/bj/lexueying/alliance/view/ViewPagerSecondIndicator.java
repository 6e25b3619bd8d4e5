/*
 * A horizontal tab strip. Each child is the screen width divided by visibleTabCount, and a small
 * filled triangle is drawn on the bottom edge under the current tab. setTabItemTitles rebuilds the
 * children from a title list and wires click listeners that highlight a tab and notify
 * itemClickListener. The int overload of setTranslationX moves the triangle by whole tab widths,
 * and dispatchDraw paints it using the shared leftOffset and translationX. The other public
 * methods reach into a tab's LinearLayout child: its child 0 must be the title TextView and its
 * child 1 the arrow ImageView, or they change nothing.
 */
package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.lexueying.alliance.utils.CommonUtils;

import com.bj.lexueying.alliance.R;

import java.util.List;

/**
 * 二级点击菜单条
 */
public class ViewPagerSecondIndicator extends LinearLayout {

    private static final String COLOR_INDICATOR = "#FBFBFA";
    private static final String COLOR_TAB_NORMAL= "#5C5C5C";//TAB未选中时的颜色
    private static final String COLOR_TAB_SELECTED="#4BD3CA";//TAB选中时的颜色
    /**
     * Colour of the 1 dp vertical divider added to each tab.
     */
    private static final String COLOR_DIVIDER="#EFEEED";
    //默认展示的item数量
    private static final int DEFAULT_VISIBLE_COUNT = 4;
    //控件中指示器的平移偏移距离，左右动画中偏移变量
    private int translationX;
    //平移位置基数，控件中左右两部分平移的位置基数变量
    private int leftOffset;
    //每个item条目的宽度比例
    private static final float ITEM_WIDTH_RATIO = 1 / 6f;
    /**
     * Divisor for every tab width and indicator step. The two-argument constructor falls back to
     * DEFAULT_VISIBLE_COUNT when the XML value is below one.
     */
    private int visibleTabCount;
    //展示样式自定义指示器画笔
    private Paint indicatorPaint;
    //标题数据源
    private List<String> tabTitles;
    /**
     * A triangle in local coordinates, with its base on y = 0 and its apex indicatorHeight above;
     * dispatchDraw moves it into place.
     */
    private Path indicatorPath;
    /**
     * Triangle size in pixels, from 10 dp wide and 4 dp tall.
     */
    private int indicatorWidth;
    private int indicatorHeight;
    private LayoutInflater inflater;


    public ViewPagerSecondIndicator(Context context) {
        this(context, null);
    }


    public ViewPagerSecondIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerSecondIndicator);
        // Reads the first attribute of the ViewPagerSecondIndicator styleable by index.
        visibleTabCount = typedArray.getInt(0, DEFAULT_VISIBLE_COUNT);
        // Every tab width divides by visibleTabCount, so zero or a negative value would break
        // those sums; the default of 4 is used instead.
        if (visibleTabCount <= 0) {
            visibleTabCount = DEFAULT_VISIBLE_COUNT;
        }
        typedArray.recycle();

        //指示器中宽，高
        indicatorWidth = CommonUtils.dpToPixels(context, 10);
        indicatorHeight = CommonUtils.dpToPixels(context, 4);

        inflater = LayoutInflater.from(context);
        indicatorPath = new Path();
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.parseColor(COLOR_INDICATOR));
        indicatorPaint.setStyle(Paint.Style.FILL);
        // Rounds the triangle's corners with a 3 px radius.
        indicatorPaint.setPathEffect(new CornerPathEffect(3));

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Moving to y = getHeight() puts the base on the bottom edge with the apex pointing up.
        // The triangle is drawn before the children, so they paint over it. Example: width 1080
        // with 4 tabs and a 30 px indicator gives leftOffset 135 - 15 = 120; at tab 2,
        // translationX is 540, so the triangle spans 660 to 690, centred under the third tab.
        canvas.translate(leftOffset + translationX, getHeight());
        canvas.drawPath(indicatorPath, indicatorPaint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //指示器初始偏移，居中于第一个条目
        leftOffset = (w / visibleTabCount / 2 - indicatorWidth / 2);
        updateIndicatorPath();
    }

    /**
     * 更新画布指示器路径
     */
    private void updateIndicatorPath() {
        indicatorPath = new Path();
        indicatorPath.moveTo(0, 0);
        indicatorPath.lineTo(indicatorWidth, 0);
        indicatorPath.lineTo(indicatorWidth / 2, -indicatorHeight);
        indicatorPath.close();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Gives each tab declared in XML a fixed width of screen width / visibleTabCount. Weight 0
        // stops LinearLayout from stretching them, and each child must carry
        // LinearLayout.LayoutParams for the cast.
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.weight = 0;
            lp.width = getScreenWidth() / visibleTabCount;
            view.setLayoutParams(lp);
        }
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Reads the pixel width of the default display, not of this view.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 设置控件的TabItem的标题文本，
     *
     * @param tabTitles 标题集合
     */
    public void setTabItemTitles(List<String> tabTitles) {
        //标题集合数据源不能为空，size>0
        if (tabTitles != null && tabTitles.size() > 0) {
            // A null or empty list leaves the current tabs untouched; otherwise the old tabs are
            // removed first so titles are not added twice.
            this.removeAllViews();
            this.tabTitles = tabTitles;

            for (String title : this.tabTitles) {
                //添加布局
                addView(createTabView(title));
            }
            //设置回调接口
            setTabClickListeners();
            //设置平移位置参数
            leftOffset = (getWidth() / visibleTabCount / 2 - indicatorWidth / 2);
            // Puts the triangle back under the first tab.
            translationX = 0;
            updateIndicatorPath();
        }
    }

    /**
     * 创建每个item条目布局方式
     *
     * @param title 条目标题文本内容
     */
    private View createTabView(String title) {
         RelativeLayout layout = new RelativeLayout(getContext());
        // Each tab is one screen width / visibleTabCount wide and 36 dp tall. The inflated item is
        // 1 dp narrower, and the divider below is 1 dp wide, 25 dp tall and vertically centred.
        layout.setLayoutParams(new LayoutParams(getScreenWidth() / visibleTabCount, CommonUtils.dpToPixels(getContext(), 36)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                getScreenWidth() / visibleTabCount-CommonUtils.dpToPixels(getContext(), 1),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Inflated without a parent; its layout params are set by hand on the next lines.
        View view= inflater.inflate(R.layout.view_item_second_indicator, null);
        params.addRule(RelativeLayout.END_OF);
        ((TextView) view.findViewById(R.id.tvSecondTitle)).setText(title);
        view.setLayoutParams(params);

        ImageView iv=new ImageView(getContext());
        iv.setBackgroundColor(Color.parseColor(COLOR_DIVIDER));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                CommonUtils.dpToPixels(getContext(), 1), CommonUtils.dpToPixels(getContext(), 25));
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        iv.setLayoutParams(params2);

        layout.addView(view);
        layout.addView(iv);
        return layout;
    }

    /**
     * 控件展示的数量值
     *
     * @param count
     */
    public void setVisibleTabCount(int count) {
        // Only later size calculations use the new count; tabs that already exist keep their
        // widths until they are rebuilt.
        visibleTabCount = count > 0 ? count : DEFAULT_VISIBLE_COUNT;
    }

    /**
     * 设置Tab的点击事件
     */
    public void setTabClickListeners() {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // A final copy of the index is needed so each anonymous listener keeps its own tab
            // position.
            final int position = i;
            View view = getChildAt(i);
            //设置点击事件
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Highlights only the clicked tab and leaves the others alone;
                    // resetAllTabColors or resetTabColor clear the earlier ones.
                    highlightTab(position);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    /**
     * 配合ViewPager 移动距离,左右滚动距离
     */
    public void setTranslationX(int position) {
        // This int overload is separate from View.setTranslationX(float) and moves the triangle by
        // whole tabs. Example: width 1080, 4 tabs and position 3 give translationX 810.
        translationX = getWidth() / visibleTabCount * position;
        invalidate();
    }


    /**
     * 高亮显示对应位置的条目
     *
     * @param index
     */
    private void highlightTab(int index) {
        // An index out of range gives a null child, so the instanceof check fails and nothing
        // changes.
        View view = getChildAt(index);
        if (view instanceof RelativeLayout) {
            RelativeLayout ll1= (RelativeLayout) view;
            int count = ll1.getChildCount();
            if (count == 0) {
                return;
            }
            for (int i = 0; i < count; i++) {
                View view1 = ll1.getChildAt(i);
                if(view1 instanceof LinearLayout) {
                    LinearLayout ll2= (LinearLayout) view1;
                    View view2 = ll2.getChildAt(0);
                    View view3 = ll2.getChildAt(1);
                    if (view2 instanceof TextView) {
                        ((TextView) view2).setTextColor(Color.parseColor(COLOR_TAB_SELECTED));
                    }
                    if (view3 instanceof ImageView) {
                        // Passing false sets the icon_arraw_up image; true sets icon_arraw_down.
                        setArrowDirection((ImageView) view3, false);
                    }
                }
            }
        }
    }

    /**
     * 还原默认所有条目颜色
     */
    public void resetAllTabColors() {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof RelativeLayout) {
                RelativeLayout ll1= (RelativeLayout) view;

                int count1 = ll1.getChildCount();
                if (count1 == 0) {
                    // A tab with no children ends the whole method, so any later tabs keep their
                    // current colour.
                    return;
                }
                for (int j = 0; j < count1; j++) {
                    View view1 = ll1.getChildAt(j);
                    if(view1 instanceof LinearLayout) {
                        LinearLayout ll2= (LinearLayout) view1;
                        View view2 = ll2.getChildAt(0);
                        if (view2 instanceof TextView) {
                            ((TextView) view2).setTextColor(Color.parseColor(COLOR_TAB_NORMAL));
                        }
                    }
                }

            }
        }
    }

    /**
     * 还原默认对应位置条目颜色
     *
     * @param index
     */
    public void resetTabColor(int index) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // The loop only exists to reach the requested index; the break below stops it after
            // that tab.
            if (i != index) {
                continue;
            }
            View view = getChildAt(i);
            if (view instanceof RelativeLayout) {
                RelativeLayout ll1= (RelativeLayout) view;

                int count1 = ll1.getChildCount();
                if (count1 == 0) {
                    return;
                }
                for(int j=0;j<count1;j++){
                    View view1=ll1.getChildAt(j);
                    if(view1 instanceof LinearLayout) {
                        LinearLayout ll2= (LinearLayout) view1;
                        View view2 = ll2.getChildAt(0);
                        if (view2 instanceof TextView) {
                            ((TextView) view2).setTextColor(Color.parseColor(COLOR_TAB_NORMAL));
                        }
                    }
                }

            }
            break;
        }
    }


    public void setTabTitle(String str, int position) {
        View view = getChildAt(position);
        if (view instanceof RelativeLayout) {
            RelativeLayout ll1= (RelativeLayout) view;

            int count1 = ll1.getChildCount();
            if (count1 == 0) {
                return;
            }

            for( int i=0;i<count1;i++){
                View view1=ll1.getChildAt(i);
                if(view1 instanceof LinearLayout) {
                    LinearLayout ll2= (LinearLayout) view1;

                    View view2 = ll2.getChildAt(0);
                    View view3 = ll2.getChildAt(1);

                    if (view2 instanceof TextView) {
                        ((TextView) view2).setText(str);
                    }

                    if (view3 instanceof ImageView) {
                        // Along with the new title, sets the arrow to icon_arraw_down.
                        setArrowDirection((ImageView) view3, true);
                    }


                }
            }
        }
    }

    public void setTextSelected(int position) {

        View view = getChildAt(position);
        if (view instanceof RelativeLayout) {
            RelativeLayout ll1= (RelativeLayout) view;

            int count1 = ll1.getChildCount();
            if (count1 == 0) {
                return;
            }

            for( int i=0;i<count1;i++){
                View view1=ll1.getChildAt(i);
                if(view1 instanceof LinearLayout) {
                    LinearLayout ll2= (LinearLayout) view1;

                    View view2 = ll2.getChildAt(0);
                    // Colours the title as selected without touching the arrow, unlike
                    // highlightTab.
                    if (view2 instanceof TextView) {
                        ((TextView) view2).setTextColor(Color.parseColor(COLOR_TAB_SELECTED));
                    }

                }
            }

        }


    }

    public void setArrawImageState(int position) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (i != position) {
                continue;
            }
            View view = getChildAt(i);

            if (view instanceof RelativeLayout) {
                RelativeLayout ll1= (RelativeLayout) view;

                int count1 = ll1.getChildCount();
                if (count1 == 0) {
                    return;
                }

                for( int j=0;j<count1;j++) {

                    View view1=ll1.getChildAt(j);
                    if(view1 instanceof LinearLayout) {

                        LinearLayout ll2= (LinearLayout) view1;

                        View view2 = ll2.getChildAt(1);

                        if (view2 instanceof ImageView) {
                            // Sets the arrow of the matching tab to icon_arraw_down; positions out
                            // of range change nothing.
                            setArrowDirection((ImageView) view2, true);
                        }
                    }
                }

            }

            break;

        }

    }

    public interface OnSecondItemClickListener {
        void onItemClick(int position);
    }

    /**
     * When this is null, a click still highlights its tab but no callback fires.
     */
    public OnSecondItemClickListener itemClickListener;


    public void rotateArrow(ImageView img) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.arraw_rotate);
        // setFillAfter keeps the arrow at its final rotation, and the linear interpolator turns it
        // at a steady rate.
        animation.setFillAfter(true);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        img.startAnimation(animation);
    }

    public void setArrowDirection(ImageView light, boolean up) {
        if (up) {
            light.setImageResource(R.mipmap.icon_arraw_down);
        } else {
            light.setImageResource(R.mipmap.icon_arraw_up);
        }
    }

    public void resetArrowAnimation(ImageView img) {
        Animation animation = img.getAnimation();
        if (animation != null) {
            // Resets the animation attached to the image, if there is one; the animation stays
            // attached to the view.
            animation.reset();
        }

    }

    public void setOnSecondItemClickListener(OnSecondItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<String> getmDatas() {
        // Returns the list last passed to setTabItemTitles, or null before any titles are set.
        return tabTitles;
    }


}
