/*
 * Caps the text of one EditText at maxDecimals digits after the first dot, turns a lone "." into
 * "0.", and lets a leading zero be followed only by a dot. All the work happens in onTextChanged,
 * which writes the corrected text back into the same EditText with setText. That call fires the
 * watcher again, and on the second pass the text already passes every check. setMaxDecimals
 * returns the watcher so it can be chained after the constructor.
 */
package com.bj.lexueying.alliance.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * @ClassName: DecimalInputWatcher
 * @Package:com.bj.lexueying.alliance.view
 * @Description:监听输入框内容:  一个小数点, 小数点后两位
 */

public class DecimalInputWatcher implements TextWatcher {
    private EditText editText;
    private int maxDecimals = 2;

    public DecimalInputWatcher(EditText editText) {
        this.editText = editText;
    }

    public DecimalInputWatcher setMaxDecimals(int maxDecimals) {
        this.maxDecimals = maxDecimals;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        /*
         * 输入内容改变后的处理逻辑
         */
        if (charSequence.toString().contains(".")) {
            // Digits after the first dot are length minus one minus the dot's index. For "12.345"
            // with maxDecimals 2 that is 3, so the text is cut to subSequence(0, 2 + 2 + 1) =
            // "12.34". Because charSequence is reassigned, the later checks see the cut text.
            if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > maxDecimals) {
                charSequence = charSequence.toString()
                        .subSequence(0,
                                charSequence.toString().indexOf(".") + maxDecimals + 1);
                editText.setText(charSequence);
                editText.setSelection(charSequence.length());
            }
        }
        //以小数点开头时前面补0
        if (charSequence.toString().trim().substring(0).equals(".")) {
            charSequence = "0" + charSequence;
            editText.setText(charSequence);
            editText.setSelection(2);
        }
        //以0开头时后面只能跟小数点
        if (charSequence.toString().startsWith("0")
                && charSequence.toString().trim().length() > 1) {
            // For "05" the second character is '5', so the text is cut back to "0". "0.5" passes.
            if (!charSequence.toString().substring(1, 2).equals(".")) {
                editText.setText(charSequence.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}
