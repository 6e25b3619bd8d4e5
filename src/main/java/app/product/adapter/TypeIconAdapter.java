/*
 * Renders filter category entries as cells, each with an icon and a title. The title shrinks for
 * long names, and each cell's selected state follows its entry's isSelect flag. One icon, chosen
 * from the adapter-wide typeCode, is applied to every cell. Rows are recycled through a holder
 * stored in each view's tag.
 */
package app.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Products.Data.Item.TabList.ThrCList;
import com.bj.lexueying.alliance.utils.CommonUtils;

import java.util.List;

/**
 * 带icon的商品列表类型adapter
 */
public class TypeIconAdapter extends BaseAdapter {
    private List<ThrCList> types;
    private LayoutInflater inflater;
    private Context context;
    /**
     * A single code for the whole adapter; it picks the one icon that all cells share.
     */
    private String typeCode;

    public TypeIconAdapter(Context context, List<ThrCList> types, String typeCode) {
        this.types = types;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.typeCode = typeCode;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeIconViewHolder holder;
        if (convertView == null) {
            // A row is inflated and given a holder only when no recycled view is offered.
            convertView = inflater.inflate(R.layout.item_fifter_type, parent, false);
            holder = new TypeIconViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (TypeIconViewHolder) convertView.getTag();

        ThrCList type = types.get(position);

        // Names longer than 8 characters are shown at 10sp and all others at 13sp. For example, a
        // 9-character name gets 10sp and an 8-character name gets 13sp. The length is measured
        // after nullToEmpty.
        if (CommonUtils.nullToEmpty(type.name).length() > 8) {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        } else {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

        holder.title.setText(type.name);
        // The item layout's selected state drives its look. It is set in both branches because
        // recycled cells carry the previous state.
        if (type.isSelect) {
            holder.itemLayout.setSelected(true);

        } else {
            holder.itemLayout.setSelected(false);
        }

        // A null or empty typeCode skips icon setting entirely.
        if (!TextUtils.isEmpty(typeCode)) {
            // The code maps to an index in two steps: "1" gives 0 (class), "2" gives 4 (address),
            // "4" gives 1 (order), "5" gives 2 (age) and "6" gives 3 (tese). Any other code, such
            // as "3", keeps -1, which matches no case in the second switch, so no icon is set.
            int drableResIndex = -1;
            switch (typeCode) {
                case "1":
                    drableResIndex = 0;
                    break;
                case "2":
                    drableResIndex = 4;
                    break;
                case "4":
                    drableResIndex = 1;
                    break;
                case "5":
                    drableResIndex = 2;
                    break;
                case "6":
                    drableResIndex = 3;
                    break;
            }

            switch (drableResIndex) {
                case 0:
                    holder.icon.setImageResource(R.drawable.btn_type_class);
                    break;
                case 1:
                    holder.icon.setImageResource(R.drawable.btn_type_order);
                    break;
                case 2:
                    holder.icon.setImageResource(R.drawable.btn_type_age);
                    break;
                case 3:
                    holder.icon.setImageResource(R.drawable.btn_type_tese);
                    break;
                case 4:
                    holder.icon.setImageResource(R.drawable.btn_type_address);
                    break;
            }

        }


        return convertView;
    }

    /**
     * Caches the item layout, the icon and the title, which are looked up once per inflated row.
     */
    private class TypeIconViewHolder {
        LinearLayout itemLayout;
        ImageView icon;
        TextView title;

        public TypeIconViewHolder(View view) {
            itemLayout = view.findViewById(R.id.ll_type_item);
            icon = view.findViewById(R.id.iv_type_icon);
            title = view.findViewById(R.id.iv_type_title);
        }


    }


}
