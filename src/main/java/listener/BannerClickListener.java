package listener;

/**
 * 轮播图点击回调
 */
public interface BannerClickListener {

    /**
     * @param position 点击的是第几张
     */
    void onBannerClick(int position);
}
