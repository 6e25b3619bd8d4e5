/*
 * Shows a row of icon-and-label tabs with a thin bar along the bottom edge that follows the
 * pager's scroll position. Tabs come from XML children resized in onFinishInflate or from
 * setTabItemTitles, each as wide as the screen width divided by visibleTabCount, so extra tabs
 * overflow and are reached by scrolling the layout. The bar is a fixed path built in onSizeChanged
 * and drawn at indicatorOffset, which the caller updates by forwarding pager progress to
 * onPageScrolled. A tap or selectTab resets all tabs, highlights the chosen one and passes its
 * type list to the listener.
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
import com.bj.lexueying.alliance.bean.TypeData;

import java.util.List;

public class ViewPagerFirst1Indicator extends LinearLayout {
    private static final String TAG = ViewPagerFirst1Indicator.class.getSimpleName();
    private static final String COLOR_ACCENT = "#4BD3CA";

    private static final float RATIO_ONE_SIXTH = 1f / 6;
    /**
     * Used when the styled attribute is missing or not positive.
     */
    private  static final    int DEFAULT_VISIBLE_COUNT = 4;
    private Paint paint;

    private Path indicatorPath;

    private int tabWidth;

    private int indicatorWidth;
    private int indicatorOffset;
    private int indicatorHeight;
    private ViewPager viewPager;
    /**
     * Tabs per screen width; it divides widths in several places, so it must stay above zero.
     */
    private int visibleTabCount;
    private static final String COLOR_SELECTED = "#4BD3CA";
    private static final String COLOR_NORMAL = "#B0B0B0";
    private OnTabSelectedListener listener;
    private List<TypeData> tabData;
    public void setOnItemClickListener(OnTabSelectedListener listener){
        this.listener = listener;
    }
    public ViewPagerFirst1Indicator(Context context) {
        this(context, null);
    }

    public ViewPagerFirst1Indicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ViewPagerFirstIndicator);
        // Index 0 is the first attribute of the styleable. Values below one fall back to 4. The
        // count is used as a divisor, so it must be above zero.
        visibleTabCount = a.getInt(0,DEFAULT_VISIBLE_COUNT);
        if(visibleTabCount<=0){
            visibleTabCount = DEFAULT_VISIBLE_COUNT;
        }
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
        // Rounds the bar's corners with a radius of 3 pixels.
        paint.setPathEffect(new CornerPathEffect(3));
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Logger.log(TAG,"height "+getHeight());
        // Saving and restoring confines the translation to the bar, so children draw at their own
        // positions.
        canvas.save();
        // The path's origin is moved to the bottom edge, centred under the tab at the scroll offset.
        // With width 1080 and 4 tabs at position 0, it starts at x = 135 minus half the indicator
        // width. It is drawn before the children so they paint over it.
        canvas.translate(tabWidth/2-indicatorWidth/2+indicatorOffset,getHeight());
        canvas.drawPath(indicatorPath,paint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // buildIndicatorPath overwrites indicatorWidth with a fixed 50dp, so only tabWidth keeps
        // the per-tab share.
        indicatorWidth = w / visibleTabCount;
        tabWidth = w/visibleTabCount;
        buildIndicatorPath();
    }

    private void buildIndicatorPath() {
        indicatorWidth = CommonUtils.dpToPixels(getContext(), 50);
        indicatorHeight = CommonUtils.dpToPixels(getContext(), 3);
        // The rectangle runs from y = 0 up to -indicatorHeight, so after dispatchDraw translates
        // to the view's height it sits on the bottom edge.
        indicatorPath = new Path();
        indicatorPath.moveTo(0,0);
        indicatorPath.lineTo(indicatorWidth,0);
        indicatorPath.lineTo(indicatorWidth,-indicatorHeight);
        indicatorPath.lineTo(0,-indicatorHeight);
        indicatorPath.close();
    }
    /**
     * 通过该方法实时监测当前滚动的位置，则控制滚到位置的偏移量从而控制translate移动的距离  实现滚动动画效果
     */
    public void onPageScrolled(int position, float positionOffset){
        int tempWidth = getWidth()/visibleTabCount;
        // With width 1080 and 4 tabs, tempWidth is 270, so position 1 at offset 0.5 shifts the bar
        // by 405.
        indicatorOffset = (int) ((position+positionOffset)*tempWidth);
        //滚动
        if(position>=visibleTabCount-2&&positionOffset>0&&getChildCount()>visibleTabCount){

            // From the second-to-last visible tab on, the layout scrolls so the target stays on
            // screen; position 2, offset 0.5 and 4 tabs give scrollTo(0 * 270 + 135) = 135. With
            // one visible tab the general formula would add a whole tab, so position alone is
            // used.
            if(visibleTabCount!=1){
                //scrollTo执行Indicator偏移量和滚到TabStrip偏移量的叠加
                this.scrollTo((position - (visibleTabCount-2))*tempWidth+(int)(tempWidth*positionOffset),0);

            }else{
                this.scrollTo(position*tempWidth+(int)(tempWidth*positionOffset),0);
            }
        }
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int cCount = getChildCount();

        if(cCount == 0)
            return;

        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();

            // Weight is cleared so XML children keep the fixed width and overflow instead of
            // sharing the space; this width uses the screen while onPageScrolled uses the view
            // width, and the two agree only when the view fills the screen.
            lp.weight = 0;
            lp.width = getScreenWidth()/visibleTabCount;
            view.setLayoutParams(lp);
        }
    }

    /**
     *
     * @return  屏幕宽度
     */
    public int getScreenWidth(){
        // Width of the default display in pixels, taken from its current metrics.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;

    }
    public void setTabItemTitles(List<TypeData> tabData){
        // A null or empty list keeps the current children and stored data, yet click listeners are
        // still reattached with the stored data.
        if(tabData != null&&tabData.size()>0){
            removeAllViews();
            this.tabData = tabData;
            for(TypeData tab:this.tabData){
                addView(createTabView(tab));
            }
        }
        setOnItemClick(this.tabData);
    }

    /**
     *创建TabView
     */
    private View createTabView(TypeData tab) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(VERTICAL);
        ImageView imageView = new ImageView(getContext());
        // Starts with the default image; highlightTab swaps in the pressed image.
        imageView.setImageResource(tab.getImgDefalt());
        LinearLayout.LayoutParams imageViewLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        TextView textView = new TextView(getContext());
        textView.setText(tab.getText());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        textView.setTextColor(Color.parseColor(COLOR_NORMAL));
        imageViewLp.topMargin = CommonUtils.dpToPixels(getContext(), 6);
        // The layout params named for the image go to the label, so its 6dp top margin separates
        // it from the icon; the image keeps default params.
        textView.setLayoutParams(imageViewLp);

        // Same width rule as onFinishInflate, with an 11dp top margin on each tab.
        lp.width = getScreenWidth()/visibleTabCount;
        lp.topMargin = CommonUtils.dpToPixels(getContext(), 11);
        tabView.setGravity(Gravity.CENTER_HORIZONTAL );
        tabView.addView(imageView);
        tabView.addView(textView);
        tabView.setLayoutParams(lp);
        return tabView;
    }

    public void setVisibleTabCount(int count){
        // Only later size changes and newly created tabs use the new count; existing tab widths
        // and tabWidth stay as they are.
        visibleTabCount = count;
    }
    public interface OnTabSelectedListener{
        void onTabSelected(List<String> taskTypes, int position);
    }

    public void setOnItemClick(List<TypeData> tabData){
        int cCount = getChildCount();

        if(cCount == 0)
            return;

        for (int i = 0; i < cCount; i++) {
            final int finalI = i;
            final List<TypeData> finalTabData = tabData;
            // Index i must be valid in the captured list; setTabItemTitles keeps the child count
            // equal to the list size. The listener must be set before a tap, as it is called
            // without a check.
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightTab(finalI, finalTabData);

                    listener.onTabSelected(finalTabData.get(finalI).getTypes(), finalI);
                }
            });
        }

    }

    /**
     * 点击切换分类时 用于改变图片
     */
    public void selectTab(int position, List<TypeData> tabData ){
        // Same highlight-and-notify as a tap, for selecting a tab from code.
        highlightTab(position,tabData);
        listener.onTabSelected(tabData.get(position).getTypes(),position);
    }
    private void highlightTab(int position, List<TypeData> tabData) {
        // All tabs are reset first so only one stays highlighted; children that are not
        // LinearLayouts are skipped.
        resetTabColors(tabData);
        View view = getChildAt(position);
        if(view instanceof LinearLayout){
            LinearLayout linearLayout = (LinearLayout) view;
            int linearLayouChildCount = linearLayout.getChildCount();
            if(linearLayouChildCount==0)return;
            for(int j=0; j<linearLayouChildCount;j++){
                View childView = linearLayout.getChildAt(j);
                if(childView instanceof TextView){
                    ((TextView) childView).setTextColor(Color.parseColor(COLOR_SELECTED));
                }
                if(childView instanceof ImageView){
                    ((ImageView) childView).setImageResource(tabData.get(position).getImgPress());
                }
            }
        }
    }

    /**
     * 重置所有条目的文字颜色和图片
     */
    private void resetTabColors(List<TypeData> tabData) {
        int count = getChildCount();
        if(count == 0){
            return;
        }
        // Each child reads the list entry at its own index, so tabData needs at least as many
        // entries as there are children.
        for(int i = 0 ; i < count;i++){
            View childView = getChildAt(i);
            if(childView instanceof LinearLayout){
                LinearLayout childLinearLayout = (LinearLayout) childView;
                int childLinearViewCount = childLinearLayout.getChildCount();
                if(childLinearViewCount == 0)
                    return;
                for(int j = 0 ;j < childLinearViewCount;j++){
                    View grandChild = childLinearLayout.getChildAt(j);
                    if(grandChild instanceof TextView){
                        ((TextView) grandChild).setTextColor(Color.parseColor(COLOR_NORMAL));
                    }
                    if(grandChild instanceof ImageView){
                        ((ImageView) grandChild).setImageResource(tabData.get(i).getImgDefalt());
                    }
                }
            }

        }
    }

}
