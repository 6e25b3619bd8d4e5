/*
 * Turns OrderListContract into a single-layout list: the constructor registers one
 * ItemViewDelegate that uses the given layout id for every row and hands binding to the subclass's
 * convert.
 */
package base;

import android.content.Context;

import contract.OrderListContract;
import delegate.ItemViewDelegate;
import holder.ViewHolder;

import java.util.List;

/**
 * 单一布局的列表适配器，子类在 convert 中绑定每一条数据
 */
public abstract class BaseListAdapter<T> extends OrderListContract<T> {

    public BaseListAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Claiming every item and position makes this delegate serve all rows, so the one
                // layout applies throughout.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                BaseListAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
