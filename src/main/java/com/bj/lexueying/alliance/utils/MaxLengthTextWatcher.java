package com.bj.lexueying.alliance.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;


/**
 * 监听限制输入
 */
public class MaxLengthTextWatcher implements TextWatcher {
    private int maxLength = 0;
    private EditText editText = null;
    private String eventId;
    private Activity activity;

    public MaxLengthTextWatcher(Activity activity, int maxLength, EditText editText, String eventId) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.eventId = eventId;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Truncates the field's text whenever its length exceeds maxLength, then restores the cursor
     * clamped to the new end. Because setText fires this watcher again, the second pass sees a
     * length equal to maxLength and does nothing, so there is no loop. Example: maxLength 5, seven
     * characters with the cursor at 7 gives five characters with the cursor at 5.
     */
    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        Editable editable = editText.getText();
        int len = editable.length();

        if (len > maxLength) {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = str.substring(0, maxLength);
            editText.setText(newStr);
            editable = editText.getText();

            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
            // The toast shows eventId as its message, and only when eventId is non-empty; a null
            // or empty id truncates silently.
            if (!TextUtils.isEmpty(eventId))
            ToastUtils.show(activity, eventId);

        }

    }

}
