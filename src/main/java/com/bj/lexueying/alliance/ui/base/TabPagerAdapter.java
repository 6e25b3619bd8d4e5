/*
 * Pager adapter that serves a fixed list of fragments by position; the list is held by reference,
 * so its current size is the page count.
 */
package com.bj.lexueying.alliance.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private List<AppBaseFragment> fragments;

	public TabPagerAdapter(FragmentManager fm, List<AppBaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Position must lie within the list; the pager calls this only to create a page it has not
		// already added.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
