/*
 * Shows a full-screen two-button confirmation dialog with a title and reports which button was
 * tapped. Each factory stores the title, button texts, colours and a bold flag in the arguments.
 * onCreateDialog reads them, applies only the values that were actually set, and wires both
 * buttons to the ButtonCallback given by setCallback. When arguments exist, a tap on either button
 * closes the dialog.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;

/**
 * @description: 判断TextView的 dialog
 */
public class DialogTextViewFragment extends DialogFragment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_RIGHT_TEXT = "right_text";
    private static final String KEY_LEFT_TEXT = "left_text";
    private static final String KEY_RIGHT_COLOR = "right_color";
    private static final String KEY_LEFT_COLOR = "left_color";

    /**
     * Read with getBoolean, which yields false when the key is absent, so only
     * newInstanceWithLeftStyle can make the left text bold.
     */
    private static final String KEY_LEFT_TEXT_STYLE = "left_text_style";
    /**
     * Kept only in this field, not in the arguments, so a recreated fragment has none until
     * setCallback runs again. Both buttons skip it while it is null, so a click before it is set
     * only dismisses the dialog.
     */
    private ButtonCallback callback;

    /**
     * Configures only the right button; the left keeps its layout text and colour, because an
     * absent left text and a left colour of 0 are skipped.
     */
    public static DialogTextViewFragment newInstance(String title, String rightText, int color) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_RIGHT_TEXT, rightText);
        bundle.putInt(KEY_RIGHT_COLOR,color);
        DialogTextViewFragment dialogPicFragment = new DialogTextViewFragment();
        dialogPicFragment.setArguments(bundle);
        return dialogPicFragment;
    }

    /**
     * Sets a custom left text but no left colour, so the left button keeps the layout colour.
     */
    public static DialogTextViewFragment newInstanceWithLeftText(String title, String rightText,
                                                     int rightColor, String leftText) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_RIGHT_TEXT, rightText);
        bundle.putString(KEY_LEFT_TEXT,leftText);
        bundle.putInt(KEY_RIGHT_COLOR,rightColor);
        DialogTextViewFragment dialogPicFragment = new DialogTextViewFragment();
        dialogPicFragment.setArguments(bundle);
        return dialogPicFragment;
    }

    /**
     * Like newInstanceWithLeftText, plus a flag that turns the left text bold when true.
     */
    public static DialogTextViewFragment newInstanceWithLeftStyle(String title, String rightText,
                                                  int rightColor, String leftText, boolean fontStyle) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_RIGHT_TEXT, rightText);
        bundle.putString(KEY_LEFT_TEXT,leftText);
        bundle.putInt(KEY_RIGHT_COLOR,rightColor);
        bundle.putInt(KEY_RIGHT_COLOR,rightColor);
        bundle.putBoolean(KEY_LEFT_TEXT_STYLE,fontStyle);
        DialogTextViewFragment fragment = new DialogTextViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets both colours; passing 0 for either one keeps that button's layout colour, since
     * onCreateDialog treats 0 as unset.
     */
    public static DialogTextViewFragment newInstanceWithLeftColor(String title, String rightText,
                                                                  int rightColor, String leftText, int leftColor) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_RIGHT_TEXT, rightText);
        bundle.putString(KEY_LEFT_TEXT,leftText);
        bundle.putInt(KEY_LEFT_COLOR, leftColor);
        bundle.putInt(KEY_RIGHT_COLOR, rightColor);
        DialogTextViewFragment fragment = new DialogTextViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        //safety check
        if (getDialog() == null) {
            return;
        }
        //设置背景必须设置一个，否则dialog不能充满,子布局里边设置背景是不行的
        getDialog().getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));

        // Sizes the window to the full display in pixels, so the dialog_textview layout covers the
        // whole screen.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final Bundle arguments = getArguments();

        View view = inflater.inflate(R.layout.dialog_textview, null);
        // With no arguments neither button gets a listener, and the layout's default texts stay in
        // place.
        if (arguments != null) {
            final String title = arguments.getString(KEY_TITLE);
            TextView tvTitle = (TextView)view.findViewById(R.id.tvDialogTitle);
            tvTitle.setText(title);

            TextView tvLeft = (TextView)view.findViewById(R.id.tvDialogLeft);
            String rightText = arguments.getString(KEY_RIGHT_TEXT);
            String leftText = arguments.getString(KEY_LEFT_TEXT);
            int rightColor = arguments.getInt(KEY_RIGHT_COLOR);
            // getInt returns 0 for a missing key, which is why 0 stands for no colour given; a
            // colour whose int value is 0 therefore cannot be applied.
            int leftColor = arguments.getInt(KEY_LEFT_COLOR);
            boolean fontStyle = arguments.getBoolean(KEY_LEFT_TEXT_STYLE);
            TextView tvRight = (TextView)view.findViewById(R.id.tvDialogRight);
            if (rightColor != 0) {
                tvRight.setTextColor(rightColor);
            }
            // The right text is set even when null or empty, unlike the left text, which keeps the
            // layout text in that case.
            tvRight.setText(rightText);
            if (!TextUtils.isEmpty(leftText)) {
                tvLeft.setText(leftText);
            }
            if (leftColor != 0) {
                tvLeft.setTextColor(leftColor);
            }
            if (fontStyle) {
                tvLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // Dismisses first and then calls onLeftClick.
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (callback != null) {
                        callback.onLeftClick();
                    }
                }
            });
            // Calls onRightClick before dismissing, the reverse of the left button's order.
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onRightClick();
                    }
                    dismiss();
                }
            });
        }

        builder.setView(view);
        Dialog dialog = builder.create();
        return dialog;
    }

    /**
     * Can be called before or after the dialog is shown, because the listeners read the field at
     * click time, not when they are created.
     */
    public void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the caller: onRightClick runs while the dialog is still showing, and
     * onLeftClick runs after dismiss has been called.
     */
    public interface ButtonCallback {
        void onRightClick();
        void onLeftClick();
    }

}
