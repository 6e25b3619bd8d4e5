/*
 * Lays out image URLs as a vertical stack of horizontal rows, each holding up to COLUMN_COUNT
 * square images of equal width with GAP_DP gaps between them. Each call to setStringList rebuilds
 * the whole grid and makes every image report its index to the listener set through
 * setOnItemClickListener.
 */
package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 多图展示：每行 COLUMN_COUNT 张正方形图片，点击回调图片位置
 */
public class MultiImageView extends LinearLayout {

    private static final int COLUMN_COUNT = 3;
    private static final int GAP_DP = 5;

    private ImageClickListener itemClickListener;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(ImageClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Rebuilds the grid; a null or empty list hides the view.
     */
    public void setStringList(List<String> imageUrls) {
        // Clearing first stops repeated binding, as in a recycled list row, from stacking old
        // rows.
        removeAllViews();
        if (imageUrls == null || imageUrls.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GAP_DP, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < imageUrls.size(); i++) {
            // A new row starts at each multiple of COLUMN_COUNT; i is 0 on the first pass, so row
            // is never null below.
            if (i % COLUMN_COUNT == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top gap, so there is no margin above the grid.
                if (i > 0) {
                    rowParams.topMargin = gap;
                }
                addView(row, rowParams);
            }
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            // A ratio of 1 makes each image's height follow the width given by the row weights.
            imageView.setAspectRatio(1f);
            imageView.setImageURI(imageUrls.get(i));
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set before or after the
                    // list.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            row.addView(imageView, cellParams(i % COLUMN_COUNT, gap));
        }
        // Empty cells keep the images of a short last row at one column's width.
        for (int i = imageUrls.size() % COLUMN_COUNT; i > 0 && i < COLUMN_COUNT; i++) {
            // With 5 images the last row holds 2, so the loop starts at 2 and adds one Space for
            // column 2. With 6 images it starts at 0 and adds nothing.
            row.addView(new Space(getContext()), cellParams(i, gap));
        }
    }

    private LayoutParams cellParams(int column, int gap) {
        // Zero width with weight 1 splits the row's width evenly among its cells after margins.
        // Only columns after the first get a left margin, so no gap shows at the start of a row.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        if (column > 0) {
            params.leftMargin = gap;
        }
        return params;
    }

    public interface ImageClickListener {
        void onItemClick(View view, int position);
    }
}
