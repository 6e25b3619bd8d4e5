/*
 * A callback with a view and whether it now has focus.
 */
package listener;

import android.view.View;

/**
 * 输入框焦点变化回调
 */
public interface OnFocusChangeCallback {

    void onFocusChange(View v, boolean hasFocus);
}
