package contract;

/**
 * 分页列表页面：列表 presenter 回调的页面接口
 */
public interface DataListView {

    /**
     * @param flag 是否已无更多数据
     */
    void onNoMore(boolean flag);

    /**
     * @param flag 是否为刷新（否则为加载更多）
     */
    void onLoadComplete(boolean flag);

    void onError(String code, String msg);

    void showEmpty();

    void showContent();

    void notifyDataChanged();

    void updateBuyNotify(String buy_notify);
}
