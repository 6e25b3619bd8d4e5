/*
 * Shows a bottom-anchored popup listing ChoiceItem rows with a cancel button. initView, run from
 * each constructor, inflates the layout. It wires the cancel text and the rl_item area to dismiss,
 * and wires the list so a row tap reports a choice. It then sets the popup size and a translucent
 * background. Tapping an enabled row calls the listener and then dismisses; a disabled row does
 * nothing. The adapter reads the same items list by reference, and show needs the context to be an
 * Activity.
 */
package app.ui.choice;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;

import java.util.List;

public class ChoicePopupWindow extends PopupWindow {

    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private List<ChoiceItem> items;
    private ChoiceListener listener;

    public ChoicePopupWindow(Context context, List<ChoiceItem> items, ChoiceListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Passing 0 keeps the layout's own cancel text color.
        initView(0);
    }


    public ChoicePopupWindow(Context context, List<ChoiceItem> items, ChoiceListener listener, int textColor) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        initView(textColor);
    }

    /**
     * textColor is a color resource id, and only values above zero are applied.
     */
    public void initView(int textColor) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are ignored; the width and
        // height set below give the popup its size.
        rootView = inflater.inflate(R.layout.pop_choice, null);

        TextView tvCancle = rootView.findViewById(R.id.tvCancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (textColor > 0) {
            tvCancle.setTextColor(context.getResources().getColor(textColor));
        }

        RelativeLayout rlItem = rootView.findViewById(R.id.rl_item);
        // Clicks on the rl_item area also dismiss the popup.
        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ListView lv = rootView.findViewById(R.id.listview);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // items is read when the row is clicked; rows exist only when items was non-null,
                // because the adapter is set only then.
                ChoiceItem item = items.get(position);
                if (!item.enabled) {
                    return;
                }
                // With no listener, tapping an enabled row does nothing and the popup stays open.
                if (listener != null) {
                    listener.onChoiceSelected(item);
                    dismiss();
                }
            }
        });
        // Without items no adapter is set, so the list shows no rows.
        if (items != null) {
            lv.setAdapter(new ChoiceAdapter());
        }
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither focusable nor outside-touchable, so touches outside do not close it; the click
        // listeners above are what call dismiss.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        update();
        // A semi-transparent black fill in ARGB form, shown behind the content.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#33000000"));
        this.setBackgroundDrawable(dw);
    }

    public void show() {
        // Anchors to the bottom of the decor view; casting context to Activity throws
        // ClassCastException for any other kind of context.
        this.showAtLocation(((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    public void showAt(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Set by showWithOptions and read back only through getOptions; the visible rows come from
     * items, not from these strings.
     */
    public String[] options;

    public void showWithOptions(String[] options) {
        this.options = options;
        show();
    }

    public String[] getOptions() {
        return options;
    }

    private class ChoiceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null items give zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // The click handler reads items by position, so these placeholder values for getItem
            // and getItemId are never used by it.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row view is inflated only when there is none to reuse.
                convertView = inflater.inflate(R.layout.item_really_hint_pop, null);
                // Keep the layout's own text colors so a reused row can go back to them.
                convertView.setTag(((TextView) convertView.findViewById(R.id.tv_text)).getTextColors());
            }

            ChoiceItem item = items.get(position);
            TextView tvText = convertView.findViewById(R.id.tv_text);
            tvText.setText(item.text);

            // A positive textColor is a color resource id; otherwise the saved default colors are
            // restored, so a reused row does not keep the previous item's color.
            if (item.textColor > 0) {
                tvText.setTextColor(context.getResources().getColor(item.textColor));
            } else {
                tvText.setTextColor((ColorStateList) convertView.getTag());
            }
            return convertView;
        }
    }
}
