/*
 * Connects UserInfoJumpActivity to its layout through ButterKnife. The title bar and title text
 * are looked up into the activity's fields, and the back arrow gets a debounced listener that
 * calls btnIvCommonTitleBack. unbind clears the fields and the listener, and throws if run twice.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

public class UserInfoJumpActivity_ViewBinding implements Unbinder {
    private UserInfoJumpActivity target;

    /**
     * Kept only so that unbind can detach the back arrow's listener.
     */
    private View view2131230907;

    @UiThread
    public UserInfoJumpActivity_ViewBinding(UserInfoJumpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoJumpActivity_ViewBinding(final UserInfoJumpActivity target, View source) {
        this.target = target;

        View view;
        // rlTopCommonTitle is the bar the activity hides when no title is given. The lookup throws
        // if the id is missing from the layout.
        target.rlTopCommonTitle = Utils.findRequiredViewAsType(source, R.id.rlTopCommonTitle, "field 'rlTopCommonTitle'", RelativeLayout.class);
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivCommonTitleBack, "method 'btnIvCommonTitleBack'");
        view2131230907 = view;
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
        UserInfoJumpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw at the check above.
        this.target = null;

        target.rlTopCommonTitle = null;
        target.tvCommonTitle = null;

        view2131230907.setOnClickListener(null);
        view2131230907 = null;
    }
}
