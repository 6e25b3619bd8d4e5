package com.bj.lexueying.alliance.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> fragments;

	private List<String> titles;

	public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		// Stored by reference, not copied, so the caller's list supplies the pages and any
		// position must be below its size.
		this.fragments = fragments;
	}

	/**
	 * Titles are kept by reference too; title i belongs to page i.
	 */
	public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
		this(fm, fragments);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles == null ? null : titles.get(position);
	}

}
