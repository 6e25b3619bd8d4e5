/*
 * Wraps two modal prompts behind small callbacks. The first is a bottom choice popup with two
 * entries, routed to OnChoiceActionListener by item id. The second is an AlertDialog holding one
 * EditText, whose text goes to OnTextConfirmListener when the positive button is tapped.
 */
package com.bj.lexueying.alliance.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import app.ui.choice.ChoiceItem;
import app.ui.choice.ChoiceListener;
import app.ui.choice.ChoicePopupWindow;

import com.bj.lexueying.alliance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用弹框：两项选择、文字编辑
 */
public class PopupUtils {

    /**
     * 两项选择的回调：onConfirm 为第一项，onCancel 为第二项
     */
    public interface OnChoiceActionListener {
        void onConfirm();

        void onCancel();
    }

    public interface OnTextConfirmListener {
        void onTextConfirmed(String text);
    }

    /**
     * 底部弹出两项选择，取消按钮只关闭弹框
     */
    public static void showChoicePopup(Activity activity, ViewGroup parent, String first, String second,
                                       final OnChoiceActionListener listener) {
        List<ChoiceItem> items = new ArrayList<>();
        items.add(new ChoiceItem(first, 0, 0, true));
        items.add(new ChoiceItem(second, 0, 1, true));
        new ChoicePopupWindow(activity, items, new ChoiceListener() {
            @Override
            public void onChoiceSelected(ChoiceItem item) {
                // Routing depends on the id alone: id 0 reaches onConfirm and any other id reaches
                // onCancel, so the ids given to the two ChoiceItems decide which callback each
                // entry fires.
                if (item.id == 0) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        }).showAt(parent);
    }

    /**
     * 编辑文字的弹框，确定后返回输入的文字
     */
    public static void showEditPopup(Activity activity, ViewGroup parent, String title, String text,
                                     final OnTextConfirmListener listener) {
        final EditText editText = new EditText(activity);
        editText.setText(text);
        // Places the cursor after the prefilled text, so typing appends to it.
        editText.setSelection(editText.length());
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton(R.string.cancle, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is read when the button is tapped, so it includes the user's
                        // edits; an empty field gives "".
                        listener.onTextConfirmed(editText.getText().toString());
                    }
                })
                .show();
    }
}
