package com.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * Sets the layout of getLayoutId, shows the default tab in getContainerId, then calls
 * initAfterLayout. handleBundle, initViews and initData are left to the subclass to call, after it
 * has bound its views.
 * <p>
 * Each tab keeps one fragment, created from getFragmentClass on its first switch and tagged with
 * the tab id; switching hides the current fragment and shows the tab's one.
 */
public abstract class BaseTabFragmentActivity extends AppCompatActivity {

    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        switchTab(getDefaultTabId());
        initAfterLayout();
    }

    protected abstract int getLayoutId();

    protected abstract int getContainerId();

    protected abstract int getDefaultTabId();

    protected abstract Class<? extends Fragment> getFragmentClass(int tabId);

    protected void initAfterLayout() {
    }

    protected void handleBundle(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    /**
     * Commits at once, so getCurrentFragment returns the tab's fragment, already attached, when
     * this returns.
     */
    protected void switchTab(int tabId) {
        FragmentManager manager = getSupportFragmentManager();
        String tag = String.valueOf(tabId);
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            for (Fragment restored : manager.getFragments()) {
                if (restored != fragment && restored.getId() == getContainerId()) {
                    transaction.hide(restored);
                }
            }
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(this, getFragmentClass(tabId).getName());
            transaction.add(getContainerId(), fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitNow();
        currentFragment = fragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
