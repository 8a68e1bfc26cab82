/*
 * Turns ListView scroll events into paging callbacks on a ScrollPagingListener, counting only data
 * rows and leaving out header and footer views.
 */
package com.jalviren.androidutils.views;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Paging for a ListView. When the last data row comes into view, the listener is asked for the
 * next page, unless the pager is locked (a page is loading), the last page came back short of
 * pageSize, or all of the total result (when set) is loaded; in that last case allDataLoaded is
 * called once. Asking for a page locks the pager; the caller unlocks it when the page has come.
 */
public class ScrollPaging implements AbsListView.OnScrollListener {

	private ListView listView;
	private int pageSize;
	private ScrollPagingListener listener;
	private boolean lock;
	/**
	 * -1 means the total is unknown, which turns the all-loaded check off.
	 */
	private int totalResult = -1;
	private boolean allLoadedSent;
	/**
	 * The last data row seen by the previous onScroll, so that reciprocalPositionVisible fires
	 * only when it changes.
	 */
	private int lastVisible = -1;

	public ScrollPaging(ListView listView, int pageSize, ScrollPagingListener listener) {
		this.listView = listView;
		this.pageSize = pageSize;
		this.listener = listener;
		listView.setOnScrollListener(this);
	}

	/** Set while a page is loading so that no second request starts. */
	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public void setTotalResult(int totalResult) {
		this.totalResult = totalResult;
		allLoadedSent = false;
		// Checks at once, so a total the loaded rows have already reached reports allDataLoaded
		// without waiting for a scroll.
		checkAllLoaded(dataCount(listView.getCount()));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int headers = listView.getHeaderViewsCount();
		listener.scrollStateChanged(Math.max(0, view.getFirstVisiblePosition() - headers),
				Math.max(0, view.getLastVisiblePosition() - headers));
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int count = dataCount(totalItemCount);
		if (visibleItemCount == 0 || count == 0 || checkAllLoaded(count)) {
			return;
		}
		// The index, among data rows, of the lowest visible row: with 1 header, first 15, 6
		// visible and 20 rows, min(20, 20) - 1 = 19, which is the last row.
		int last = Math.min(firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount(), count) - 1;
		if (last == count - 1) {
			// A count that is not a multiple of pageSize, for example 25 with pageSize 10, means
			// the last page came back short, so no request is made.
			if (!lock && count % pageSize == 0) {
				lock = true;
				listener.lastPositionVisible(last, count, totalResult);
			}
		} else if (last != lastVisible) {
			// Passes how many data rows remain below the last visible one.
			listener.reciprocalPositionVisible(count - 1 - last, count, totalResult);
		}
		lastVisible = last;
	}

	private int dataCount(int totalItemCount) {
		return totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
	}

	private boolean checkAllLoaded(int count) {
		if (totalResult < 0 || count < totalResult) {
			return false;
		}
		if (!allLoadedSent) {
			allLoadedSent = true;
			listener.allDataLoaded();
		}
		return true;
	}
}
