/*
 * Shows a list of strings in a dialog with a title and a dismiss view, and passes the chosen item
 * to one registered listener. The constructor inflates the layout and binds an adapter to the
 * shared data list. setData refills that same list and notifies the adapter, so the dialog can be
 * reused with new items. Taps go through the internal item-click listener. setSelect fires the
 * same callback from code with a clamped position.
 */
package com.uc56.android.views.listselector;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.R;
import com.jalviren.androidutils.IO.LogCat;

import java.util.ArrayList;

public class ListSelector {

	private ListSelectorAdatper adapter;
	private Dialog dialog;
	private Activity context;
	private View contentView;
	private ListView listview;
	private TextView titleTV;
	private View dismissView;

	/**
	 * setData clears and refills this instance rather than assigning a new list, because the
	 * adapter was given this one in init.
	 */
	private ArrayList<String> data = new ArrayList<>();
	private OnListSelectorItemClickListener onListSelectorItemClickListener;

	public ListSelector(Activity context) {
		this.context = context;
		// context must be assigned before init, which inflates the layout and builds the dialog
		// from it.
		init();
	}

	public static ListSelector getNewInstance(Activity context, String[] data) {
		ListSelector listSelector = new ListSelector(context);
		listSelector.setData(data);
		return listSelector;
	}

	public static ListSelector getNewInstance(Activity context,
			ArrayList<String> data) {
		ListSelector listSelector = new ListSelector(context);
		listSelector.setData(data);
		return listSelector;
	}

	private void init() {
		dialog = new Dialog(context, R.style.input_dialog_style);
		contentView = context.getLayoutInflater().inflate(
				com.zalvebex.customer.android.R.layout.dialogpage_listselector, null);
		dialog.setContentView(contentView);
		listview = (ListView) contentView.findViewById(com.zalvebex.customer.android.R.id.lv_listselector);
		adapter = new ListSelectorAdatper(context, data);
		listview.setAdapter(adapter);
		// The field onItemClickListener is already set here, because field initializers run before
		// the constructor body.
		listview.setOnItemClickListener(onItemClickListener);
		titleTV = (TextView) contentView.findViewById(com.zalvebex.customer.android.R.id.tv_listselector);
		dismissView = contentView.findViewById(com.zalvebex.customer.android.R.id.dialogpage_dismiss);
		dismissView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

	public void setData(ArrayList<String> data) {
		this.data.clear();
		// A null list leaves the selector empty instead of failing.
		if (data != null)
			this.data.addAll(data);
		adapter.notifyDataSetChanged();
	}

	public void setData(String[] data) {
		ArrayList<String> dataArray = new ArrayList<>();
		if (data != null) {
			for (String s : data) {
				dataArray.add(s);
			}
		}
		setData(dataArray);
	}

	public void setTitle(String title) {
		// A null title shows as empty text.
		titleTV.setText(title == null ? "" : title);
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void setOnListSelectorItemClickListener(
			OnListSelectorItemClickListener onListSelectorItemClickListener) {
		this.onListSelectorItemClickListener = onListSelectorItemClickListener;
	}

	public void setSelect(int position) {
		// Does nothing when the list is empty or no listener is registered.
		if (data.size() == 0 || onListSelectorItemClickListener == null)
			return;
		// Clamps out-of-range positions: with 3 items, -1 becomes 0 and 7 becomes 2.
		if (position < 0)
			position = 0;
		if (position > data.size() - 1)
			position = data.size() - 1;
		String itemData = data.get(position);
		// The view argument is always the list's first child, whatever the position.
		onListSelectorItemClickListener.onItemClick(ListSelector.this,
				listview, listview.getChildAt(0), itemData, position);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			LogCat.d("SELECTOR", "position=" + position);
			// Without a listener, a tap is only logged.
			if (onListSelectorItemClickListener != null)
				onListSelectorItemClickListener.onItemClick(ListSelector.this,
						listview, view, data.get(position), position);
		}
	};
}
