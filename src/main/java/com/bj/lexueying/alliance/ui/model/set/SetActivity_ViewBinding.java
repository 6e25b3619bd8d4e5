/*
 * Connects SetActivity's view fields and click handlers to the views of its layout, and later
 * disconnects them. The two-argument constructor looks up each required view under source, casts
 * it to the field's type and assigns it. For the seven clickable views it also stores the view in
 * a field here and attaches a debouncing listener that forwards to the matching activity method.
 * unbind reverses all of this: it clears the activity's fields, detaches every stored listener and
 * drops the stored views, and works only once per instance.
 */
package com.bj.lexueying.alliance.ui.model.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that to reject a second call.
   */
  private SetActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners without searching the hierarchy
   * again.
   */
  private View viewUserBind;

  private View viewUserLogout;

  private View viewMemSize;

  private View viewUpdateVersion;

  private View viewAbout;

  private View viewUserName;

  private View viewCommonTitleBack;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent under source. The typed variant also throws when the view is not of the given class.
    target.sdvUseHeader = Utils.findRequiredViewAsType(source, R.id.sdvUseHeader, "field 'sdvUseHeader'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.rl_user_weixin = Utils.findRequiredViewAsType(source, R.id.rl_user_weixin, "field 'rl_user_weixin'", RelativeLayout.class);
    target.tv_user_weixin = Utils.findRequiredViewAsType(source, R.id.tv_user_weixin, "field 'tv_user_weixin'", TextView.class);
    // Kept as a plain View, so no cast is made.
    target.tv_user_weixin_line = Utils.findRequiredView(source, R.id.tv_user_weixin_line, "field 'tv_user_weixin_line'");
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.tvRedPoiont = Utils.findRequiredViewAsType(source, R.id.tvRedPoiont, "field 'tvRedPoiont'", ImageView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    target.tvMemSize = Utils.findRequiredViewAsType(source, R.id.tvMemSize, "field 'tvMemSize'", TextView.class);
    // rl_user_bind is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_user_bind, "field 'rl_user_bind' and method 'btnTvEditPhone'");
    target.rl_user_bind = Utils.castView(view, R.id.rl_user_bind, "field 'rl_user_bind'", RelativeLayout.class);
    viewUserBind = view;
    // The debouncing listener drops a click that arrives before it is re-enabled after a previous
    // one, so a quick double tap calls btnTvEditPhone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnTvEditPhone(v);
      }
    });
    target.tv_user_bind = Utils.findRequiredViewAsType(source, R.id.tv_user_bind, "field 'tv_user_bind'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.iv_user_btn = Utils.findRequiredViewAsType(source, R.id.iv_user_btn, "field 'iv_user_btn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_user_logout, "field 'btn_user_logout' and method 'btnLogout'");
    target.btn_user_logout = Utils.castView(view, R.id.btn_user_logout, "field 'btn_user_logout'", Button.class);
    viewUserLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLogout(v);
      }
    });
    // Views bound only for clicks get no activity field, so the reference stored here is their
    // only handle.
    view = Utils.findRequiredView(source, R.id.rlMemSize, "method 'btnRlMemSize'");
    viewMemSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRlMemSize(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUpdateVersion, "method 'btnRlUpdateVersion'");
    viewUpdateVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRlUpdateVersion(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAbout, "method 'btnRlAbout'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRlAbout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_name, "method 'btnTvEditName'");
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnTvEditName(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    viewCommonTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnIvCommonTitleBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // Guards against a second call; target is cleared before the fields, so any later call fails
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvUseHeader = null;
    target.tvUserName = null;
    target.tv_user_name = null;
    target.rl_user_weixin = null;
    target.tv_user_weixin = null;
    target.tv_user_weixin_line = null;
    target.tvCommonTitle = null;
    target.tvRedPoiont = null;
    target.tvVersionName = null;
    target.tvMemSize = null;
    target.rl_user_bind = null;
    target.tv_user_bind = null;
    target.tv_user_phone = null;
    target.iv_user_btn = null;
    target.btn_user_logout = null;

    // Removing the listeners stops the anonymous classes, which capture the activity, from keeping
    // it reachable through the views.
    viewUserBind.setOnClickListener(null);
    viewUserBind = null;
    viewUserLogout.setOnClickListener(null);
    viewUserLogout = null;
    viewMemSize.setOnClickListener(null);
    viewMemSize = null;
    viewUpdateVersion.setOnClickListener(null);
    viewUpdateVersion = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewCommonTitleBack.setOnClickListener(null);
    viewCommonTitleBack = null;
  }
}
