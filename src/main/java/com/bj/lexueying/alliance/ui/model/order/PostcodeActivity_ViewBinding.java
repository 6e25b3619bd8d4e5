/*
 * Connects PostcodeActivity's ten annotated view fields and its two click handlers to views in the
 * layout, and clears them all again in unbind. Click handling goes through ButterKnife's
 * DebouncingOnClickListener, and each clicked view is stored in a field so unbind can remove its
 * listener. A binding instance is single-use: after unbind it throws on any further unbind.
 */
package com.bj.lexueying.alliance.ui.model.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PostcodeActivity_ViewBinding implements Unbinder {
  private PostcodeActivity target;

  private View viewIvCommonTitleBack;

  private View viewLlPostMobilePhone;

  /**
   * Binds against the activity window's decor view, so it must run after the activity's content
   * view has been set or the required lookups fail.
   */
  @UiThread
  public PostcodeActivity_ViewBinding(PostcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is searched for each id. A missing or wrongly typed view throws, naming the
   * field or method in the message.
   */
  @UiThread
  public PostcodeActivity_ViewBinding(final PostcodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPostStatus = Utils.findRequiredViewAsType(source, R.id.tvPostStatus, "field 'tvPostStatus'", TextView.class);
    target.tvPostCompany = Utils.findRequiredViewAsType(source, R.id.tvPostCompany, "field 'tvPostCompany'", TextView.class);
    target.tvPostId = Utils.findRequiredViewAsType(source, R.id.tvPostId, "field 'tvPostId'", TextView.class);
    target.tvPostPhone = Utils.findRequiredViewAsType(source, R.id.tvPostPhone, "field 'tvPostPhone'", TextView.class);
    target.ivPostPhoto = Utils.findRequiredViewAsType(source, R.id.ivPostPhoto, "field 'ivPostPhoto'", ImageView.class);
    target.tvPostName1 = Utils.findRequiredViewAsType(source, R.id.tvPostName1, "field 'tvPostName1'", TextView.class);
    target.tvPostName2 = Utils.findRequiredViewAsType(source, R.id.tvPostName2, "field 'tvPostName2'", TextView.class);
    target.tvPostMobilePhone = Utils.findRequiredViewAsType(source, R.id.tvPostMobilePhone, "field 'tvPostMobilePhone'", TextView.class);
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.xrvPost = Utils.findRequiredViewAsType(source, R.id.xrvPost, "field 'xrvPost'", XRecyclerView.class);
    // The back arrow and the mobile-phone row are looked up only for their click handlers and are
    // never stored on the activity.
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    viewIvCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvCommonTitleBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPostMobilePhone, "method 'btnLlPostMobilePhone'");
    viewLlPostMobilePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLlPostMobilePhone(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostcodeActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity. Code that touches them after unbind
    // will hit null.
    target.tvPostStatus = null;
    target.tvPostCompany = null;
    target.tvPostId = null;
    target.tvPostPhone = null;
    target.ivPostPhoto = null;
    target.tvPostName1 = null;
    target.tvPostName2 = null;
    target.tvPostMobilePhone = null;
    target.tvCommonTitle = null;
    target.xrvPost = null;

    // Both listeners are removed so the views stop holding the activity through the anonymous
    // listener classes.
    viewIvCommonTitleBack.setOnClickListener(null);
    viewIvCommonTitleBack = null;
    viewLlPostMobilePhone.setOnClickListener(null);
    viewLlPostMobilePhone = null;
  }
}
