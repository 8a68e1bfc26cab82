/*
 * Binds products to rows showing a square image, name, store distance and address from the store
 * cache, price, an original price when it is higher, and an optional rank badge. The badge is
 * turned on only through the three-argument constructor. Each view is set or hidden on every bind,
 * so a reused row keeps nothing from the product it showed before.
 */
package com.uc56.android.act.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.jalviren.androidutils.views.AsyncImageView;
import com.uc56.android.IO.StoreCacheManager;
import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.Store;

import java.util.List;

public class StoreCommodityAdapter extends BaseArrayAdapter<ProductDetail> {

	public StoreCommodityAdapter(Context mContext, List<ProductDetail> mList) {
		super(mContext, R.layout.listitem_store_commodities, mList, false);
		// Thirty percent of the screen width, truncated: 1080 gives 324.
		imageWidth = (int) (screenWidth * 0.3);
	}
	
	boolean showTopIcon;
	/**
	 * Delegates first so the image width is set, then records whether rank badges show; with the
	 * two-argument constructor showTopIcon stays false.
	 */
	public StoreCommodityAdapter(Context mContext, List<ProductDetail> mList, boolean showTopIcon) {
		this(mContext, mList);
		this.showTopIcon = showTopIcon;
	}
	
	/**
	 * Field initializers run before the constructor body wherever they sit in the source, so this
	 * default does not undo the assignment above.
	 */
	int imageWidth = 0;

	@Override
	protected void addItemData(View convertView, ProductDetail data, int position) {
		ViewHolder holder = this.getViewHolder(convertView, ViewHolder.class);
		
		// Forces the image view to the square size on every bind, before the image is loaded into
		// it.
		ViewSizeHelper.getInstance(mContext).setSize(holder.prodctIV, imageWidth, imageWidth);
		
		LogCat.d("TESTT2", "position=" + position + " " + data.getImage() + "/" + imageWidth);
		
		holder.prodctIV.loadUrl(data.getImage() + "/" + imageWidth, imageWidth, imageWidth);
		holder.prodctNameTV.setText(data.getName());
		Store store = StoreCacheManager.getStore(data.getStore_id());
		// Without a location or a cached store, the distance and address are emptied, so a reused
		// row shows no other product's store. The location is read per row, so a fix that came
		// after the adapter was built is seen.
		if (CacheManager.UC56Location.get() == null || store == null) { // 位置未开启或店铺尚未初始化
			holder.storeDistanceTV.setText("");
			holder.storeAddrTV.setText("");
		} else {
			holder.storeDistanceTV.setText(store.getDistance() + "km");
			holder.storeAddrTV.setText(store.getAddress());
		}
		holder.priceTV.setText("￥ " + data.getPrice());
		// A parse failure of either price, including a null value, lands in the catch and hides
		// the original price. For example, a market price of "12.5" against "9.9" shows "原价：￥
		// 12.5", while equal values or a market price of "0" hide it.
		try {
			Double marketPrice = Double.parseDouble(data.getMarket_price());
			Double price = Double.parseDouble(data.getPrice());
			if (data.getMarket_price() != null && marketPrice != 0 && marketPrice > price) {
				holder.oringinalPriceTV.setText("原价：￥ " + data.getMarket_price());
				holder.oringinalPriceTV.setVisibility(View.VISIBLE);
			} else {
				holder.oringinalPriceTV.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.oringinalPriceTV.setVisibility(View.GONE);
		}
		
		// The badge follows list position: 0 to 2 use the first background, 3 to 9 the second, and
		// 10 onward are hidden. The text is one-based, so position 0 reads "TOP1".
		if(showTopIcon) {
			holder.topIconTV.setVisibility(View.VISIBLE);
			// The badge is 15 percent of the screen width, e.g. 162 on a 1080 screen.
			ViewSizeHelper.getInstance(mContext).setWidth(holder.topIconTV, (int)(screenWidth * 0.15));
			if(position <= 2) {
				holder.topIconTV.setBackgroundResource(R.drawable.xmlbg_neighbor_top123);
			} else if(position >= 3 && position <= 9) {
				holder.topIconTV.setBackgroundResource(R.drawable.xmlbg_neighbor_top4);
			} else {
				holder.topIconTV.setVisibility(View.GONE);
			}
			holder.topIconTV.setText("TOP" + (position + 1));
		} else {
			holder.topIconTV.setVisibility(View.GONE);
		}
	}

	private class ViewHolder extends BaseViewHolder {

		public AsyncImageView prodctIV;
		public TextView  prodctNameTV, storeDistanceTV, storeAddrTV, priceTV, oringinalPriceTV, topIconTV;

		public ViewHolder(View baseView) {
			super(baseView);
			prodctIV = (AsyncImageView) this.findViewById(R.id.imageview1);
			prodctNameTV = (TextView) this.findViewById(R.id.textview1);
			storeDistanceTV = (TextView) this.findViewById(R.id.textview2);
			storeAddrTV = (TextView) this.findViewById(R.id.textview3);
			priceTV = (TextView) this.findViewById(R.id.textview4);
			oringinalPriceTV = (TextView) this.findViewById(R.id.textview5);
			topIconTV = (TextView) this.findViewById(R.id.textview16);
		}
	}

}
