/*
 * Fills rewards-item rows with CartProduct entries: image, name, formatted price and quantity. The
 * quantity is shown either as an editable panel with plus and minus buttons or as a read-only
 * panel. The constructor fixes the edit mode and the quantity listener. setMinQty and setMaxQty
 * change the bounds that the next binds copy into new click handlers, so they affect only rows
 * bound after the call. Each bind builds a fresh ViewHolder and attaches ProductCountBTNOnClick
 * handlers for the row's product id.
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
import com.uc56.core.API.customer.bean.CartProduct;

import java.util.ArrayList;

public class OrderProductMounter extends BaseMounter<CartProduct> {

    private boolean allowEditQty;
    private int imageWidth;
    /**
     * These are the default bounds given to the minus and plus handlers. How the bounds are
     * applied is decided inside ProductCountBTNOnClick.
     */
    private int minQty = 0;
    private int maxQty = -1;
    private OnProductQtyChangeListener onItemQtyChangeListener;

    public OrderProductMounter(Context mContext, ArrayList<CartProduct> data,
                               boolean allowEditQty, OnProductQtyChangeListener onItemQtyChangeListener) {
        super(mContext, R.layout.listitem_rewards_item, data);
        this.allowEditQty = allowEditQty;
        this.onItemQtyChangeListener = onItemQtyChangeListener;
        this.imageWidth = (int) (screenWidth * 0.3);
    }

    private class ViewHolder extends BaseViewHolder {
        public AsyncImageView itemIV;
        public TextView itemNameTV;
        public TextView storeAddrTV;
        public TextView priceTV;
        public TextView qtyTV;
        public View qtyAddView, qtySubView;
        /**
         * These are the editable and the read-only quantity panels; allowEditQty keeps exactly one
         * of them visible.
         */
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
         * The int bounds are copied into the new handlers when this method runs. A later setMinQty
         * or setMaxQty does not change handlers that are already attached, only those from the
         * next bind.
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
    protected void addItemData(View convertView, CartProduct item, int position) {
        // A new holder is built on every bind, so the child views are looked up each time a row is
        // filled.
        ViewHolder holder = new ViewHolder(convertView);
        holder.itemIV.loadUrl(item.getImage() + "/" + this.imageWidth, this.imageWidth, this.imageWidth);
        holder.itemNameTV.setText(item.getName());
        // The price object is unboxed with doubleValue, so a CartProduct needs a non-null price.
        holder.priceTV.setText(PriceFormat.format(item.getPrice().doubleValue()));
        // Adding an empty string makes the argument a String. setText then uses its text overload,
        // not the int overload that reads a resource id.
        holder.qtyTV.setText("" + item.getQty());
        holder.allowEditQty(allowEditQty);
        // Rebinding replaces the previous click handlers on the reused buttons, so they act on
        // this row's product id.
        holder.addQtyChangeListener(item.getProduct_id());
    }

    public void setMinQty(int minQty) {
        this.minQty = minQty;
    }

    public void setMaxQty(int maxQty) {
        this.maxQty = maxQty;
    }
}
