package com.bj.lexueying.alliance.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ai_2;

import com.bj.lexueying.alliance.ui.base.app.AppBaseFragment;

import java.util.List;

public class TabPagerAdapter extends ai_2 {

	private List<AppBaseFragment> fragments;

	public TabPagerAdapter(FragmentManager fm, List<AppBaseFragment> fragments) {
		super(fm);
		// Stored by reference, not copied, so the caller's list supplies the pages and any
		// position must be below its size.
		this.fragments = fragments;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}

}
