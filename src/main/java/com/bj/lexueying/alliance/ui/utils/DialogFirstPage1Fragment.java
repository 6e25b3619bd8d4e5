/*
 * Builds a full-screen dialog showing a title, a price text and an image loaded from a URL, with a
 * left and a right button. newInstance stores the three strings in the arguments under the
 * constants below and keeps the listener on the instance. onCreateDialog reads the strings back to
 * fill the layout, and onStart then makes the window transparent and sizes it to the screen. Each
 * button dismisses the dialog and reports to the listener when one is set.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 首页弹窗
 */
public class DialogFirstPage1Fragment extends DialogFragment {

    /**
     * Instance field, so each dialog keeps the listener passed to its own newInstance call; it is
     * not restored after any recreation (rotation or process death).
     */
    private ActionListener actionListener;

    /**
     * These argument keys are shared by newInstance, which writes them, and onCreateDialog, which
     * reads them; changing only one side leaves the matching views empty.
     */
    private static final String TITLE_ARG = "title";

    private static final String PRICE_ARG = "price";

    private static final String URL_ARG = "url";

    @Override
    public void onStart() {
        super.onStart();

        // When no dialog exists there is no window to adjust, so window setup is skipped.
        if (getDialog() == null) {
            return;
        }

        // The transparent background replaces the default dialog frame so the layout's own shape
        // shows; the window is then stretched to the full display width and height.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Bundle bundle = getArguments();

        View firstView = inflater.inflate(R.layout.dialog_firstpage1, null);

        // Without arguments the inflated layout is shown unfilled and neither button gets a click
        // handler.
        if (bundle != null) {
            String title = bundle.getString(TITLE_ARG);
            TextView tvFirstPageTitle = (TextView) firstView.findViewById(R.id.tvFirstPageTitle);
            tvFirstPageTitle.setText(title);

            TextView tvDialogLeft = (TextView) firstView.findViewById(R.id.tvDialogLeft);
            TextView tvDialogRight = (TextView) firstView.findViewById(R.id.tvDialogRight);

            String price = bundle.getString(PRICE_ARG);
            String url = bundle.getString(URL_ARG);
            TextView tvFirstPagePrice = (TextView) firstView.findViewById(R.id.tvFirstPagePrice);
            SimpleDraweeView sdvFirstPage = (SimpleDraweeView) firstView.findViewById(R.id.sdvFirstPage);
            tvFirstPagePrice.setText(price);
            sdvFirstPage.setImageURI(url);

            tvDialogLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button dismisses first and then notifies, while the right button
                    // notifies first and dismisses afterward.
                    dismiss();
                    if (actionListener != null) {
                        actionListener.onLeftClick();
                    }
                }
            });

            tvDialogRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onRightClick();
                    }
                    dismiss();
                }
            });

        }
        builder.setView(firstView);
        // Cancelable stays at its default, so closing the dialog with the back key reaches neither
        // listener method.
        return builder.create();

    }

    /**
     * The listener goes into the instance field, not into the arguments Bundle.
     */
    public static DialogFirstPage1Fragment newInstance(String title, String price, String url, ActionListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_ARG, title);
        bundle.putString(PRICE_ARG, price);
        bundle.putString(URL_ARG, url);

        DialogFirstPage1Fragment dialogJoinFragment = new DialogFirstPage1Fragment();
        dialogJoinFragment.setArguments(bundle);
        dialogJoinFragment.actionListener = listener;
        return dialogJoinFragment;
    }

    public interface ActionListener {
        /**
         * 右侧按钮的操作
         */
        void onRightClick();

        /**
         * 左侧按钮的操作
         */
        void onLeftClick();

    }
}
