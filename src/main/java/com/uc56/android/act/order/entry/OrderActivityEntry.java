/*
 * Starts OrderActivity from a caller activity, carrying the checkout detail under
 * "shoppingcartCheckoutDetail" and an "isSingleProductBuy" flag that tells the two entry points
 * apart; BaseActivityEntry.toActivity does the launch.
 */
package com.uc56.android.act.order.entry;

import android.app.Activity;
import android.content.Intent;

import com.uc56.android.act.entry.BaseActivityEntry;
import com.uc56.android.act.order.OrderActivity;
import com.uc56.core.API.customer.bean.ShoppingcartCheckoutDetail;

/**
 * 订单入口类
 */
public class OrderActivityEntry extends BaseActivityEntry {
	
	public static void toOrderSingleProduct(Activity context, ShoppingcartCheckoutDetail shoppingcartCheckoutDetail) {
		Intent intent = new Intent();
		intent.putExtra("shoppingcartCheckoutDetail", shoppingcartCheckoutDetail);
		// Both methods put the same two keys and differ only in this boolean, true here and false
		// for the multi-product path.
		intent.putExtra("isSingleProductBuy", true);
		
		toActivity(context, OrderActivity.class, intent);
		
	}
	
	public static void toOrderMultiProduct(Activity context, ShoppingcartCheckoutDetail shoppingcartCheckoutDetail) {
		Intent intent = new Intent();
		intent.putExtra("shoppingcartCheckoutDetail", shoppingcartCheckoutDetail);
		intent.putExtra("isSingleProductBuy", false);
		
		toActivity(context, OrderActivity.class, intent);
		
	}
	
}
