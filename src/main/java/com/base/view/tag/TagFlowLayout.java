package com.base.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of the tags of a TagAdapter, each wrapped in a TagView, so getChildAt returns
 * TagViews. One tag is selected at a time. A tap on an enabled tag selects it and then reaches the
 * OnTagClickListener; a disabled tag takes no taps.
 */
public class TagFlowLayout extends FlowLayout {

    private final Set<Integer> selectedPositions = new HashSet<>();

    private OnTagClickListener onTagClickListener;

    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        bindTagClicks();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Replaces the tags at once, so the new children can be read as soon as this returns, and
     * clears the selection. A tag keeps the layout params it was inflated with (width, margins) on
     * its TagView and fills it.
     */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        selectedPositions.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView tagViewContainer = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            }
            tagViewContainer.addView(tagView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(tagViewContainer);
        }
        if (onTagClickListener != null) {
            bindTagClicks();
        }
    }

    /**
     * Tags take taps only once an OnTagClickListener is set, so tags without one leave taps to
     * the views around them, e.g. a list row.
     */
    private void bindTagClicks() {
        for (int i = 0; i < getChildCount(); i++) {
            final TagView tagView = (TagView) getChildAt(i);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!tagView.isEnabled()) {
                        return;
                    }
                    selectTag(tagView, position);
                    onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                }
            });
        }
    }

    /**
     * Selects the tag at position in place of the one selected before. Unlike a tap, this does not
     * call the OnTagClickListener.
     */
    public void selectTag(TagView tagView, int position) {
        for (int selected : selectedPositions) {
            ((TagView) getChildAt(selected)).setChecked(false);
        }
        selectedPositions.clear();
        tagView.setChecked(true);
        selectedPositions.add(position);
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }
}
