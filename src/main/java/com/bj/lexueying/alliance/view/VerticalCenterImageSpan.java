/*
 * An ImageSpan that can centre its drawable on the text line as well as align it to the bottom or
 * the baseline. draw chooses the vertical offset from mVerticalAlignment before painting the
 * drawable at x. getSize reports the drawable's right bound as the span width and, during
 * measurement, rewrites the line's font metrics around the drawable's height.
 */
package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * @ClassName: VerticalCenterImageSpan
 * @Package:com.bj.lexueying.alliance.view
 */

public class VerticalCenterImageSpan extends ImageSpan {
    /**
     * Uses the value 2, which differs from ImageSpan's ALIGN_BOTTOM (0) and ALIGN_BASELINE (1) and
     * selects centred drawing in draw.
     */
    private static final int ALIGN_CENTER_VERTICAL = 2;

    public VerticalCenterImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public VerticalCenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public VerticalCenterImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The default case, bottom alignment, puts the drawable's bottom edge on the line bottom;
        // baseline alignment raises it further by the descent.
        int transY = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_CENTER_VERTICAL) {
            // Centres on the midpoint between ascent and descent around baseline y. Example: y
            // 100, ascent -30, descent 8 gives a centre of (108 + 70) / 2 = 89. With a bounds
            // bottom of 40, transY is 89 - 20 = 69, so the drawable spans 69 to 109.
            transY = ((fm.descent + y) + (y + fm.ascent)) / 2 - drawable.getBounds().bottom / 2;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // fm is non-null only while the line is being measured; only then are the metrics
        // adjusted.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            final int fontHeight = fmPaint.bottom - fmPaint.top;
            final int drHeight = rect.bottom - rect.top;
            // Example: font height 40 and drawable height 60 give centerY 10 and a half-height of
            // 30. That sets ascent and top to -40 and descent and bottom to 20, so the line is
            // exactly 60 px tall.
            final int centerY = fontHeight / 4;
            final int halfDrHeight = drHeight / 2;

            int top = halfDrHeight - centerY;
            int bottom = centerY + halfDrHeight;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The span width is the drawable's right bound, which equals its width when the bounds
        // start at 0.
        return rect.right;
    }

}
