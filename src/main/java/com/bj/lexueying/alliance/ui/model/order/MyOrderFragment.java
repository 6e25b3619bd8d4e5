/*
 * Builds the order screen: a title bar with its back button hidden, a tab indicator and a
 * ViewPager whose pages are OrderListFragment instances, one per tab title. initTabs must run
 * before initViewPager, because the adapter and the offscreen limit both read the fragment list
 * that initTabs fills. Tapping the notice row opens a rule dialog with a single hint string.
 */
package com.bj.lexueying.alliance.ui.model.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.ui.utils.DialogDiskRuleFragment;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderFragment extends AppBaseFragment {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    @BindView(R.id.ivCommonTitleBack)
    RelativeLayout ivCommonTitleBack;

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;

    @BindView(R.id.indicatorOrderMy)
    ViewPagerIndicator indicatorOrderMy;

    @BindView(R.id.vpOrderMy)
    ViewPager vpOrderMy;

    @BindView(R.id.tv_product_buy_notify)
    TextView tv_product_buy_notify;

    @BindView(R.id.ll_product_buy_notify)
    LinearLayout ll_product_buy_notify;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * tab标题
     */
    private List<String> tabTitles;

    /**
     * viewpager 的Fragment集合
     */
    private List<OrderListFragment> fragments;



    @Override
    protected void initViews() {
        super.initViews();

        initTabs();
        initViewPager();
        tv_product_buy_notify.setText(getString(R.string.tv_poster2));
        tvCommonTitle.setText(getString(R.string.tv_poster6));
        ivCommonTitleBack.setVisibility(View.GONE);
        ll_product_buy_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> contentList = new ArrayList<>();
                contentList.add(getString(R.string.tv_dist_hint1));
                // The dialog is shown through the activity's framework FragmentManager, not this
                // fragment's child manager.
                DialogDiskRuleFragment.newInstance(contentList, false).show(activity.getFragmentManager(), "dialogDiskRuleFragment");

            }
        });
    }

    private void initViewPager() {
        // Pages come straight from the fragments list by position. FragmentPagerAdapter calls
        // getItem only for pages not already held in the child FragmentManager.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        vpOrderMy.setAdapter(pagerAdapter);
        // With four tabs the limit is 4, more than the three neighbours any page can have.
        // Switching tabs therefore never tears down a list page.
        vpOrderMy.setOffscreenPageLimit(fragments.size());

        // Bound only after the adapter is set, starting on tab 0.
        indicatorOrderMy.bindViewPager(vpOrderMy, 0);
    }

    private void initTabs() {
        // Each call replaces the titles and rebuilds the fragment list with new OrderListFragment
        // instances, in title order.
        if (tabTitles != null) tabTitles.clear();

        // These strings are more than labels: OrderListFragment compares its title with the same
        // string resources to choose an order type.
        tabTitles = new ArrayList<>(Arrays.asList(getString(R.string.order_all), getString(R.string.tv_order_t2), getString(R.string.tv_order_t3), getString(R.string.tv_order_t4)));
        if (fragments == null)
            fragments = new ArrayList<>();

        fragments.clear();
        for (int i = 0; i < tabTitles.size(); i++) {
            fragments.add(OrderListFragment.newInstance(tabTitles.get(i)));
        }
        indicatorOrderMy.setShowLine(true);

        // Set to the number of titles, so all four tabs are visible at once.
        indicatorOrderMy.setVisibleTabCount(4);

        indicatorOrderMy.setTabItemTitles(tabTitles);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_my;
    }

    public void selectFirstTab() {
        // Does nothing until the pager has been bound.
        if (vpOrderMy != null ) {
            vpOrderMy.setCurrentItem(0);
        }
    }
}
