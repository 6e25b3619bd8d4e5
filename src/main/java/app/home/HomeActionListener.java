/*
 * Callback contract for actions raised on the home screen: refreshing, cart edit mode, select-all,
 * confirming or cancelling a cart deletion, cart visibility, applying a filter as a type/value
 * pair, and resetting.
 */
package app.home;

public interface HomeActionListener {
    /**
     * 刷新数据
     */
    void onRefresh2();

    /**
     * 购物车编辑数据
     */
    void setEditMode(boolean isEdit);

    /**
     * 全选
     */
    void setSelectAll(boolean isSelect);


    /**
     * 删除购物车
     */
    void onConfirm();

    /**
     * 取消删除
     */
    void onCancel();

    /**
     * 显示或隐藏购物车
     */
    void setCartVisible(boolean visible);

    /**
     * 过滤数据
     */
    void onFilterSelected(String type, String value);

    /**
     * 重置
     */
    void onReset();
}
