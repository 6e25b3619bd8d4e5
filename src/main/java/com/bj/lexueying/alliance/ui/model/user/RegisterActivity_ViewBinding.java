/*
 * Wires RegisterActivity's annotated fields and its five click handlers to views in the layout,
 * and releases them on unbind. The one-argument constructor uses the window's decor view as the
 * root. Every lookup is required, so a missing id or a wrong view type fails at bind time with the
 * quoted field or method description, rather than surfacing later as a null. The send-code view is
 * both a field and a click source, so it is found once, cast for the field, and reused as the
 * listener target.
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
import com.facebook.drawee.view.SimpleDraweeView;

public class RegisterActivity_ViewBinding implements Unbinder {

    private RegisterActivity target;

    /**
     * These click-source views are kept only so unbind can detach their listeners.
     */
    private View sendCodeView;

    private View backView;

    private View loginView;

    private View registerView;

    private View agreementView;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target) {
        // Binds against the whole window, so ids anywhere in the activity's content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, final View source) {
        this.target = target;
        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tvCommonTitle, "field 'tvCommonTitle'",
                TextView.class);
        target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
        target.et_register_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_register_code'",
                MyEditText.class);
        target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone,
                "field 'et_register_phone'", MyEditText.class);
        target.tv_register_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_register_invite_code,
                "field 'tv_register_invite_code'", MyEditText.class);
        // The three underline views are plain View, so they are found without a type check; the
        // activity only toggles their selected state.
        target.v_register_phone = Utils.findRequiredView(source, R.id.v_register_phone, "field 'v_register_phone'");
        target.v_register_code = Utils.findRequiredView(source, R.id.v_register_code, "field 'v_register_code'");
        target.v_register_invite_code = Utils.findRequiredView(source, R.id.v_register_invite_code,
                "field 'v_register_invite_code'");
        target.ll_register_invite_info = Utils.findRequiredViewAsType(source, R.id.ll_register_invite_info,
                "field 'll_register_invite_info'", LinearLayout.class);
        target.iv_register_invite = Utils.findRequiredViewAsType(source, R.id.iv_register_invite,
                "field 'iv_register_invite'", ImageView.class);
        target.iv_register_invite_head = Utils.findRequiredViewAsType(source, R.id.iv_register_invite_head,
                "field 'iv_register_invite_head'", SimpleDraweeView.class);
        target.tv_register_invite_name = Utils.findRequiredViewAsType(source, R.id.tv_register_invite_name,
                "field 'tv_register_invite_name'", TextView.class);
        View view;
        // Looked up once, with a description naming both the field and the handler. castView then
        // checks that it is a TextView before assigning the field.
        view = Utils.findRequiredView(source, R.id.tv_register_send_code, "field 'tv_register_send_code' and method 'btnTvObtainCode'");
        target.tv_register_send_code = Utils.castView(view, R.id.tv_register_send_code,
                "field 'tv_register_send_code'",
                TextView.class);
        sendCodeView = view;
        // Each handler is wrapped in a debouncing listener, so rapid repeated taps, for example on
        // send code or register, are collapsed instead of each one calling the handler.
        sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnTvObtainCode(clickedView);
            }
        });
        backView = Utils.findRequiredView(source, R.id.ivCommonTitleBack,
                "method 'btnIvCommonTitleBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnIvCommonTitleBack(clickedView);
            }
        });
        loginView = Utils.findRequiredView(source, R.id.tv_register_login,
                "method 'btnLogin'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnLogin(clickedView);
            }
        });
        registerView = Utils.findRequiredView(source, R.id.tv_register,
                "method 'btnRegister'");
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnRegister(clickedView);
            }
        });
        agreementView = Utils.findRequiredView(source, R.id.tvAgreement,
                "method 'btnTvUserAgreement'");
        agreementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btnTvUserAgreement(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        final RegisterActivity target = this.target;
        // A second unbind throws here, because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind call throw.
        this.target = null;

        // Nulling every view field and detaching each listener below removes all references
        // between the views and the activity that this binding holds.
        target.tvCommonTitle = null;
        target.llCode = null;
        target.et_register_code = null;
        target.et_register_phone = null;
        target.tv_register_invite_code = null;
        target.v_register_phone = null;
        target.v_register_code = null;
        target.v_register_invite_code = null;
        target.ll_register_invite_info = null;
        target.iv_register_invite = null;
        target.iv_register_invite_head = null;
        target.tv_register_invite_name = null;
        target.tv_register_send_code = null;

        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        backView.setOnClickListener(null);
        backView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
    }
}
