/*
 * Butter Knife view binding for SimpleCalendarActivity. The constructor finds the title TextView
 * and the DayPickerView in the root view and assigns them to the activity. It also makes clicks on
 * the back arrow call btnIvCommonTitleBack. unbind nulls the fields and the stored back view and
 * detaches its listener, and a second call throws.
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

public class SimpleCalendarActivity_ViewBinding implements Unbinder {
  private SimpleCalendarActivity target;

  /**
   * Holds the back view so unbind can remove the click listener set on it.
   */
  private View view2131230907;

  @UiThread
  public SimpleCalendarActivity_ViewBinding(SimpleCalendarActivity target) {
    // Binds against the window's decor view, which contains the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleCalendarActivity_ViewBinding(final SimpleCalendarActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    target.dayPickerView = Utils.findRequiredViewAsType(source, R.id.dpv_calendar, "field 'dayPickerView'", DayPickerView.class);
    view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
    view2131230907 = view;
    // The debouncing listener ignores extra clicks that come before the first one has been
    // handled.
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
    SimpleCalendarActivity target = this.target;
    // Clearing target first makes any later unbind call fail straight away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonTitle = null;
    target.dayPickerView = null;

    view2131230907.setOnClickListener(null);
    view2131230907 = null;
  }
}
