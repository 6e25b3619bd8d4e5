package com.bj.lexueying.alliance.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开/收起的文本：收起时最多显示 COLLAPSED_LINES 行，点击切换
 * <p>
 * The expanded flag of each list position is kept in the caller's SparseBooleanArray (absent =
 * collapsed), so a reused row shows the state of the position it is bound to.
 */
public class ExpandableTextView extends TextView {

    private static final int COLLAPSED_LINES = 3;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content, final SparseBooleanArray expandedStates, final int position) {
        applyExpanded(expandedStates.get(position, false));
        setText(content);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean expanded = !expandedStates.get(position, false);
                expandedStates.put(position, expanded);
                applyExpanded(expanded);
            }
        });
    }

    private void applyExpanded(boolean expanded) {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
