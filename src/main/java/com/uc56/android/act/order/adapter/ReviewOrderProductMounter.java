/*
 * Fills rewards-item rows with OrderProduct entries for the order review. Each row shows the
 * image, name, formatted price and quantity, plus either an editable panel with plus and minus
 * buttons or a read-only panel. The edit mode and listener come from the constructor. The bounds
 * set with setMinQty and setMaxQty are copied into the click handlers each time a row is bound, so
 * a new bound reaches only rows bound later.
 */
package com.uc56.android.act.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.commons.adapter.BaseMounter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.jalviren.androidutils.views.AsyncImageView;
import com.uc56.android.act.order.listener.ProductCountBTNOnClick;
import com.uc56.android.act.product.listener.OnProductQtyChangeListener;
import com.uc56.android.util.PriceFormat;
import com.uc56.core.API.customer.bean.OrderProduct;

import java.util.ArrayList;

public class ReviewOrderProductMounter extends BaseMounter<OrderProduct> {
	
	private boolean allowEditQty;
	private int imageWidth;
	private int minQty = 0;
	/**
	 * These are the starting bounds given to the minus and plus handlers; ProductCountBTNOnClick
	 * decides what they mean.
	 */
	private int maxQty = -1;
	private OnProductQtyChangeListener onItemQtyChangeListener;
	
	public ReviewOrderProductMounter(Context mContext, ArrayList<OrderProduct> data, 
			boolean allowEditQty, OnProductQtyChangeListener onItemQtyChangeListener) {
		super(mContext, R.layout.listitem_rewards_item, data);
		this.allowEditQty = allowEditQty;
		this.onItemQtyChangeListener = onItemQtyChangeListener;
		// The cast truncates the width: a 720-pixel screen gives 216.
		this.imageWidth = (int) (screenWidth * 0.3);
	}

	private class ViewHolder extends BaseViewHolder {
		public AsyncImageView itemIV;
		public TextView itemNameTV;
		public TextView storeAddrTV;
		public TextView priceTV;
		public TextView qtyTV;
		public View qtyAddView, qtySubView;
		public View editableQtyView, editdisableQtyView;

		public ViewHolder(View baseView) {
			super(baseView);
			itemIV = (AsyncImageView) this.findViewById(R.id.imageview1);
			itemNameTV = (TextView) this.findViewById(R.id.textview1);
			storeAddrTV = (TextView) this.findViewById(R.id.textview3);
			priceTV = (TextView) this.findViewById(R.id.textview4);
			qtyTV = (TextView) this.findViewById(R.id.textview5);
			qtyAddView = this.findViewById(R.id.view2);
			qtyAddView.setClickable(true);
			qtySubView = this.findViewById(R.id.view1);
			qtySubView.setClickable(true);
			editableQtyView = this.findViewById(R.id.layout1);
			editdisableQtyView = this.findViewById(R.id.layout2);
		}
		
		/**
		 * The current bounds are copied into new handlers at each bind. Handlers that are already
		 * attached keep the bounds they were built with.
		 */
		public void addQtyChangeListener(String itemId) {
			qtyAddView.setOnClickListener(
					new ProductCountBTNOnClick(qtyAddView, itemId, qtyTV, maxQty,
							ProductCountBTNOnClick.CountBTNType.ADD, onItemQtyChangeListener)
			);
			qtySubView.setOnClickListener(
					new ProductCountBTNOnClick(qtyAddView, itemId, qtyTV, minQty, 
							ProductCountBTNOnClick.CountBTNType.SUB, onItemQtyChangeListener)
			);
		}
		
		/**
		 * Exactly one of the two quantity panels is visible after this call.
		 */
		public void allowEditQty(boolean allowEditQty) {
			if(allowEditQty) {
				editableQtyView.setVisibility(View.VISIBLE);
				editdisableQtyView.setVisibility(View.GONE);
			} else {
				editableQtyView.setVisibility(View.GONE);
				editdisableQtyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void addItemData(View convertView, OrderProduct item, int position) {
		// The holder is rebuilt on every bind, so the view lookups run again each time.
		ViewHolder holder = new ViewHolder(convertView);
		// Unlike the cart version, only the width is passed to the image load, and the URL ends
		// with "/" plus that width.
		holder.itemIV.loadUrl(item.getImage() + "/" + this.imageWidth, this.imageWidth);
		holder.itemNameTV.setText(item.getName());
		holder.priceTV.setText(PriceFormat.format(item.getPrice()));
		// The empty-string concatenation makes setText take text, not a resource id.
		holder.qtyTV.setText(item.getQty() + "");
		holder.allowEditQty(allowEditQty);
		holder.addQtyChangeListener(item.getProduct_id());
	}

	public void setMinQty(int minQty) {
		this.minQty = minQty;
	}

	public void setMaxQty(int maxQty) {
		this.maxQty = maxQty;
	}
}
