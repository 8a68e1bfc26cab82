package com.jalviren.androidutils.views;

/**
 * Callbacks of {@link ScrollPaging}. Positions and counts are of data rows (headers and footers
 * left out).
 */
public interface ScrollPagingListener {

	/** Scrolling stopped or started; the first and last visible rows. */
	public void scrollStateChanged(int startPosition, int endPosition);

	/** A new last visible row; reciprocalPosition rows are still below it. */
	public void reciprocalPositionVisible(int reciprocalPosition, int totalItemCount, int totalResult);

	/** The last row is visible and more may follow: load the next page. */
	public void lastPositionVisible(int position, int totalItemCount, int totalResult);

	/** As many rows as the total result are loaded. */
	public void allDataLoaded();
}
