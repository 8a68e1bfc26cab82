/*
 * Indicator contract for GuideViewPager: besides ViewFlow's view-switch callback, it receives
 * scroll offsets and the pager it follows.
 */
package com.uc56.android.act.appguide;

import com.jalviren.androidutils.views.ViewFlow;

public interface ViewPagerFlowIndicator extends ViewFlow.ViewSwitchListener {

    /* called to indicate scrolling */
    public void onScrolled(int h, int v, int oldh, int oldv);

    public abstract void setGuideViewPager(GuideViewPager pager);
}
