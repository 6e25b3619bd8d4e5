/*
 * Builds the message tab. It fills the shared title bar with the message-center title and hides
 * its back button. It then sets up a two-tab indicator, with message and notification titles,
 * bound to the view pager and starting on the first page. The fragment registers itself as the
 * indicator's page listener. Its three page callbacks and lazyLoad2 have empty bodies, so no
 * message data is loaded in this code.
 */
package com.bj.lexueying.alliance.ui.model.main;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bj.lexueying.alliance.R;
import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;
import com.bj.lexueying.alliance.view.ViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * 消息界面
 */
public class TabMessageFragment extends AppBaseFragment implements ViewPagerIndicator.IndicatorPageListener {

    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.ivCommonTitleBack)
    ImageView ivCommonTitleBack;
    @BindView(R.id.vpiMessageIndicator)
    ViewPagerIndicator vpiMessageIndicator;
    @BindView(R.id.vpMessageContains)
    ViewPager vpMessageContains;

    private static final int VISIBLE_TAB_COUNT = 2;
    private static final int DEFAULT_PAGE_INDEX = 0;
    private List<Fragment> fragments;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_message;
    }

    @Override
    protected void initViews() {
        tvCommonTitle.setText(getString(R.string.message_center));
        ivCommonTitleBack.setVisibility(View.GONE);
        // The tabs must be set up after the views are bound, which is why this runs from initViews
        // and not earlier.
        initTabs();
        lazyLoad2();
    }

    private void initTabs() {
        // The count of 2 matches the two titles below, so both tabs fit on screen at once.
        vpiMessageIndicator.setVisibleTabCount(VISIBLE_TAB_COUNT);
        List<String> titles = Arrays.asList(getString(R.string.message_msg), getString(R.string.message_notify));
        vpiMessageIndicator.setTabItemTitles(titles);
        vpiMessageIndicator.setOnPageChangeListener(this);
        // Index 0 opens the pager on the first title, the message tab.
        vpiMessageIndicator.bindViewPager(vpMessageContains, DEFAULT_PAGE_INDEX);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void lazyLoad2() {
    }
}
