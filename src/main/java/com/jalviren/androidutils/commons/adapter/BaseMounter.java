/*
 * Fills a LinearLayout with one inflated row per list item, without recycling; subclasses bind
 * each row in addItemData.
 */
package com.jalviren.androidutils.commons.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalviren.androidutils.equipment.DisplayUtil;

import java.util.List;

/**
 * Like an adapter for a plain LinearLayout: one row per item, inflated from one layout and filled
 * by addItemData.
 */
public abstract class BaseMounter<T> {

	protected Context mContext;
	/**
	 * Screen width in pixels, read once at construction.
	 */
	protected double screenWidth;
	private int resource;
	private List<T> data;

	public BaseMounter(Context context, int resource, List<T> data) {
		this.mContext = context;
		this.resource = resource;
		this.data = data;
		this.screenWidth = DisplayUtil.getInstance(context).getWidth();
	}

	/** Replaces the layout's children with one row per item. */
	public void getViews(LinearLayout layout) {
		layout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		for (int i = 0; i < data.size(); i++) {
			// Inflating with the layout as parent gives the row matching layout params; false
			// leaves the adding to the addView below, which runs after binding.
			View view = inflater.inflate(resource, layout, false);
			addItemData(view, data.get(i), i);
			layout.addView(view);
		}
	}

	protected abstract void addItemData(View convertView, T item, int position);
}
