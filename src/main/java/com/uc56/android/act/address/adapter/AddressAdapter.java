/*
 * Binds Address items to rows of listitem_address for the address list screens. BaseArrayAdapter
 * hands each row view and item to addItemData, which gets a ViewHolder for the row and writes the
 * detail line, zone line, name and telephone into its four text views.
 */
package com.uc56.android.act.address.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.uc56.core.API.customer.bean.Address;

import java.util.List;

/**
 * Adapter -- 历史地址及最近地址通用Adapter
 */
public class AddressAdapter extends BaseArrayAdapter<Address> {

	
	/**
	 * construct -- set the data, layout as well
	 * @param context
	 * @param data
	 */
	public AddressAdapter(Context context, List<Address> data) {
		super(context, R.layout.listitem_address, data, false);
	}


	/* (non-Javadoc)
	 * @see com.jalviren.androidutils.commons.adapter.BaseArrayAdapter#addItemData(android.view.View, java.lang.Object, int)
	 */
	@Override
	protected void addItemData(View convertView, Address item, int position) {
		// ViewHolder field initialisers run after super(baseView) returns, so their findViewById
		// calls happen once the superclass constructor has finished with the row view.
		ViewHolder holder = this.getViewHolder(convertView, ViewHolder.class);
		
		holder.addressDetailTV.setText(item.getAddress());
		// Same zone format as the default panel: the three parts are joined with no separator.
		holder.zoneTV.setText(item.getProvince() + item.getCity() + item.getDistrict());
		holder.ownerTV.setText(item.getName());
		holder.phoneTV.setText(item.getTelephone());
	}
	
	private class ViewHolder extends BaseViewHolder {

		public TextView addressDetailTV = (TextView) findViewById(R.id.textview1);
		public TextView zoneTV = (TextView) findViewById(R.id.textview2);
		public TextView ownerTV = (TextView) findViewById(R.id.textview3);
		public TextView phoneTV = (TextView) findViewById(R.id.textview4);
		
		public ViewHolder(View baseView) {
			super(baseView);
		}
		
	}
	
}
