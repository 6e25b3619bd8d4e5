/*
 * Binds a BindPhoneActivity to its layout: the constructor looks up each required view by id under
 * a root view and stores it in the activity's fields. It also routes clicks on the code view and
 * the back view to the activity's handlers. unbind undoes all of this once.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here means the bindings are already
     * cleared.
     */
    private BindPhoneActivity target;

    /**
     * Kept only so unbind can detach the click listener set on this view.
     */
    private View viewCommonTitleBack;
    private View viewObtainCode;

    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Searches the window's decor view, so the activity's content must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
        target.et_login_code = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'et_login_code'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.tvBindPhoneStr = Utils.findRequiredViewAsType(source, R.id.tvBindPhoneStr, "field 'tvBindPhoneStr'", TextView.class);
        // One lookup serves both as the field value and as the click source, so the field and the
        // listener share the same view.
        view = Utils.findRequiredView(source, R.id.tvObtainCode, "field 'tvObtainCode' and method 'btnTvObtianCode'");
        target.tvObtainCode = Utils.castView(view, R.id.tvObtainCode, "field 'tvObtainCode'", TextView.class);
        viewObtainCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnTvObtianCode(v);
            }
        });
        // The back view is bound only for its click, so the activity gets no field for it.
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
        BindPhoneActivity target = this.target;
        // A second unbind fails here rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonTitle = null;
        target.et_login_code = null;
        target.etPhone = null;
        target.tvBindPhoneStr = null;
        target.tvObtainCode = null;

        // Removing the listeners drops the anonymous handlers that still reference the activity.
        viewObtainCode.setOnClickListener(null);
        viewObtainCode = null;
        viewCommonTitleBack.setOnClickListener(null);
        viewCommonTitleBack = null;
    }
}
