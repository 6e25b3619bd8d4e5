package com.youth.banner.listener;

/**
 * Stand-in for youth Banner's click listener (com.youth.banner:banner), which no registry here
 * serves: told the index of the page that was tapped.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
