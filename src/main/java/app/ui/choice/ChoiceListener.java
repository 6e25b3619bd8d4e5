/*
 * Callback that ChoicePopupWindow calls with a tapped enabled item, after which the popup
 * dismisses itself.
 */
package app.ui.choice;

public interface ChoiceListener {
    void onChoiceSelected(ChoiceItem item);
}
