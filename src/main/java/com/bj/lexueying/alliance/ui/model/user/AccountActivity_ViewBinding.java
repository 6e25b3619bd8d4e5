/*
 * Connects AccountActivity to its layout. Each field is looked up by id and cast to its declared
 * type, and each clickable view gets a debounced listener that forwards to the matching handler
 * method on the activity. The views that carry listeners are kept in fields so unbind can detach
 * them. Unbind also nulls the activity's view fields and may run only once for each binding.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * Held only so unbind can remove the listeners attached in the constructor.
   */
  private View avatarView;
  private View sexView;
  private View nikeView;
  private View nameView;
  private View logoutView;
  private View editPhoneView;
  private View birthdayView;
  private View backView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Without an explicit root, lookups start from the window's decor view, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    // The photo view is both a bound field and a click target, so it is found once untyped, cast
    // for the field and reused for the listener. The description string names both uses in the
    // error that a missing id raises.
    avatarView = Utils.findRequiredView(source, R.id.sdvUserPhoto, "field 'sdvUserPhoto' and method 'btnSdvUserPhoto'");
    target.sdvUserPhoto = Utils.castView(avatarView, R.id.sdvUserPhoto, "field 'sdvUserPhoto'", SimpleDraweeView.class);
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches the
    // handler only once.
    avatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSdvUserPhoto(p0);
      }
    });
    target.tvUserNike = Utils.findRequiredViewAsType(source, R.id.tvUserNike, "field 'tvUserNike'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tvUserSex, "field 'tvUserSex'", TextView.class);
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tvUserBirthday, "field 'tvUserBirthday'", TextView.class);
    // Views bound only for a method get no field on the activity, but the lookup still fails if
    // the id is missing.
    sexView = Utils.findRequiredView(source, R.id.llUserSex, "method 'btnLlUserSex'");
    sexView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLlUserSex(p0);
      }
    });
    editPhoneView = Utils.findRequiredView(source, R.id.tvEditPhone, "method 'btnTvEditPhone'");
    editPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvEditPhone(p0);
      }
    });
    nikeView = Utils.findRequiredView(source, R.id.llUserNike, "method 'btnLlUserNike'");
    nikeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLlUserNike(p0);
      }
    });
    nameView = Utils.findRequiredView(source, R.id.llUserName, "method 'btnLlUserName'");
    nameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLlUserName(p0);
      }
    });
    backView = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvCommonTitleBack(p0);
      }
    });
    logoutView = Utils.findRequiredView(source, R.id.tvLogout, "method 'btnTvLogout'");
    logoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvLogout(p0);
      }
    });
    birthdayView = Utils.findRequiredView(source, R.id.llUserBirthday, "method 'btnLlUserBirthday'");
    birthdayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLlUserBirthday(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.sdvUserPhoto = null;
    target.tvUserNike = null;
    target.tvUserName = null;
    target.tvUserSex = null;
    target.tvUserBirthday = null;

    // Setting the listeners to null stops the views from holding references back into the activity
    // through the anonymous classes.
    avatarView.setOnClickListener(null);
    avatarView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    editPhoneView.setOnClickListener(null);
    editPhoneView = null;
    nikeView.setOnClickListener(null);
    nikeView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    backView.setOnClickListener(null);
    backView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
  }
}
