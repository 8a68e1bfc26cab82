/*
 * Wraps a BaseTabPage in a fragment: the page supplies the view, and the visibility hints a
 * ViewPager sends become onShow and onLeave calls on the page.
 */
package com.uc56.android.act.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uc56.android.act.tabpage.BaseTabPage;

/**
 * Shows a tab page inside a ViewPager. The page gets onShow when its fragment becomes the visible
 * one and onLeave when it stops being so.
 */
public class CommonHomeFragment extends Fragment {

	private BaseTabPage tabPage;
	/**
	 * Last visibility hint, so that onLeave goes only to a page that was shown.
	 */
	private boolean shown;

	public static Fragment newInstance(BaseTabPage tabPage) {
		CommonHomeFragment fragment = new CommonHomeFragment();
		fragment.tabPage = tabPage;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return tabPage.getView();
	}

	/**
	 * The pager may call this before onCreateView, so the page view is built first.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			tabPage.getView();
			tabPage.onShow();
		} else if (shown) {
			tabPage.onLeave();
		}
		// Recorded after the calls, so the check above compares with the previous hint.
		shown = isVisibleToUser;
	}
}
