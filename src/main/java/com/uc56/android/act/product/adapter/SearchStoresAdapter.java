/*
 * Lists stores with name, distance and address, plus up to three product thumbnails taken from a
 * map keyed by store ID. The map starts empty and is filled only through
 * notifyDataSetChanged(stores, products), which groups product image URLs by store and then asks
 * the base adapter to redraw. addItemData reads the map for each row, so until that call every
 * store row hides all its thumbnails.
 */
package com.uc56.android.act.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.jalviren.androidutils.views.AsyncImageView;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchStoresAdapter extends BaseArrayAdapter<Store> {

	/**
	 * Store ID to that store's product image URLs, in product order. Entries are added or replaced
	 * per store and never removed, so a store missing from a later call keeps its old images.
	 */
	private HashMap<String, ArrayList<String>> storeProductsMap = new HashMap<String, ArrayList<String>>();
	private int imageWidth = 0;
	
	public SearchStoresAdapter(Context mContext, List<Store> mList, ArrayList<ProductDetail> products) {
		super(mContext, R.layout.listitem_search_stores, mList, false);
		// Thumbnails are square, a quarter of the screen wide, e.g. 270 on a 1080 screen.
		imageWidth = screenWidth/4;
	}
	
	/**
	 * For each store it scans every product, so the work grows with stores times products; a store
	 * with no matching product gets an empty list rather than no entry, and both cases hide all
	 * three slots.
	 */
	private void initStoreProducts(List<Store> stores, ArrayList<ProductDetail> products) {
		// 遍历所有店铺
		for(Store store : stores) {
			String storeID = store.getStore_id();
			// 单个门店的商品image地址
			ArrayList<String> oneStoreProductsUrl = new ArrayList<String>();
			// 遍历所有商品
			for(ProductDetail product : products) {
				// 如果商品中的门店ID和外部循环的门店ID相同
				if(product.getStore_id().equals(storeID)) {
					oneStoreProductsUrl.add(product.getImage());
				}
			}
			// 循环结束后，把当前店铺的图片信息存入店铺与商品列表的Map中
			this.storeProductsMap.put(storeID, oneStoreProductsUrl);
			LogCat.d("search", "searchMap:" + this.storeProductsMap.toString());
		}
	}
	
	/**
	 * The stores passed here only shape the map; the rows drawn still come from the adapter's own
	 * list. The map is rebuilt before the redraw so the new rows find their images.
	 */
	public void notifyDataSetChanged(ArrayList<Store> stores, ArrayList<ProductDetail> products) {
		initStoreProducts(stores, products);
		super.notifyDataSetChanged();
	}
	
	@Override
	protected void addItemData(View convertView, Store data, int position) {
		ViewHolder holder = this.getViewHolder(convertView, ViewHolder.class);
		
		holder.storeNameTV.setText(data.getName());
		holder.storeDistanceTV.setText(data.getDistance() + "km");
		holder.storeAddrTV.setText(data.getAddress());
		
		// At most three images are shown. Slots are hidden when the list is shorter, so a reused row
		// keeps no other store's images; for example, two URLs hide slot three only, and a store
		// with no products (or no entry) hides all three.
		ArrayList<String> productsUrl = this.storeProductsMap.get(data.getStore_id());
		if (productsUrl != null) {
			if (productsUrl.size() > 0) {
				holder.product1IV.setVisibility(View.VISIBLE);
				// The thumbnail width is appended as a path segment, matching the size requested
				// for the view.
				holder.product1IV.loadUrl(productsUrl.get(0) + "/" + imageWidth, imageWidth, imageWidth);
			} else {
				holder.product1IV.setVisibility(View.GONE);
			}
			if (productsUrl.size() > 1) {
				holder.product2IV.setVisibility(View.VISIBLE);
				holder.product2IV.loadUrl(productsUrl.get(1) + "/" + imageWidth, imageWidth, imageWidth);
			} else {
				holder.product2IV.setVisibility(View.GONE);
			}
			if (productsUrl.size() > 2) {
				holder.product3IV.setVisibility(View.VISIBLE);
				holder.product3IV.loadUrl(productsUrl.get(2) + "/" + imageWidth, imageWidth, imageWidth);
			} else {
				holder.product3IV.setVisibility(View.GONE);
			}
		} else {
			holder.product1IV.setVisibility(View.GONE);
			holder.product2IV.setVisibility(View.GONE);
			holder.product3IV.setVisibility(View.GONE);
		}
	}

	private class ViewHolder extends BaseViewHolder {

		public TextView storeNameTV, storeDistanceTV, storeAddrTV;
		public AsyncImageView product1IV, product2IV, product3IV;

		public ViewHolder(View baseView) {
			super(baseView);
			storeNameTV = (TextView) this.findViewById(R.id.textview1);
			storeDistanceTV = (TextView) this.findViewById(R.id.textview2);
			storeAddrTV = (TextView) this.findViewById(R.id.textview3);
			product1IV = (AsyncImageView) this.findViewById(R.id.imageview1);
			product2IV = (AsyncImageView) this.findViewById(R.id.imageview2);
			product3IV = (AsyncImageView) this.findViewById(R.id.imageview3);
		}
	}

}
