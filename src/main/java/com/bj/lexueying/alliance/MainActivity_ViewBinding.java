/*
 * Binds MainActivity's four tab layouts by id from a source view. findRequiredViewAsType fails if
 * any view is missing or of the wrong type. unbind clears those fields and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.bj.lexueying.alliance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Without a source view, the lookup searches the activity's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.btn_main_first = Utils.findRequiredViewAsType(source, R.id.btn_main_first, "field 'btn_main_first'", LinearLayout.class);
        target.btn_main_type = Utils.findRequiredViewAsType(source, R.id.btn_main_type, "field 'btn_main_type'", LinearLayout.class);
        target.btn_main_message = Utils.findRequiredViewAsType(source, R.id.btn_main_message, "field 'btn_main_message'", LinearLayout.class);
        target.btn_main_user = Utils.findRequiredViewAsType(source, R.id.btn_main_user, "field 'btn_main_user'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call fails at the null
        // check above.
        this.target = null;

        target.btn_main_first = null;
        target.btn_main_type = null;
        target.btn_main_message = null;
        target.btn_main_user = null;
    }
}
