/*
 * Shows a dialog in the ActivityBottomTheme style with a hint text and a name; outside touches do
 * not close it, and clicking the tv_disk view dismisses it.
 */
package com.bj.lexueying.alliance.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;

public class HintDialog extends Dialog {

    private String hint;
    private String name;

    public HintDialog(Context context, String hint, String name) {
        super(context, R.style.ActivityBottomTheme);
        this.hint = hint;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_hint);
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Looks views up in the content set by onCreate, so it must run after setContentView.
     */
    private void initView() {
        TextView textView = (TextView) this.findViewById(R.id.tv_hint);
        textView.setText(hint);
        TextView tv_disk = (TextView) this.findViewById(R.id.tv_disk);
        tv_disk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HintDialog.this.dismiss();
            }
        });

        TextView tvName = (TextView) this.findViewById(R.id.tv_name);
        tvName.setText(name);
    }
}
