/*
 * Binds a ChangeBindPhoneActivity to its layout: required views are looked up by id under a root
 * view and written into the activity's fields. Clicks on the code view and the back view are
 * forwarded to btnTvObtianCode and btnIvCommonTitleBack. unbind clears them once.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bj.lexueying.alliance.R;

public class ChangeBindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which uses that null to reject a second call.
     */
    private ChangeBindPhoneActivity target;

    /**
     * Held only so unbind can remove the click listener from this view.
     */
    private View viewCommonTitleBack;
    private View viewObtainCode;

    @UiThread
    public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target) {
        // Uses the decor view as the root, so setContentView must have run first or a required
        // lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeBindPhoneActivity_ViewBinding(final ChangeBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
        target.et_login_code = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'et_login_code'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        // Binds tvUpdatePhoneStr2, the view the activity makes visible in initView.
        target.tvUpdatePhoneStr2 = Utils.findRequiredViewAsType(source, R.id.tvUpdatePhoneStr2, "field 'tvUpdatePhoneStr2'", TextView.class);
        // The single lookup feeds both the tvObtainCode field and the click listener.
        view = Utils.findRequiredView(source, R.id.tvObtainCode, "field 'tvObtainCode' and method 'btnTvObtianCode'");
        target.tvObtainCode = Utils.castView(view, R.id.tvObtainCode, "field 'tvObtainCode'", TextView.class);
        viewObtainCode = view;
        // The debouncing listener drops a rapid repeat tap, so one press sends at most one code
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnTvObtianCode(v);
            }
        });
        // The back view has no field and is bound only for its click.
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
        ChangeBindPhoneActivity target = this.target;
        // Guards against a second unbind after the target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonTitle = null;
        target.et_login_code = null;
        target.etPhone = null;
        target.tvUpdatePhoneStr2 = null;
        target.tvObtainCode = null;

        // Detaching the listeners releases the handlers that capture the activity.
        viewObtainCode.setOnClickListener(null);
        viewObtainCode = null;
        viewCommonTitleBack.setOnClickListener(null);
        viewCommonTitleBack = null;
    }
}
