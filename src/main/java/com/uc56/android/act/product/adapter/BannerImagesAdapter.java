/*
 * Binds each Banner to a row of the shared image layout, loading its image URL with the screen
 * width appended as a path segment, drawn full width at a 640 to 200 aspect.
 */
package com.uc56.android.act.product.adapter;

import android.content.Context;
import android.view.View;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.jalviren.androidutils.views.AsyncImageView;
import com.uc56.core.API.courier.bean.Banner;

import java.util.List;

public class BannerImagesAdapter extends BaseArrayAdapter<Banner> {

	public BannerImagesAdapter(Context mContext, List<Banner> mList) {
		super(mContext, R.layout.listitem_item_image, mList, true);
	}
	
	@Override
	protected void addItemData(View convertView, Banner data, int position) {
		BannerImagesAdapter.ViewHolder holder = this.getViewHolder(convertView, BannerImagesAdapter.ViewHolder.class);
		// Multiplying before dividing keeps precision: a width of 1080 gives 216000/640, truncated
		// to a height of 337.
		holder.middleIV.loadUrl(data.getImage_url() + "/" + screenWidth, screenWidth, screenWidth * 200/640);
	}

	private class ViewHolder extends BaseViewHolder {

		public AsyncImageView middleIV;

		public ViewHolder(View baseView) {
			super(baseView);
			middleIV = (AsyncImageView) this.findViewById(R.id.imageview1);
		}
	}

}
