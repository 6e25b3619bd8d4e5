/*
 * List adapter for the third-level category entries shown in a popup. Each row shows the entry
 * name, and both of its text views are tinted by the entry's isSelect flag: c_4BD3CA when
 * selected, c_353535 otherwise. A holder that caches the two text views is kept in each row's tag,
 * so recycled rows skip the view lookups.
 */
package app.product.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.bean.response.V1Products.Data.Item.TabList.ThrCList;

import java.util.List;

/**
 * 商品列表分类弹出三级分类adapter
 */
public class ThirdTypeAdapter extends BaseAdapter {
    private List<ThrCList> types;
    private LayoutInflater inflater;
    private Context context;
    private boolean enabled = false;

    public ThirdTypeAdapter(Context context, List<ThrCList> types, boolean enabled) {
        this.types = types;
        this.enabled = enabled;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        ThirdTypeViewHolder holder;
        // A row is inflated only when no recycled view is offered; a recycled view brings its
        // holder through its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_type_third, parent, false);
            holder = new ThirdTypeViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ThirdTypeViewHolder) convertView.getTag();

        // Selection state is read from the data object at bind time only. Whoever changes isSelect
        // must therefore call notifyDataSetChanged for the colors to follow.
        ThrCList type = types.get(position);

        holder.primaryText.setText(type.name);
        if (type.isSelect) {
            holder.primaryText.setTextColor(ContextCompat.getColor(context, R.color.c_4BD3CA));
            holder.secondaryText.setTextColor(ContextCompat.getColor(context, R.color.c_4BD3CA));
        } else {
            holder.primaryText.setTextColor(ContextCompat.getColor(context, R.color.c_353535));
            holder.secondaryText.setTextColor(ContextCompat.getColor(context, R.color.c_353535));
        }

        // Applied on every bind, so every row, recycled or new, ends up with the same background.
        convertView.setBackgroundColor(context.getResources().getColor(R.color.c_FAFAFA));

        return convertView;
    }

    /**
     * Caches the two text views, which are looked up once per inflated row.
     */
    private class ThirdTypeViewHolder {
        TextView primaryText;
        TextView secondaryText;

        public ThirdTypeViewHolder(View view) {
            primaryText = ((TextView) view.findViewById(R.id.tvPopTypeThird1));
            secondaryText = (TextView) view.findViewById(R.id.tvPopTypeThird2);
        }

    }

}
