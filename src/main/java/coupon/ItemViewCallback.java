/*
 * Callback for item selection and removal that also reports the current page and the page count.
 */
package coupon;

import android.view.View;

public interface ItemViewCallback {

    void onItemSelected(int position, int pageIndex, View view, boolean isSelected);

    void onItemRemoved(int position);

    int getCurrentPage();

    int getTotalPages();
}
