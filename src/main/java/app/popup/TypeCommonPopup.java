/*
 * Drop-down grid popup for choosing one entry of a single product tab. The constructor takes the
 * tab at tabIndex from the response item, resets and restores isSelect flags on its list, and
 * builds a TypeIconAdapter grid over it. A grid click or the clear button reports the tab id,
 * entry id and display name through TypeCommonListener and closes the popup. selectedIndex, where
 * -1 means nothing chosen, decides whether dismiss also reports onDismissed.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.product.adapter.TypeIconAdapter;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Products;
import com.bj.lexueying.alliance.utils.CommonUtils;

import java.util.List;

/**
 * 分类选择弹出框
 */
public class TypeCommonPopup extends PopupWindow {

    private View contentView;
    private TypeCommonListener listener;
    private Context context;

    private TypeIconAdapter adapter;

    /**
     * Only compared against -1: any other value, including the 1 set when restoring a selection,
     * stops dismiss from calling onDismissed.
     */
    private int selectedIndex = -1;//-1未选中

    /**
     * The tab's own list from the response object, not a copy, so isSelect changes here are seen
     * by anyone else holding that item.
     */
    private List<V1Products.Data.Item.TabList.ThrCList> items;

    private V1Products.Data.Item item;
    private int tabIndex;


    private String selectedId;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_pop:
                    dismiss();
                    break;
                case R.id.tvClear:
                    selectedIndex = -1;
                    resetSelection();
                    break;
            }
        }
    };

    /**
     * tabIndex must be a valid tabList index, since get(tabIndex) is called unchecked; when item,
     * its tabList or that tab's list is null or empty, no content view or adapter is created.
     */
    public TypeCommonPopup(Context context, int height, TypeCommonListener listener, V1Products.Data.Item item, int tabIndex,String selectedId) {
        this.context = context;
        this.listener = listener;
        this.item = item;
        this.tabIndex = tabIndex;
        this.selectedId = selectedId;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setFocusable(false);
        setOutsideTouchable(false);

        initViews();
    }

    private void initViews() {
        if (item != null) {
            if (item.tabList != null && item.tabList.size() > 0) {
                items = item.tabList.get(tabIndex).list;
                if (items != null && items.size() > 0) {
                    String tabId = item.tabList.get(tabIndex).tabId;
                    boolean selectSelected = false;
                    // Flags are cleared first because the list is shared and may still carry marks
                    // from an earlier popup.
                    for (V1Products.Data.Item.TabList.ThrCList entry : items) {
                        entry.isSelect = false;
                    }


                    if(!TextUtils.isEmpty(selectedId)){
                        for (V1Products.Data.Item.TabList.ThrCList list : items) {
                            if (selectedId.equals(list.id)) {
                                list.isSelect = true;
                                selectedIndex = 1;
                                selectSelected = true;
                                break;
                            }
                        }
                    }

                    // With no match for selectedId, a tab whose id is "6" gets its first entry
                    // marked; other tabs show nothing marked.
                    if (!selectSelected) {
                        if ("6".equals(tabId)) {
                            items.get(0).isSelect = true;
                        }
                    }

                    contentView = LayoutInflater.from(context).inflate(R.layout.pop_type_common, null);
                    setContentView(contentView);
                    contentView.findViewById(R.id.ll_pop).setOnClickListener(clickListener);
                    contentView.findViewById(R.id.tvClear).setOnClickListener(clickListener);

                    GridView typeListView = (GridView) contentView.findViewById(R.id.lvPopTypeCommon);
                    // Past ten entries the grid height is fixed at five 50dp rows plus 25dp, each
                    // converted by CommonUtils.dpToPixels, instead of growing with the item count.
                    if (items.size() > 10) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) typeListView.getLayoutParams();

                        layoutParams.height = (5 * CommonUtils.dpToPixels(context,50)) + CommonUtils.dpToPixels(context,25);

                        typeListView.setLayoutParams(layoutParams);
                    }

                    adapter = new TypeIconAdapter(context, items, tabId);
                    typeListView.setAdapter(adapter);
                    typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            selectedIndex = position;

                            V1Products.Data.Item.TabList.ThrCList data = items.get(position);

                            selectItem(data);

                            String tabId      = TypeCommonPopup.this.item.tabList.get(tabIndex).tabId;
                            String firstName = data.name;
                            String firstId = data.id;
                            // An id of "-1" is reported with the tab name as its label and counts
                            // as no selection, so dismiss will also call onDismissed.
                            if ("-1".equals(firstId)) {
                                firstName = TypeCommonPopup.this.item.tabList.get(tabIndex).tabName;
                                selectedIndex = -1;
                            }
                            if (listener != null) {
                                listener.onTypeSelected(tabId, firstId, firstName, tabIndex);
                            }

                            dismiss();
                        }
                    });
                }

            }

        }
    }

    private void selectItem(V1Products.Data.Item.TabList.ThrCList data) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isSelect = false;
        }

        data.isSelect = true;
        adapter.notifyDataSetChanged();
    }

    public void showAt(View view, int height) {
        setHeight(height);
        super.showAsDropDown(view);
    }

    /**
     * Clear button path: the first entry is marked, "-1" is reported with the tab name, and the
     * dismiss that follows also calls onDismissed because selectedIndex is -1.
     */
    private void resetSelection() {
        clearSelection();
        String tabName = item.tabList.get(tabIndex).tabName;
        String tabId = item.tabList.get(tabIndex).tabId;
        selectedIndex = -1;
        if (listener != null) {
            listener.onTypeSelected(tabId, "-1", tabName, tabIndex);
        }

        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (selectedIndex == -1 ) {
            if (listener != null) {
                listener.onDismissed(tabIndex);
            }
        }
    }



    /**
     * Marks the entry whose id matches and unmarks the rest; an empty id changes nothing, and with
     * no match all are unmarked while selectedIndex keeps its value.
     */
    public void selectById(String firstCid) {
        if (TextUtils.isEmpty(firstCid)) {
            return;
        }
        if (items != null && !items.isEmpty()) {
            for (V1Products.Data.Item.TabList.ThrCList data : items) {
                if (firstCid.equals(data.id)) {
                    selectedIndex = 1;
                    data.isSelect = true;
                } else {
                    data.isSelect = false;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets to the first entry marked; on an empty or missing list nothing happens and
     * selectedIndex is also left alone.
     */
    public void clearSelection() {
        if (items != null && !items.isEmpty()) {
            for (V1Products.Data.Item.TabList.ThrCList data : items) {
                data.isSelect = false;
            }
            items.get(0).isSelect = true;
            selectedIndex = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * onTypeSelected receives the tab id first, then the entry id, its display name and the tab
     * index; onDismissed receives the tab index.
     */
    public interface TypeCommonListener {

        void onDismissed(int selectIndex);
        void onTypeSelected(String item, String firstCid, String name, int selectIndex);
    }

}
