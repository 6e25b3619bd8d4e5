/*
 * Shows a two-tab pager for the distribution area, with a fans list and an order list, each held
 * in its own fragment. initViews sets the title and turns on the indicator line. initData then
 * builds the tab titles, the fragment list and the adapter together, so that index i of each one
 * refers to the same page. The back arrow closes the screen.
 */
package com.bj.lexueying.alliance.ui.model.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.ui.base.app.AppBaseSlideFragmentActivity;
import com.bj.lexueying.alliance.ui.model.user.fragment.DistFansFragment;
import com.bj.lexueying.alliance.ui.model.user.fragment.DistOrderListFragment;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

import distribution.DistPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的分销订单
 */

public class MyDistOrderActivity extends AppBaseSlideFragmentActivity {

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.indicatorOrderMy)
    ViewPagerIndicator indicatorOrderMy;
    @BindView(R.id.vp_coupon)
    ViewPager vp_coupon;
    @BindView(R.id.rl_coupon_bind)
    RelativeLayout rl_coupon_bind;

    private List<AppBaseFragment> fragments;
    private List<String> tabTitles;
    private DistPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Swipe-back is turned off before the base onCreate runs.
        disableSwipeBack(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initViews() {
        super.initViews();

        tvCommonTitle.setText(getString(R.string.dist_tv13));
        indicatorOrderMy.setShowLine(true);

    }

    @Override
    protected void initData() {
        super.initData();
        getCurrentPage();
    }

    /*======================== 初始化分页 ======================*/

    private void getCurrentPage() {

        // Titles and fragments are paired by position: dist_tv2 goes with the fans fragment at
        // index 0, and dist_tv1 goes with the order list at index 1. Both lists must therefore
        // change together.
        tabTitles = Arrays.asList(getString(R.string.dist_tv2),
                getString(R.string.dist_tv1));
        fragments = new ArrayList<>();
        fragments.add(DistFansFragment.newInstance());
        fragments.add(DistOrderListFragment.newInstance());

        indicatorOrderMy.setVisibleTabCount(2);
        indicatorOrderMy.setTabItemTitles(tabTitles);
        pagerAdapter = new DistPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vp_coupon.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count (2), so once both pages exist, neither is
        // destroyed while the other is shown.
        vp_coupon.setOffscreenPageLimit(tabTitles.size());
        // Selects the first tab, the fans page, when the screen opens.
        indicatorOrderMy.bindViewPager(vp_coupon, 0);

    }

    @OnClick(R.id.ivCommonTitleBack)
    public void btnIvCommonTitleBack(View view) {
        finish();
    }
}
