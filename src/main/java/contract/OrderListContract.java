/*
 * A RecyclerView adapter whose item types come from the ItemViewDelegates added to it.
 * getItemViewType asks each delegate, in order of addition, whether it takes an item, and the
 * winner's key becomes the view type. onCreateViewHolder then inflates that delegate's layout, and
 * onBindViewHolder has it bind the item. One OnItemClickListener gets the clicks and long clicks
 * of every item.
 */
package contract;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import delegate.ItemViewDelegate;
import holder.ViewHolder;

import java.util.List;

/**
 * 多种条目类型的列表适配器：每种类型由一个 ItemViewDelegate 给出布局并绑定数据
 */
public class OrderListContract<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    protected List<T> datas;

    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();
    protected OnItemClickListener onItemClickListener;

    public OrderListContract(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public OrderListContract<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The key is the count before adding, so delegates get view types 0, 1, 2 in order of
        // addition.
        delegates.put(delegates.size(), delegate);
        return this;
    }

    /**
     * 第一个认领该条数据的 delegate 决定条目类型
     */
    @Override
    public int getItemViewType(int position) {
        T item = datas.get(position);
        // An item that no delegate accepts throws, so every item needs a matching delegate.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = delegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        // Listeners are set once per holder and the position is read at click time, so it stays
        // right after items move; it is RecyclerView.NO_POSITION when the holder's item was just
        // removed.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    return onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                return false;
            }
        });
        return holder;
    }

    /**
     * convert 收到的是条目在 RecyclerView 中的位置（getAdapterPosition）
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delegate is looked up again through getItemViewType, so isForViewType runs on every
        // bind too.
        delegates.get(getItemViewType(position)).convert(holder, datas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public List<T> getDatas() {
        // Returns the list the adapter reads, not a copy; changes to it show only after the
        // adapter is notified.
        return datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
