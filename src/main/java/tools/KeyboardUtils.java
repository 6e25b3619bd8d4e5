/*
 * Hides the soft keyboard for an Activity's window and shows it for one EditText, both through
 * InputMethodManager.
 */
package tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示、隐藏
 */
public class KeyboardUtils {

    /**
     * 隐藏当前界面的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view stands in, since its window token still names
            // the Activity's window.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 输入框取得焦点并弹出软键盘
     */
    public static void showKeyboard(EditText editText) {
        // Focus comes first because showSoftInput acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
