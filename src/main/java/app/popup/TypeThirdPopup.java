/*
 * Drop-down popup for one product tab that shows either two linked lists or a single grid. The
 * layout is chosen once from the first entry of the tab's list: if it has sub entries, a
 * third-level list drives a sub list refilled on each click; otherwise a TypeIconAdapter grid is
 * used. Picks flip isSelect flags on the response objects themselves and are reported through
 * TypeThirdListener before closing. selectedIndex, -1 meaning nothing chosen, decides whether
 * dismiss also reports onDismissed, and whether commonAdapter exists tells the clear button which
 * layout is showing.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.product.adapter.SubTypeAdapter;
import app.product.adapter.ThirdTypeAdapter;
import app.product.adapter.TypeIconAdapter;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Products;
import com.bj.lexueying.alliance.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三层 弹窗
 */
public class TypeThirdPopup extends PopupWindow {

    private View contentView;
    private Context context;
    private TypeThirdListener listener;
    private V1Products.Data.Item item;
    private int tabIndex;

    /**
     * Only the adapters for the chosen layout are created: thirdAdapter and subAdapter for the
     * two-list layout, commonAdapter for the grid; the others stay null.
     */
    private ThirdTypeAdapter thirdAdapter;
    private SubTypeAdapter subAdapter;
    private TypeIconAdapter commonAdapter;
    private ListView subListView;
    private int selectedThird;
    private List<V1Products.Data.Item.TabList.ThrCList> thirdItems;
    /**
     * Separate list backing subAdapter, refilled by selectThird; it holds the same Sub objects as
     * the model, so their flags are shared.
     */
    private List<V1Products.Data.Item.TabList.ThrCList.Sub> subItems;
    /**
     * -1 means nothing chosen; dismiss reports onDismissed only then, and a third-level click
     * alone leaves it unchanged.
     */
    private int selectedIndex = -1;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_pop:
                    dismiss();
                    break;
                case R.id.tvClear:
                    selectedIndex = -1;
                    onClearClicked();
                    break;
            }
        }
    };

    /**
     * tabIndex must index tabList; with no item, no tabs or an empty list, no content view is set.
     */
    public TypeThirdPopup(Context context, int height, TypeThirdListener listener, V1Products.Data.Item item, int tabIndex) {
        this.context = context;
        this.listener = listener;
        this.item = item;
        this.tabIndex = tabIndex;

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setFocusable(false);
        setOutsideTouchable(false);
        initLayout();
    }

    private void initLayout() {
        if (item != null) {
            if (item.tabList != null && item.tabList.size() > 0) {
                thirdItems = item.tabList.get(tabIndex).list;
                if (thirdItems != null && thirdItems.size() > 0) {
                    // For firstCid "3", a leading entry whose name equals the R.string.all text is
                    // removed from the model list itself; if that empties it, the popup is left
                    // without content.
                    if ("3".equals(this.item.firstCid)) {
                        String              all             = context.getString(R.string.all);
                        V1Products.Data.Item.TabList.ThrCList thirdCategory   = thirdItems.get(0);
                        if (all.equals(thirdCategory.name)) {
                            thirdItems.remove(0);
                            if (thirdItems.isEmpty()) {
                                return;
                            }
                        }
                    }

                    // Layout choice rests only on the first entry: if its sub list is null or
                    // empty the grid is used, even when later entries have subs.
                    selectedThird = 0;

                    V1Products.Data.Item.TabList.ThrCList           thirdCategory  = thirdItems.get(selectedThird);
                    List<V1Products.Data.Item.TabList.ThrCList.Sub> subCategories = thirdCategory.sub;
                    if (subCategories != null && subCategories.size() > 0) {
                        contentView = LayoutInflater.from(context).inflate(R.layout.pop_type_third, null);
                        initThirdLevel();
                    } else {
                        contentView = LayoutInflater.from(context).inflate(R.layout.pop_type_common, null);
                        initCommonLevel();
                    }

                    setContentView(contentView);
                    initClearButton();
                    contentView.findViewById(R.id.ll_pop).setOnClickListener(clickListener);
                }
            }
        }
    }

    private void initThirdLevel() {
        ListView thirdListView = (ListView) contentView.findViewById(R.id.lvPopTypeThird1);
        subListView = (ListView) contentView.findViewById(R.id.lvPopTypeThird2);

        thirdAdapter = new ThirdTypeAdapter(context, thirdItems,true);
        thirdListView.setAdapter(thirdAdapter);

        V1Products.Data.Item.TabList.ThrCList           thirdCategory  = thirdItems.get(selectedThird);
        List<V1Products.Data.Item.TabList.ThrCList.Sub> subCategories = thirdCategory.sub;

        // Copying into a new list lets selectThird clear and refill it without touching the
        // model's own sub lists; subCategories is non-null here because initLayout checked it.
        subItems = new ArrayList<>();
        subItems.addAll(subCategories);
        subAdapter = new SubTypeAdapter(context, subItems);

        subListView.setAdapter(subAdapter);

        // Clicking a third-level entry only marks it and swaps the sub list; nothing is reported
        // and the popup stays open.
        thirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                markThirdSelected(position);
                selectThird(position);
            }
        });

        subListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;

                V1Products.Data.Item.TabList.ThrCList thirdData = thirdItems.get(selectedThird);
                // The first category is shown without being marked at open, so picking a sub marks
                // its parent if needed.
                if (!thirdData.isSelect) {
                    thirdData.isSelect = true;
                    thirdAdapter.notifyDataSetChanged();
                }

                V1Products.Data.Item.TabList.ThrCList.Sub data = subItems.get(position);
                markSubSelected(data);

                String type = data.id;
                String subName = data.name;
                // A sub id of "-1" is reported as the parent's id and name; selectedIndex keeps
                // the position, so unlike the grid path onDismissed is not triggered.
                if ("-1".equals(type)) {
                    subName = thirdData.name;
                    type = thirdData.id;
                }
                if (listener != null) {
                    listener.onThirdSelected(type, subName, tabIndex, thirdData, position);
                }

                dismiss();
            }
        });
    }

    private void selectThird(int position) {
        selectedThird = position;
        V1Products.Data.Item.TabList.ThrCList thirdCategory = thirdItems.get(selectedThird);
        List<V1Products.Data.Item.TabList.ThrCList.Sub> subCategories = thirdCategory.sub;
        subItems.clear();
        if (subCategories != null) {
            subItems.addAll(subCategories);
        }
        subAdapter.notifyDataSetChanged();
    }

    private void markThirdSelected(int position) {
        V1Products.Data.Item.TabList.ThrCList thirdCategory = thirdItems.get(position);
        for (V1Products.Data.Item.TabList.ThrCList data : thirdItems) {
            data.isSelect = false;
        }

        thirdCategory.isSelect = true;
        thirdAdapter.notifyDataSetChanged();
    }

    private void markCommonSelected(int position) {
        V1Products.Data.Item.TabList.ThrCList data = thirdItems.get(position);
        for (V1Products.Data.Item.TabList.ThrCList cids : thirdItems) {
            cids.isSelect = false;
        }

        data.isSelect = true;
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Unmarks subs under every third-level entry, not only the shown one, so at most one sub in
     * the tab stays marked.
     */
    private void markSubSelected(V1Products.Data.Item.TabList.ThrCList.Sub data) {
        for (V1Products.Data.Item.TabList.ThrCList thirdCategory : thirdItems) {
            List<V1Products.Data.Item.TabList.ThrCList.Sub> subCategories = thirdCategory.sub;
            if (subCategories == null) {
                continue;
            }
            for (V1Products.Data.Item.TabList.ThrCList.Sub sub : subCategories) {
                sub.isSelect = false;
            }
        }

        data.isSelect = true;
        subAdapter.notifyDataSetChanged();
    }

    /**
     * Grid layout: past ten entries the height is fixed at five 50dp rows plus 25dp via
     * CommonUtils.dpToPixels.
     */
    private void initCommonLevel() {
        GridView typeListView = (GridView) contentView.findViewById(R.id.lvPopTypeCommon);
        if (thirdItems.size() > 10) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) typeListView.getLayoutParams();
            layoutParams.height = (5 * CommonUtils.dpToPixels(context,50)) + CommonUtils.dpToPixels(context,25);
            typeListView.setLayoutParams(layoutParams);
        }

        String tabId = item.tabList.get(tabIndex).tabId;
        commonAdapter = new TypeIconAdapter(context, thirdItems, tabId);
        typeListView.setAdapter(commonAdapter);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                markCommonSelected(position);

                V1Products.Data.Item.TabList.ThrCList data = thirdItems.get(position);
                String firstCid = data.id;
                String firstName = data.name;
                // An id of "-1" reports the tab name and resets selectedIndex to -1, so dismiss
                // also calls onDismissed; grid picks pass -1 as position.
                if ("-1".equals(firstCid)) {
                    firstName = TypeThirdPopup.this.item.tabList.get(tabIndex).tabName;
                    selectedIndex = -1;
                }
                if (listener != null) {
                    listener.onThirdSelected(firstCid, firstName, tabIndex, data, -1);
                }

                dismiss();
            }
        });
    }

    /**
     * The listener is always attached; the button is only made visible for firstCid "3", otherwise
     * its visibility comes from the layout.
     */
    private void initClearButton() {
        TextView clearButton = (TextView) contentView.findViewById(R.id.tvClear);
        clearButton.setOnClickListener(clickListener);

        if (item == null) {
            return;
        }

        if ("3".equals(item.firstCid)) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    public void showAt(View view, int height) {
        setHeight(height);
        super.showAsDropDown(view);
    }

    /**
     * Covers the ll_pop click, picks and the clear button; onDismissed fires only while
     * selectedIndex is -1.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (selectedIndex == -1) {
            if (listener != null) {
                listener.onDismissed(tabIndex);
            }
        }
    }

    /**
     * A null commonAdapter means the two-list layout, which resets state and reports the
     * R.string.destination text; the grid clears flags and reports the tab name. The click handler
     * already set selectedIndex to -1, so dismiss also calls onDismissed.
     */
    private void onClearClicked() {
        if (commonAdapter == null) {
            resetState();
            String destination = context.getString(R.string.destination);
            if (listener != null) {
                listener.onSubSelected(destination, tabIndex);
            }
        } else {
            clearSelection();
            String tabName = item.tabList.get(tabIndex).tabName;
            if (listener != null) {
                listener.onSubSelected(tabName, tabIndex);
            }
        }

        dismiss();
    }

    /**
     * Two-list reset: unmarks every third-level entry and the shown subs, then shows the first
     * entry's subs again; a no-op if that layout was never built.
     */
    private void resetState() {
        if (thirdAdapter != null && subAdapter != null) {
            selectedIndex = -1;
            if (thirdItems != null && !thirdItems.isEmpty()) {
                for (V1Products.Data.Item.TabList.ThrCList data : thirdItems) {
                    data.isSelect = false;
                }
                thirdAdapter.notifyDataSetChanged();
            }

            // Only subs of the shown category are unmarked here; selectThird(0) below notifies
            // subAdapter of the change.
            if (subItems != null && !subItems.isEmpty()) {
                for (V1Products.Data.Item.TabList.ThrCList.Sub data : subItems) {
                    data.isSelect = false;
                }
            }

            selectThird(0);
        }
    }

    /**
     * Grid-only: unmarks all entries without marking a default one, unlike
     * TypeCommonPopup.clearSelection.
     */
    public void clearSelection() {
        if (commonAdapter == null) {
            return;
        }
        if (thirdItems != null && !thirdItems.isEmpty()) {
            for (V1Products.Data.Item.TabList.ThrCList data : thirdItems) {
                data.isSelect = false;
            }
            selectedIndex = -1;
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onSubSelected carries the clear button's label; onThirdSelected carries the reported id and
     * label, the tab index, the third-level entry and the sub position, or -1 from the grid.
     */
    public interface TypeThirdListener {
        void onDismissed(int selectIndex);
        void onSubSelected(String name, int selectIndex);
        void onThirdSelected(String type, String subName, int selectIndex, V1Products.Data.Item.TabList.ThrCList data, int position);
    }

}
