/*
 * Hosts two tabs in a ViewPager under a ViewPagerIndicator. The "type" argument chooses the pages:
 * type 0 gives two DistAllyFragment pages, and any other value gives two DistFansFragment pages,
 * each page taking its tab title. initData reads the argument, builds the titles and fragments,
 * and then attaches the adapter, so initTabs must run before setupViewPager. updateBuyNotify lets
 * a caller show a rate notice whose text also depends on type.
 */
package com.bj.lexueying.alliance.ui.model.user.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.ui.base.app.BaseFragment;
import com.bj.lexueying.alliance.utils.CommonUtils;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bj.lexueying.alliance.ui.base.TabPagerAdapter;

public class MyAllyOrFansFragment extends BaseFragment {

    @BindView(R.id.tv_product_more)
    TextView tv_product_more;
    @BindView(R.id.ll_product_buy_notify)
    LinearLayout ll_product_buy_notify;
    @BindView(R.id.tv_product_buy_notify)
    TextView tv_product_buy_notify;
    @BindView(R.id.iv_product_buy_notify)
    ImageView iv_product_buy_notify;
    @BindView(R.id.indicatorOrderMy)
    ViewPagerIndicator indicatorOrderMy;
    @BindView(R.id.vp_coupon)
    ViewPager vp_coupon;

    /**
     * 0 selects the ally tabs and texts, and any other value selects the fans ones; the field
     * stays 0 when no arguments are set.
     */
    private int type;
    private List<String> titles;
    private List<AppBaseFragment> fragments;
    private TabPagerAdapter pagerAdapter;

    /**
     * Stores type in the arguments Bundle, which the platform keeps when it recreates the
     * fragment.
     */
    public static MyAllyOrFansFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyAllyOrFansFragment fragment = new MyAllyOrFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        initTabs();
        setupViewPager();

        // The more link and the buy notice start hidden; the notice appears only through
        // updateBuyNotify.
        tv_product_more.setVisibility(View.GONE);
        iv_product_buy_notify.setImageResource(R.mipmap.ic_fans_jinbi);
        ll_product_buy_notify.setVisibility(View.GONE);

    }

    private void setupViewPager() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        vp_coupon.setAdapter(pagerAdapter);
        // With the limit equal to the page count (2 here), both tab fragments stay alive while
        // switching tabs.
        vp_coupon.setOffscreenPageLimit(fragments.size());
        // Attaches the indicator with the first tab selected.
        indicatorOrderMy.bindViewPager(vp_coupon, 0);
    }

    private void initTabs() {
        // titles gets a new list on each call, while fragments keeps one list object that is
        // cleared and refilled.
        if (titles != null) {
            titles.clear();
        }

        if (type == 0) {
            titles = new ArrayList<>(Arrays.asList(
                    getString(R.string.fans_hint5),
                    getString(R.string.fans_hint2)));
        } else {
            titles = new ArrayList<>(Arrays.asList(
                    getString(R.string.fans_hint),
                    getString(R.string.fans_hint2)));
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();

        // One fragment for each title, built with that title as its argument.
        for (int i = 0; i < titles.size(); i++) {
            if (type == 0) {
                fragments.add(DistAllyFragment.newInstance(titles.get(i)));
            } else {
                fragments.add(DistFansFragment.newInstance(titles.get(i)));
            }
        }
        indicatorOrderMy.setShowLine(true);
        // Visible tab count matches the title count, so both tabs fit without scrolling.
        indicatorOrderMy.setVisibleTabCount(titles.size());
        indicatorOrderMy.setTabItemTitles(titles);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_fans;
    }

    /**
     * A null or empty rate is treated as "0". The notice row shows only when
     * CommonUtils.toFloatOrZero returns above 0: for example, "0.5" shows it and "0" hides it. The
     * text is set either way, with fans_hint12 for type 0 and fans_hint11 otherwise. The views
     * must already be bound.
     */
    public void updateBuyNotify(String buyRate) {
        if (TextUtils.isEmpty(buyRate)) {
            buyRate = "0";
        }
        if (CommonUtils.toFloatOrZero(buyRate) > 0) {
            ll_product_buy_notify.setVisibility(View.VISIBLE);
        } else {
            ll_product_buy_notify.setVisibility(View.GONE);
        }
        if (type == 0) {
            tv_product_buy_notify.setText(getString(R.string.fans_hint12, buyRate));
        } else {
            tv_product_buy_notify.setText(getString(R.string.fans_hint11, buyRate));
        }
    }
}
