/*
 * List adapter for the fourth-level category entries shown in a popup. Each row shows the entry's
 * name, and both of its text views are tinted by the entry's isSelect flag: c_4BD3CA when
 * selected, c_353535 otherwise. Rows are reused through a view holder stored in each view's tag.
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
import com.bj.lexueying.alliance.bean.response.V1Products.Data.Item.TabList.ThrCList.Sub;

import java.util.List;

/**
 * 商品列表分类弹出的四级分类adapter
 */
public class SubTypeAdapter extends BaseAdapter {

    private List<Sub> subs;
    private LayoutInflater inflater;
    private Context context;

    public SubTypeAdapter(Context context, List<Sub> subs) {
        this.subs = subs;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        return subs == null ? 0 : subs.size();
    }

    @Override
    public Object getItem(int positin) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubTypeViewHolder holder;
        // A new row is inflated and given its holder only when no recycled view is offered.
        // Recycled views supply their holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_type_four, parent, false);
            holder = new SubTypeViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (SubTypeViewHolder) convertView.getTag();

        // Only the first text view receives text. The second is recolored along with it so both
        // follow the selection color.
        holder.primaryText.setText(subs.get(position).name);
        if (subs.get(position).isSelect) {
            holder.primaryText.setTextColor(ContextCompat.getColor(context, R.color.c_4BD3CA));
            holder.secondaryText.setTextColor(ContextCompat.getColor(context, R.color.c_4BD3CA));
        } else {
            holder.primaryText.setTextColor(ContextCompat.getColor(context, R.color.c_353535));
            holder.secondaryText.setTextColor(ContextCompat.getColor(context, R.color.c_353535));
        }
        // The background is set on every bind, so a recycled row always ends up with the same
        // background.
        convertView.setBackgroundColor(context.getResources().getColor(R.color.c_FAFAFA));
        return convertView;
    }

    private class SubTypeViewHolder {
        public SubTypeViewHolder(View view) {
            primaryText = ((TextView) view.findViewById(R.id.tvPopTypeFour1));
            secondaryText = ((TextView) view.findViewById(R.id.tvPopTypeFour2));
        }

        TextView primaryText;
        TextView secondaryText;
    }

}
