/*
 * Feeds a fixed array of tab pages to a ViewPager, building a CommonHomeFragment for each position
 * and using the page's title as the tab label.
 */
package com.uc56.android.act.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.uc56.android.act.tabpage.BaseTabPage;

/**
 * 通用Fragment适配器
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

	private BaseTabPage[] tabPagers;

	public CommonFragmentPagerAdapter(FragmentManager fm, BaseTabPage[] tabPagers) {
		super(fm);
		this.tabPagers = tabPagers;
	}

	@Override
	public Fragment getItem(int position) {
		// The modulo keeps the index inside the array, e.g. position 4 with 3 pages maps to page
		// 1; an empty array would throw ArithmeticException.
		return CommonHomeFragment.newInstance(tabPagers[position % tabPagers.length]);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabPagers[position % tabPagers.length].getTabTitle();
	}

	@Override
	public int getCount() {
		return tabPagers.length;
	}
}
