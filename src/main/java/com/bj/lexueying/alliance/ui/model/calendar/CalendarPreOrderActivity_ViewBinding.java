/*
 * Butter Knife view binding for CalendarPreOrderActivity. The constructor finds the title TextView
 * and the DayPickerView in the given root view and stores them in the activity's fields. It also
 * routes clicks on the back arrow to btnIvCommonTitleBack. unbind clears those fields and removes
 * the click listener, and it can run only once.
 */
package com.bj.lexueying.alliance.ui.model.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;
import com.henry.calendarview.order.DayPickerView;

public class CalendarPreOrderActivity_ViewBinding implements Unbinder {
  private CalendarPreOrderActivity target;

  /**
   * Kept so that unbind can detach the listener it installed.
   */
  private View view2131230907;

  @UiThread
  public CalendarPreOrderActivity_ViewBinding(CalendarPreOrderActivity target) {
    // Uses the window's decor view as the root in which to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarPreOrderActivity_ViewBinding(final CalendarPreOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.dayPickerView = Utils.findRequiredViewAsType(source, R.id.dpv_calendar, "field 'dayPickerView'", DayPickerView.class);
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    view2131230907 = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnIvCommonTitleBack(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarPreOrderActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.dayPickerView = null;

    view2131230907.setOnClickListener(null);
    view2131230907 = null;
  }
}
