/*
 * Connects SearchResultFragment's three bound view fields to views found by id under a given root
 * view, and clears them again on unbind.
 */
package com.bj.lexueying.alliance.ui.model.search;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.elSearchResult = Utils.findRequiredViewAsType(source, R.id.elSearchResult, "field 'elSearchResult'", EmptyLayout.class);
    target.xrvSearchResult = Utils.findRequiredViewAsType(source, R.id.xrvSearchResult, "field 'xrvSearchResult'", XRecyclerView.class);
    target.tagFlowLayoutHot = Utils.findRequiredViewAsType(source, R.id.tagFlowLayoutHot, "field 'tagFlowLayoutHot'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.elSearchResult = null;
    target.xrvSearchResult = null;
    target.tagFlowLayoutHot = null;
  }
}
