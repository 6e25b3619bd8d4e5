package app.ui.choice;

/**
 * One row of ChoicePopupWindow. textColor is a color resource id (0 keeps the layout color); id
 * tells the listener which row was tapped.
 */
public class ChoiceItem {

    public String text;
    public int textColor;
    public int id;
    public boolean enabled;

    public ChoiceItem(String text, int textColor, int id, boolean enabled) {
        this.text = text;
        this.textColor = textColor;
        this.id = id;
        this.enabled = enabled;
    }
}
