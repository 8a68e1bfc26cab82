/*
 * Shows each string as an image URL in the shared image layout, requesting a full-width image with
 * a two-thirds height and cropping it to fit.
 */
package com.uc56.android.act.product.adapter;

import android.content.Context;
import android.view.View;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.jalviren.androidutils.views.AsyncImageView;

import java.util.List;

public class ProductImagesAdapter extends BaseArrayAdapter<String> {

	public ProductImagesAdapter(Context mContext, List<String> mList) {
		super(mContext, R.layout.listitem_item_image, mList, true);
	}
	
	@Override
	protected void addItemData(View convertView, String data, int position) {
		ViewHolder holder = this.getViewHolder(convertView, ViewHolder.class);
		// Dividing first truncates: 1000/3 is 333, doubled to a height of 666, while 1080 gives
		// exactly 720.
		holder.middleIV.loadUrl(data + "/" + screenWidth, screenWidth, screenWidth/3*2);
	}

	private class ViewHolder extends BaseViewHolder {

		public AsyncImageView middleIV;

		public ViewHolder(View baseView) {
			super(baseView);
			middleIV = (AsyncImageView) this.findViewById(R.id.imageview1);
			// Cropping is set once when the holder is created, so it carries over to every reuse
			// of that row.
			middleIV.setImageCrop(true);
		}
	}

}
