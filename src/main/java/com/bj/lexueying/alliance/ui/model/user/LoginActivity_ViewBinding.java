/*
 * Binds LoginActivity's views and click handlers. The constructor looks up each required view by
 * id under the source view and assigns it to the activity's field. Clickable views also get a
 * DebouncingOnClickListener that calls the matching activity method. unbind reverses this by
 * nulling the fields and removing the listeners, and throws if it is called a second time.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.MyEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * References to the clickable views are kept here, apart from the activity fields, so unbind can
   * detach their listeners after those fields are cleared.
   */
  private View registerView;
  private View obtainCodeView;
  private View agreementView;
  private View backView;
  private View loginView;
  private View agreementTextView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity activity) {
    // Uses the window's decor view as the root, so ids anywhere in the activity layout can be
    // found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    View view;
    // The view is looked up once as a plain View, so the same reference serves both the typed
    // field and the click listener. The quoted text names the field and method in the error shown
    // if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'tv_login_register' and method 'btnRegister'");
    target.tv_login_register = Utils.castView(view, R.id.tv_login_register, "field 'tv_login_register'", TextView.class);
    registerView = view;
    // Butter Knife's debouncing listener filters out rapid repeated clicks before calling
    // btnRegister.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRegister(p0);
      }
    });
    target.iv_login_wechat = Utils.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'iv_login_wechat'", ImageView.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
    target.et_login_code = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'et_login_code'", MyEditText.class);
    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tvObtainCode, "field 'tvObtainCode' and method 'btnTvObtainCode'");
    target.tvObtainCode = Utils.castView(view, R.id.tvObtainCode, "field 'tvObtainCode'", TextView.class);
    obtainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvObtainCode(p0);
      }
    });
    // The underline views are bound as plain Views, with no cast.
    target.v_login_phone = Utils.findRequiredView(source, R.id.v_login_phone, "field 'v_login_phone'");
    target.v_login_code = Utils.findRequiredView(source, R.id.v_login_code, "field 'v_login_code'");
    view = Utils.findRequiredView(source, R.id.ivAgreement, "field 'ivAgreement' and method 'btnIvUserAgreement'");
    target.ivAgreement = Utils.castView(view, R.id.ivAgreement, "field 'ivAgreement'", ImageView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvUserAgreement(p0);
      }
    });
    // The back arrow, login button and agreement text have no field in the activity; only their
    // click listener is bound.
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvCommonTitleBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'btnLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'btnTvUserAgreement'");
    agreementTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvUserAgreement(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail right away.
    this.target = null;

    target.tvCommonTitle = null;
    target.tv_login_register = null;
    target.iv_login_wechat = null;
    target.llCode = null;
    target.et_login_code = null;
    target.et_login_phone = null;
    target.tvObtainCode = null;
    target.v_login_phone = null;
    target.v_login_code = null;
    target.ivAgreement = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through the anonymous listeners.
    registerView.setOnClickListener(null);
    registerView = null;
    obtainCodeView.setOnClickListener(null);
    obtainCodeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    agreementTextView.setOnClickListener(null);
    agreementTextView = null;
  }
}
