/*
 * Connects RegisterResultActivity to its layout through ButterKnife. The constructor looks up the
 * title text, the back-button container and the registration-code text into the activity's fields.
 * It then gives the copy and main views debounced listeners that call btnRegisterCopy and btnMian.
 * unbind undoes all of this and may run only once.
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

public class RegisterResultActivity_ViewBinding implements Unbinder {
    private RegisterResultActivity target;

    /**
     * Holds the tv_register_main view, and the next field holds the tv_register_copy view, so that
     * unbind can detach their click listeners.
     */
    private View view2131230921;

    private View view2131230923;

    @UiThread
    public RegisterResultActivity_ViewBinding(RegisterResultActivity target) {
        // Searches from the window's decor view, so each id is looked up across the whole activity
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterResultActivity_ViewBinding(final RegisterResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another class, so a
        // layout without these ids fails here rather than leaving a null field.
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
        target.ivCommonTitleBack = Utils.findRequiredViewAsType(source, R.id.ivCommonTitleBack, "field 'ivCommonTitleBack'", RelativeLayout.class);
        target.tv_register_code = Utils.findRequiredViewAsType(source, R.id.tv_register_code, "field 'tv_register_code'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_register_copy, "method 'btnRegisterCopy'");
        view2131230923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnRegisterCopy(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_main, "method 'btnMian'");
        view2131230921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnMian(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterResultActivity target = this.target;
        // A second call finds target already null and throws, so each binding is released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonTitle = null;
        target.ivCommonTitleBack = null;
        target.tv_register_code = null;

        view2131230923.setOnClickListener(null);
        view2131230923 = null;
        view2131230921.setOnClickListener(null);
        view2131230921 = null;
    }
}
