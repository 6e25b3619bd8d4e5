/*
 * Renders category entries as selectable labels. Selection lives in each item's isSelect flag, so
 * the data objects carry the state that convert reads when drawing. A tap updates those flags,
 * redraws the whole list and then notifies the optional OnTypeSelectListener.
 */
package app.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import base.BaseListAdapter;
import holder.ViewHolder;
import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Products;
import com.bj.lexueying.alliance.utils.CommonUtils;

import java.util.List;

/**
 * 商品列表页分类adapter
 */
public class ProductTypeAdapter extends BaseListAdapter<V1Products.Data.Item> {

    private OnTypeSelectListener listener;

    public ProductTypeAdapter(Context context, List<V1Products.Data.Item> item) {
        super(context, R.layout.item_main_hotel_type, item);
    }

    @Override
    public void convert(ViewHolder h, final V1Products.Data.Item item, int position) {
        TextView tv = (TextView) h.getView(R.id.tv_hotel_bed);
        tv.setText(CommonUtils.nullToEmpty(item.firstCname));
        // The selected state is set in both branches because rows are recycled and would otherwise
        // keep an earlier state.
        if (item.isSelect) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        tv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Flags change before notifyDataSetChanged so the redraw shows the new selection,
                // and before the listener runs so it sees the new selection too.
                selectExclusive(item);
                notifyDataSetChanged();
                if (listener != null)
                    listener.onSelect(item);
            }
        });
    }

    /**
     * 将选中项选择，其它项去掉
     */
    private void selectExclusive(V1Products.Data.Item select) {
        for (V1Products.Data.Item item : datas) {
            // Matching is by firstCid, so all entries sharing an id are selected together. Tapping
            // an entry that is already selected keeps it selected rather than toggling it off: the
            // continue leaves its flag true while the other entries are still cleared.
            if (item.firstCid == select.firstCid) {
                if (select.isSelect) continue;
                item.isSelect =true;
            } else {
                item.isSelect = false;
            }
        }
    }

    /**
     * 全部不选
     */
    public void clearSelection() {
        for (V1Products.Data.Item item : datas) {
            item.isSelect = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Optional. Without it, taps still change the selection but nothing is notified.
     */
    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectListener {
        void onSelect(V1Products.Data.Item item);
    }
}
