/*
 * Shows one StartCheckout order per row of the order-list layout. For each row the base adapter
 * calls addItemData with the row view; it gets the row's ViewHolder, maps the order's status id to
 * a status icon and title, then fills the product name, placed time, formatted total, pickup and
 * shipping addresses and three fixed labels. The ViewHolder finds the row's child views and sizes
 * the status icon from the screen width.
 */
package com.uc56.android.act.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.commons.adapter.BaseArrayAdapter;
import com.jalviren.androidutils.commons.adapter.BaseViewHolder;
import com.uc56.android.Constants.OrderStatus;
import com.uc56.android.util.PriceFormat;
import com.uc56.core.API.customer.bean.StartCheckout;

import java.util.List;

public class OrderManagerAdapter extends BaseArrayAdapter<StartCheckout> {

	public OrderManagerAdapter(Context context , List<StartCheckout> data) {
		super(context, R.layout.listitem_order , data , false);
	}

	private class ViewHolder extends BaseViewHolder {
		private TextView productNameTV;		/*商品名*/
		private TextView orderTimeTV;		/*下单时间*/
		private TextView priceTV;			/*总价*/
		private TextView pickupAddressTV;	/*取件地址*/
		private TextView deliveryAddressTV;/*收货地址*/
		private TextView orderTypeTV; 		/*订单类型*/
		private TextView statusTV;			/*订单状态*/
		private ImageView statusIV;			/*状态图标*/
		private TextView pickupDistanceTV;	/*配送距离*/
		private TextView deliveryDistanceTV;	/*配送距离*/


		public ViewHolder(View baseView) {
			super(baseView);

			statusIV = (ImageView) findViewById(R.id.imageview1);

			// Multiplying before dividing keeps the integer result exact enough: on a
			// 1080-pixel-wide screen 1080*80 = 86400, and 86400/640 = 135, so the icon is 135x135.
			// Dividing first would give 1080/640 = 1, and then 80.
			int statusIVWidth = (screenWidth*80/640);
			ViewSizeHelper.getInstance(mContext).setSize(statusIV, statusIVWidth, statusIVWidth);

			productNameTV = (TextView) findViewById(R.id.textview1);
			orderTimeTV = (TextView) findViewById(R.id.textview2);
			priceTV = (TextView) findViewById(R.id.textview3);
			pickupAddressTV = (TextView) findViewById(R.id.textview4);
			deliveryAddressTV = (TextView) findViewById(R.id.textview5);
			orderTypeTV = (TextView) findViewById(R.id.textview6);
			statusTV = (TextView) findViewById(R.id.textview8);
			pickupDistanceTV=(TextView)findViewById(R.id.textview9);
			deliveryDistanceTV=(TextView)findViewById(R.id.textview10);
		}
	}
	
	@Override
	protected void addItemData(View convertView, StartCheckout item, int position) {
		OrderManagerAdapter.ViewHolder viewHolder = this.getViewHolder(convertView, OrderManagerAdapter.ViewHolder.class);

		// getOrderStatusById can return null for an id it does not know; the title then stays an
		// empty string.
		OrderStatus orderStatus = OrderStatus.getOrderStatusById(item.getOrder_status_id());
		String orderStatusName = "";
		if (orderStatus != null) {
			orderStatusName = orderStatus.getTitle();
		}
		LogCat.d("status","statusId:"+item.getOrder_status_id());
		// equals is called on the order's status id, so that id must not be null. Each branch
		// picks the icon for one known status.
		if (item.getOrder_status_id().equals(OrderStatus.ORDER_ACCEPT.getStatusID())) {
			viewHolder.statusTV.setText("已接单");
			viewHolder.statusIV.setImageResource(R.drawable.image_order_status_jiedan_completed);
		}else if (item.getOrder_status_id().equals(OrderStatus.ORDER_PENDING.getStatusID())) {
			viewHolder.statusTV.setText("待接单");
			viewHolder.statusIV.setImageResource(R.drawable.image_order_status_daijiedan);
		}else if (item.getOrder_status_id().equals(OrderStatus.ORDER_TO_BE_DELIVERED.getStatusID())) {
			viewHolder.statusTV.setText("已抢单");
			viewHolder.statusIV.setImageResource(R.drawable.image_order_status_daijiedan);
		}else if(item.getOrder_status_id().equals(OrderStatus.ORDER_COMPLETE.getStatusID())){
			viewHolder.statusTV.setText("成功送达");
			viewHolder.statusIV.setImageResource(R.drawable.image_order_status_successful);
		}else if(item.getOrder_status_id().equals(OrderStatus.ORDER_CLEARED.getStatusID())||item.getOrder_status_id().equals(OrderStatus.ORDER_DELIVERED.getStatusID())){
			viewHolder.statusTV.setText("已送达");
			viewHolder.statusIV.setImageResource(R.drawable.image_order_status_songda_completed);
		}else if(item.getOrder_status_id().equals(OrderStatus.ORDER_CANCELED.getStatusID())){
			viewHolder.statusTV.setText("已撤单");
			viewHolder.statusIV.setImageResource(R.drawable.image_order_status_yichedan);
		}else if(item.getOrder_status_id().equals(OrderStatus.ORDER_FAILED.getStatusID())){
			viewHolder.statusTV.setText("订单失败");
			viewHolder.statusIV.setImageResource(R.drawable.image_order_status_fail);
		}else{
			// An unknown status clears the icon, so a reused row view does not keep the icon of
			// the order it showed before.
			viewHolder.statusIV.setImageDrawable(null);
		}
		// This runs after the whole branch chain, so the row always shows the OrderStatus title,
		// or nothing for an unknown id.
		viewHolder.statusTV.setText(orderStatusName);

		// Only the first product's name is shown; with a null or empty list this field is cleared.
		if (item.getOrder_products() != null && item.getOrder_products().size() > 0) {
			viewHolder.productNameTV.setText(item.getOrder_products().get(0).getName());
		} else {
			viewHolder.productNameTV.setText("");
		}
		viewHolder.orderTimeTV.setText(item.getPlaced_date());
		viewHolder.priceTV.setText(PriceFormat.format(item.getOrder_total()));
		// Both the pickup address and the shipping address are dereferenced here, so each order
		// needs both of them.
		viewHolder.pickupAddressTV.setText(item.getPickup_address().getAddress());
		viewHolder.deliveryAddressTV.setText(item.getShipping_address().getAddress());
		// These three labels are the same for every row and do not depend on the order.
		viewHolder.orderTypeTV.setText("周边购订单");
		viewHolder.pickupDistanceTV.setText("发货地");
		viewHolder.deliveryDistanceTV.setText("收货地");
	}

}
