/*
 * Shows a one-button hint dialog. onCreateDialog inflates dialog_disk_rule into an AlertDialog
 * with tv_disk wired to dismiss, and onStart clears the window background so only the layout's own
 * drawing shows.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.bj.lexueying.alliance.R;

/**
 * 分销提示弹窗（首次进入首页时显示一次）
 * <p>
 * Uses the rule dialog's layout with its hint text (tv_dist_hint) and no rule lines; the tv_disk
 * button closes it.
 */
public class DialogDistHintFragment extends DialogFragment {

    public static DialogDistHintFragment newInstance() {
        return new DialogDistHintFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not showing as a dialog, so there is no window to
        // change.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because setView attaches it later; the root's XML layout
        // params are therefore not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_disk_rule, null);
        view.findViewById(R.id.tv_disk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }
}
