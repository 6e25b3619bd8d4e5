/*
 * Shows short or long Android toasts, either through the application context from AppApplication
 * or through a context the caller passes in. It also builds a centered toast from the toast_hint
 * layout with an optional icon and title text.
 */
package com.bj.lexueying.alliance.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bj.lexueying.alliance.AppApplication;
import com.bj.lexueying.alliance.R;

public class ToastUtils {

    /**
     * 显示短时间Toast
     */
    public static void showShortToast(String msg) {
        // Null or empty messages are dropped here, while the other plain variants pass their text
        // straight to Toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(AppApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示短时间Toast
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示短时间Toast，文字取自字符串资源
     */
    public static void show(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示长时间Toast
     */
    public static void showLongToast(String msg) {
        Toast.makeText(AppApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示自定义的Toast
     * @param text 要显示的文本
     * @param iconRedId 图标
     */
    public static void showCustomToast(String text, int iconRedId) {
        // The toast is built by hand because its custom view, duration and gravity must all be set
        // before show.
        Toast mToast = new Toast(AppApplication.getAppContext());
        LayoutInflater inflater = LayoutInflater.from(AppApplication.getAppContext());
        View view = inflater.inflate(R.layout.toast_hint , null);
        // A zero icon resource leaves the layout's own image in place.
        if (iconRedId != 0) {
            ((ImageView) view.findViewById(R.id.iv_toast_icon)).setImageResource(iconRedId);
        }
        ((TextView) view.findViewById(R.id.tv_toast_title)).setText(text);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        //居中显示
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

}
