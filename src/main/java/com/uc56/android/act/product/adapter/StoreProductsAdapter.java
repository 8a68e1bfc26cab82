/*
 * Lists a store's products with image, name, price and quantity, with either add and subtract
 * buttons or a read-only quantity. Each bind wires the buttons to new click handlers built from
 * the product ID, the quantity view and the adapter's current limits and listener. The holder is
 * an inner class reading those adapter fields directly, so the setters take effect only on rows
 * bound after they are called.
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
import com.uc56.android.act.order.listener.ProductCountBTNOnClick;
import com.uc56.android.act.product.listener.OnProductQtyChangeListener;
import com.uc56.core.API.customer.bean.ProductDetail;

import java.util.List;

public class StoreProductsAdapter extends BaseArrayAdapter<ProductDetail> {

	/**
	 * The listener given here can be replaced later through setOnProductChangeListener.
	 */
	public StoreProductsAdapter(Context mContext, List<ProductDetail> mList, boolean allowEditQty, OnProductQtyChangeListener onProductQtyChangeListener) {
		super(mContext, R.layout.listitem_rewards_item, mList, false);
		this.allowEditQty = allowEditQty;
		this.onProductQtyChangeListener = onProductQtyChangeListener;
		// Images are 30 percent of the screen width, e.g. 324 on a 1080 screen, and that width is
		// also sent as a path segment of the URL.
		imgWidth = (int) (screenWidth * 0.3);
	}

	/** 最小购买数量 */
	private int minQty = 0;
	/** 最大购买数量 */
	private int maxQty = -1;

	/** 是否允许修改商品数量 */
	private boolean allowEditQty;
	private OnProductQtyChangeListener onProductQtyChangeListener;
	
	private int imgWidth = 0;

	@Override
	protected void addItemData(View convertView, ProductDetail data, int position) {
		ViewHolder holder = this.getViewHolder(convertView, ViewHolder.class);
		LogCat.d("TEST", "IMG=" + data.getImage() + "/" + this.imgWidth);
		holder.prodctIV.loadUrl(data.getImage() + "/" + this.imgWidth, imgWidth, imgWidth);
		holder.prodctNameTV.setText(data.getName());
		holder.priceTV.setText("￥ " + data.getPrice());
		// Appending an empty string turns the quantity into its text form.
		holder.qtyTV.setText(data.getQty() + "");

		// 编辑商品数量
		holder.allowEditQty(this.allowEditQty);
		
		// Rebinding replaces both handlers, so a reused row acts on the current product rather
		// than an earlier one.
		holder.setQtyChangeListener(data.getProduct_id());
	}

	/**
	 * Read at each bind; rows already on screen keep the limit they were bound with until they are
	 * redrawn.
	 */
	public void setMinQty(int minQty) {
		this.minQty = minQty;
	}

	public void setMaxQty(int maxQty) {
		this.maxQty = maxQty;
	}

	public void setOnProductChangeListener(OnProductQtyChangeListener onProductQtyChangeListener) {
		this.onProductQtyChangeListener = onProductQtyChangeListener;
	}

	public class ViewHolder extends BaseViewHolder {

		public AsyncImageView prodctIV;
		public TextView  prodctNameTV, originalPriceTV, priceTV, qtyTV;
		
		public View qtyAddView, qtySubView, editableQtyView, editdisableQtyView;
		
		public ViewHolder(View baseView) {
			super(baseView);
			prodctIV = (AsyncImageView) this.findViewById(R.id.imageview1);
			prodctNameTV = (TextView) this.findViewById(R.id.textview1);
			originalPriceTV = (TextView) this.findViewById(R.id.textview3);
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
		 * The add handler gets maxQty as its limit and the subtract handler minQty, and both
		 * report to the listener current at bind time.
		 */
		public void setQtyChangeListener(String prodctId) {
			qtyAddView.setOnClickListener(new ProductCountBTNOnClick(qtyAddView, prodctId,
					qtyTV, maxQty, ProductCountBTNOnClick.CountBTNType.ADD, onProductQtyChangeListener));
			qtySubView.setOnClickListener(new ProductCountBTNOnClick(qtyAddView, prodctId,
					qtyTV, minQty, ProductCountBTNOnClick.CountBTNType.SUB, onProductQtyChangeListener));
		}
		/**
		 * Exactly one of the two quantity layouts is visible: the editable one with the buttons,
		 * or the read-only one.
		 */
		public void allowEditQty(boolean isEditable) {
			if (isEditable) {
				this.editableQtyView.setVisibility(View.VISIBLE);
				this.editdisableQtyView.setVisibility(View.GONE);
			} else {
				this.editableQtyView.setVisibility(View.GONE);
				this.editdisableQtyView.setVisibility(View.VISIBLE);
			}
		}
	}

}
