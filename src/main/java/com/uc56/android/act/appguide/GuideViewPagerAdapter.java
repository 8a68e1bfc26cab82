/*
 * Serves fragments from the given list by index. The list is held, not copied, so later changes to
 * it show through getCount.
 */
package com.uc56.android.act.appguide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One guide page per fragment, in list order.
 */
public class GuideViewPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public GuideViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
