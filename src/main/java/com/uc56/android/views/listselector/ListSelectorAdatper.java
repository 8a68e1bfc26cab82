/*
 * Adapter that fills each row of the selector's list with one string, written into the row's
 * standard text1 view through a view holder.
 */
package com.uc56.android.views.listselector;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;

import java.util.List;

public class ListSelectorAdatper extends BaseArrayAdapter<String> {

	public ListSelectorAdatper(Context context, List<String> data) {
		super(context, R.layout.view_listitem_listselector, data, true);
	}

	@Override
	protected void addItemData(View convertView, String item, int position) {
		// The holder comes from the base class helper, which is handed the holder class to use for
		// this row view.
		ViewHolder viewHolder = getViewHolder(convertView, ViewHolder.class);
		viewHolder.contentTV.setText(item);
	}

	private class ViewHolder extends BaseViewHolder {

		public TextView contentTV;

		public ViewHolder(View convertView) {
			super(convertView);
			// The row layout must contain a TextView with the platform id text1, or contentTV is
			// null.
			contentTV = (TextView) findViewById(android.R.id.text1);
		}
	}
}
