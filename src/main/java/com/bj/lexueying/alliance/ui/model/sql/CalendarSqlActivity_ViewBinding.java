/*
 * Connects the views of the calendar ticket-purchase layout to fields of CalendarSqlActivity and
 * routes taps on eight of those views to its handler methods, using ButterKnife's lookup helpers.
 * The two-argument constructor does every lookup and listener setup at once, so the layout must
 * already be inflated under the given root. unbind undoes that work and may run only once; a
 * second call throws. Each view that gets a listener is also kept in a field of this object,
 * because unbind needs it to detach the listener after the activity's fields are cleared.
 */
package com.bj.lexueying.alliance.ui.model.sql;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.EmptyLayout;
import com.henry.calendarview.sql.DayPickerView;

public class CalendarSqlActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CalendarSqlActivity target;

  /**
   * All eight clickable views are held here so unbind can remove their listeners.
   */
  private View ivAddView;
  private View ivSubtractView;
  private View ivAdd2View;
  private View ivSubtract2View;
  private View tvBuyNowView;
  private View ivLeftView;
  private View ivRightView;
  private View commonTitleBackView;

  /**
   * Binds against the window's decor view, so it only finds the views once the activity's content
   * view has been set; calling it earlier makes the required lookups throw.
   */
  @UiThread
  public CalendarSqlActivity_ViewBinding(CalendarSqlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarSqlActivity_ViewBinding(final CalendarSqlActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped first so that the same instance can
    // get both the typed field and a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text names the field in that message.
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.dayPickerView = Utils.findRequiredViewAsType(source, R.id.dpv_calendar, "field 'dayPickerView'", DayPickerView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'btnIvAdd'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier debounced tap is still
    // pending, so a quick double tap calls btnIvAdd only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubtract, "field 'ivSubtract' and method 'btnIvSubtract'");
    target.ivSubtract = Utils.castView(view, R.id.ivSubtract, "field 'ivSubtract'", ImageView.class);
    ivSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvSubtract(p0);
      }
    });
    target.etTicketNum = Utils.findRequiredViewAsType(source, R.id.etTicketNum, "field 'etTicketNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd2, "field 'ivAdd2' and method 'btnIvAdd2'");
    target.ivAdd2 = Utils.castView(view, R.id.ivAdd2, "field 'ivAdd2'", ImageView.class);
    ivAdd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvAdd2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubtract2, "field 'ivSubtract2' and method 'btnIvSubtract2'");
    target.ivSubtract2 = Utils.castView(view, R.id.ivSubtract2, "field 'ivSubtract2'", ImageView.class);
    ivSubtract2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvSubtract2(p0);
      }
    });
    target.etTicketNum2 = Utils.findRequiredViewAsType(source, R.id.etTicketNum2, "field 'etTicketNum2'", TextView.class);
    target.tvMaxWarn = Utils.findRequiredViewAsType(source, R.id.tvMaxWarn, "field 'tvMaxWarn'", TextView.class);
    target.elTicketContainer = Utils.findRequiredViewAsType(source, R.id.elTicketContainer, "field 'elTicketContainer'", EmptyLayout.class);
    target.tflTime = Utils.findRequiredViewAsType(source, R.id.tflTime, "field 'tflTime'", TagFlowLayout.class);
    target.tflType = Utils.findRequiredViewAsType(source, R.id.tflType, "field 'tflType'", TagFlowLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    target.tvPayNeed = Utils.findRequiredViewAsType(source, R.id.tvPayNeed, "field 'tvPayNeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBuyNow, "field 'tvBuyNow' and method 'btnTvBuyNow'");
    target.tvBuyNow = Utils.castView(view, R.id.tvBuyNow, "field 'tvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnTvBuyNow(p0);
      }
    });
    target.tvPayTicketNum = Utils.findRequiredViewAsType(source, R.id.tvPayTicketNum, "field 'tvPayTicketNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'btnIvLeft'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvLeft(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'btnIvRight'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvRight(p0);
      }
    });
    target.rlTopCommonTitle = Utils.findRequiredViewAsType(source, R.id.rlTopCommonTitle, "field 'rlTopCommonTitle'", RelativeLayout.class);
    target.rl_test = Utils.findRequiredViewAsType(source, R.id.rl_test, "field 'rl_test'", RelativeLayout.class);
    target.rl_order_num = Utils.findRequiredViewAsType(source, R.id.rl_order_num, "field 'rl_order_num'", RelativeLayout.class);
    // No type is requested here, so v_order_num is bound as a plain View and no cast can fail.
    target.v_order_num = Utils.findRequiredView(source, R.id.v_order_num, "field 'v_order_num'");
    target.sc_view = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'sc_view'", ScrollView.class);
    target.ll_sql_calendar = Utils.findRequiredViewAsType(source, R.id.ll_sql_calendar, "field 'll_sql_calendar'", LinearLayout.class);
    target.ll_order_item = Utils.findRequiredViewAsType(source, R.id.ll_order_item, "field 'll_order_item'", LinearLayout.class);
    // The back button is looked up only for its listener; the activity has no field for it, so
    // commonTitleBackView is the only handle unbind can use.
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    commonTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnIvCommonTitleBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and cleared before the fields are reset, so a second unbind
    // call hits the null check and throws instead of repeating the work.
    CalendarSqlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding on to the views of a layout it has
    // unbound from.
    target.tvCommonTitle = null;
    target.dayPickerView = null;
    target.tvMonth = null;
    target.ivAdd = null;
    target.ivSubtract = null;
    target.etTicketNum = null;
    target.ivAdd2 = null;
    target.ivSubtract2 = null;
    target.etTicketNum2 = null;
    target.tvMaxWarn = null;
    target.elTicketContainer = null;
    target.tflTime = null;
    target.tflType = null;
    target.llTime = null;
    target.tvPayNeed = null;
    target.tvBuyNow = null;
    target.tvPayTicketNum = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.rlTopCommonTitle = null;
    target.rl_test = null;
    target.rl_order_num = null;
    target.v_order_num = null;
    target.sc_view = null;
    target.ll_sql_calendar = null;
    target.ll_order_item = null;

    // Each anonymous listener holds the target, so the listeners are removed to keep the activity
    // from staying reachable through its views.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivSubtractView.setOnClickListener(null);
    ivSubtractView = null;
    ivAdd2View.setOnClickListener(null);
    ivAdd2View = null;
    ivSubtract2View.setOnClickListener(null);
    ivSubtract2View = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    commonTitleBackView.setOnClickListener(null);
    commonTitleBackView = null;
  }
}
