/*
 * Shows StoreItem entries in rows of the store-commodities layout. Each row gets a square image
 * sized to 30% of the screen width, the item title, the store distance and address, and the price.
 * The original price is shown only when the item has one.
 */
package com.uc56.android.act.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.jalviren.androidutils.views.AsyncImageView;
import com.uc56.customer.android.bean.StoreItem;

import java.util.List;

public class OrderProductAdapter extends BaseArrayAdapter<StoreItem> {

    private int imageWidth;

    public OrderProductAdapter(Context context, List<StoreItem> data) {
        super(context, R.layout.listitem_store_commodities, data, true);
        // The cast truncates the width: a 1080-pixel screen gives 1080*0.3 = 324.
        this.imageWidth = (int) (screenWidth * 0.3);
    }

    private class ViewHolder extends BaseViewHolder {
        public AsyncImageView itemIV;
        public TextView itemNameTV;
        public TextView storeDistanceTV;
        public TextView storeAddrTV;
        public TextView priceTV;
        public TextView oringinalPriceTV;

        public ViewHolder(View baseView) {
            super(baseView);
            itemIV = (AsyncImageView) this.findViewById(R.id.imageview1);
            itemNameTV = (TextView) this.findViewById(R.id.textview1);
            storeDistanceTV = (TextView) this.findViewById(R.id.textview2);
            storeAddrTV = (TextView) this.findViewById(R.id.textview3);
            priceTV = (TextView) this.findViewById(R.id.textview4);
            oringinalPriceTV = (TextView) this.findViewById(R.id.textview5);
        }
    }

    @Override
    protected void addItemData(View convertView, StoreItem item, int position) {
        ViewHolder holder = this.getViewHolder(convertView, ViewHolder.class);

        // The width is added to the image URL as a path segment (for example ".../324"), and the
        // view asks for a 324x324 image.
        holder.itemIV.loadUrl(item.getItem_url() + "/" + this.imageWidth, imageWidth, imageWidth);
        holder.itemNameTV.setText(item.getItem_title());
        holder.storeDistanceTV.setText(item.getStoreDistance());
        holder.storeAddrTV.setText(item.getStoreAddress());
        holder.priceTV.setText(item.getPrice());

        // TextUtils.isEmpty treats both null and "" as missing, and GONE takes the view out of the
        // layout. The else branch sets VISIBLE again because a reused row may have been hidden for
        // an earlier item.
        if(TextUtils.isEmpty(item.getOriginalPrice())) {
            holder.oringinalPriceTV.setVisibility(View.GONE);
        } else {
            holder.oringinalPriceTV.setVisibility(View.VISIBLE);
            holder.oringinalPriceTV.setText(item.getOriginalPrice());
        }

    }

}
