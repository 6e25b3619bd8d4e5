/*
 * Shows a non-cancelable full-screen dialog that lists rule lines from its arguments, along with
 * an optional hint and a close text. newInstance puts the list and the hint flag into the
 * arguments. onCreateDialog inflates dialog_disk_rule, fills the list through RuleAdapter and
 * wires the close text to call the listener's onConfirm and then dismiss. onStart runs after the
 * dialog is created; it stores the LayoutInflater field that RuleAdapter uses for its rows and
 * sizes the window to the screen.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class DialogDiskRuleFragment extends DialogFragment {

    /**
     * Typed as DialogUpdateVersionFragment's UpdateListener; only its onConfirm is called here,
     * and it may stay null.
     */
    private DialogUpdateVersionFragment.UpdateListener listener;
    private LayoutInflater inflater;

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null) {
            return;
        }

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // RuleAdapter.getView inflates rows with this field rather than a local inflater, so rows
        // can only be built once onStart has set it.
        inflater = LayoutInflater.from(getActivity());

        //取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height come from the default display metrics, so the window covers the full
        // screen in pixels, and the transparent background above leaves only the layout's own
        // drawing visible.
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returns the default, so the dialog content comes entirely from onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Bundle bundle = getArguments();

        View firstView = inflater.inflate(R.layout.dialog_disk_rule, null);

        if (bundle != null) {
            ArrayList<String> larrayList = bundle.getStringArrayList("list");
            MyListView mlvDialogContent = (MyListView) firstView.findViewById(R.id.mlvDialogContent);
            // A null or empty list leaves the list view without an adapter, so it shows no rows;
            // the close text and the hint are still set up.
            if (larrayList != null && larrayList.size() > 0) {
                RuleAdapter ruleAdapter = new RuleAdapter(larrayList);
                mlvDialogContent.setAdapter(ruleAdapter);
            }

            TextView tvClose = (TextView) firstView.findViewById(R.id.tv_disk);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm();
                    }

                    dismiss();
                }
            });

            TextView tv_dist_hint = (TextView) firstView.findViewById(R.id.tv_dist_hint);
            // getBoolean yields false when the key is absent, which hides the hint.
            tv_dist_hint.setVisibility(bundle.getBoolean("isHint") ? View.VISIBLE : View.GONE);
        }

        builder.setView(firstView);
        AlertDialog alertDialog = builder.create();
        // Back presses and outside touches are both ignored, so the close text is the only way to
        // leave the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;

    }

    public static DialogDiskRuleFragment newInstance(ArrayList<String> arrayList, boolean isHint) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", arrayList);
        bundle.putBoolean("isHint", isHint);

        DialogDiskRuleFragment dialogDiskRuleFragment = new DialogDiskRuleFragment();
        dialogDiskRuleFragment.setArguments(bundle);
        return dialogDiskRuleFragment;
    }

    public void setListener(DialogUpdateVersionFragment.UpdateListener listener) {
        this.listener = listener;
    }

    public class RuleAdapter extends BaseAdapter {

        private List<String> items;

        public RuleAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, convertView is not reused, and position
            // indexes items directly.
            convertView = inflater.inflate(R.layout.item_update_version, parent, false);

            TextView tvdialogContent = (TextView) convertView.findViewById(R.id.tvText);
            tvdialogContent.setText(items.get(position));

            return convertView;
        }
    }

    public interface RuleListener {
        void onConfirm();

        void onCancel();
    }
}
