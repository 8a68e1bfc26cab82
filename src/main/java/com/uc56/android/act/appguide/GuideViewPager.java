/*
 * ViewPager that forwards every change of its scroll offset to one registered indicator, and links
 * the indicator back to itself when one is set.
 */
package com.uc56.android.act.appguide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that reports its scrolling to a dot indicator.
 */
public class GuideViewPager extends ViewPager {

	private ViewPagerFlowIndicator indicator;

	public GuideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		// The indicator reads the page count and width from this pager, so the link goes both
		// ways.
		indicator.setGuideViewPager(this);
	}

	/** The pager scrolls by whole widths, so h / getWidth() is the page position. */
	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			indicator.onScrolled(h, v, oldh, oldv);
		}
	}
}
