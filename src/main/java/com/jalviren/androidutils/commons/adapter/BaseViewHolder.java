/*
 * Base for row holders created by BaseArrayAdapter.getViewHolder, which passes the row view in;
 * findViewById searches only that row.
 */
package com.jalviren.androidutils.commons.adapter;

import android.view.View;

/**
 * Holds the views of one row; subclasses look their views up in the constructor.
 */
public class BaseViewHolder {

	protected View baseView;

	public BaseViewHolder(View baseView) {
		this.baseView = baseView;
	}

	public View findViewById(int id) {
		return baseView.findViewById(id);
	}
}
