/*
 * One item type: its layout, which items it takes, and how it binds them.
 */
package delegate;

import holder.ViewHolder;

/**
 * 列表中一种条目类型：给出布局、判断数据是否属于该类型，并绑定数据
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
