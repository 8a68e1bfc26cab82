package com.uc56.android.views.listselector;

import android.view.View;
import android.widget.ListView;

/**
 * view may be null when the call comes from ListSelector.setSelect.
 */
public interface OnListSelectorItemClickListener {
	/**
	 * @param dialogPageListSelector ListSelector 实例
	 * @param listView
	 * @param view item view
	 * @param itemData data
	 * @param position
	 */
	public void onItemClick(ListSelector dialogPageListSelector,
			ListView listView, View view, String itemData, int position);
}
