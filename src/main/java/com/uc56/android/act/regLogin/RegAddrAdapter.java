/*
 * Serves one list of address names for all three address levels, province, city and district. The
 * mode is set with setProvince, setCity or setDistrict before items are clicked. Each row's text
 * view forwards its click, with the row position, to the listener for the current mode. That lets
 * one adapter and one list view step through the levels by swapping the data and the mode.
 */
package com.uc56.android.act.regLogin;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;

import java.util.List;

/**
 * 注册时的省市区适配器
 *
 */
public class RegAddrAdapter extends BaseArrayAdapter<String> {

	/**
	 * One listener per level, given to the constructor. Only the listener for the active mode is
	 * ever called, so that one must not be null.
	 */
	private AdapterView.OnItemClickListener provincesClickListener;
	private AdapterView.OnItemClickListener citiesClickListener;
	private AdapterView.OnItemClickListener districtsClickListener;
	
	// 判断是否是省市区的Adapter
	private boolean isProvince;
	private boolean isCity;
	private boolean isDistrict;
	
	/**
	 * Each setter turns on one flag and turns off the other two, so at most one mode is active at
	 * a time.
	 */
	public void setProvince(){
		this.isProvince = true;
		this.isCity = false;
		this.isDistrict = false;
	}
	
	public void setCity(){
		this.isCity = true;
		this.isProvince = false;
		this.isDistrict = false;
	}
	
	public void setDistrict(){
		this.isDistrict = true;
		this.isProvince = false;
		this.isCity = false;
	}
	
	public boolean isProvince() {
		return this.isProvince;
	}
	
	public boolean isCity() {
		return this.isCity;
	}
	
	public boolean isDistrict() {
		return this.isDistrict;
	}
	
	/**
	 * All three listeners are stored as given. The false passed to the base adapter is kept as is.
	 */
	public RegAddrAdapter(Context context, List<String> data,
			AdapterView.OnItemClickListener provincesClickListener,
			AdapterView.OnItemClickListener citiesClickListener,
			AdapterView.OnItemClickListener districtsClickListener) {
		super(context, R.layout.listitem_dialog_address, data, false);
		this.provincesClickListener = provincesClickListener;
		this.citiesClickListener = citiesClickListener;
		this.districtsClickListener = districtsClickListener;
	}

	@Override
	protected void addItemData(View convertView, final String item, final int position) {
		// The holder comes from the base class's getViewHolder, given the holder class to build
		// for this row view.
		ViewHolder holder = getViewHolder(convertView, ViewHolder.class);
		holder.dataTV.setText(item);
		
		// The listener is set on the text view, not the row, so the list's own item click does not
		// fire. The position is captured as final for the callback.
		holder.dataTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isProvince){
					// The callback gets a null parent and view and id 0; only the position carries
					// information. If no mode has been set, a click does nothing.
					provincesClickListener.onItemClick(null, null, position, 0);
				}else if(isCity){
					citiesClickListener.onItemClick(null, null, position, 0);
				}else if(isDistrict){
					districtsClickListener.onItemClick(null, null, position, 0);
				}
			}
		});
		
	}
	
	/**
	 * Binds the row's text view, whose id is btn1 in listitem_dialog_address.
	 */
	private class ViewHolder extends BaseViewHolder {
		public TextView dataTV;

		public ViewHolder(View baseView) {
			super(baseView);
			dataTV = (TextView) findViewById(R.id.btn1);
		}
	}

}
