/*
 * Opens OrderDetailActivity for a result, passing the order id under "orderID" and request code
 * REQUEST_CODE_ORDER_DETAIL (0x22), so the caller's onActivityResult can match the reply.
 */
package com.uc56.android.act.order.entry;

import android.app.Activity;
import android.content.Intent;

import com.uc56.android.act.entry.BaseActivityEntry;
import com.uc56.android.act.order.OrderDetailActivity;

public class OrderDetailActivityEntry extends BaseActivityEntry {
	
	public static final int REQUEST_CODE_ORDER_DETAIL = 0x22;
	/**
	 * A result code that callers can compare against; nothing here sets it.
	 */
	public static final int RESULT_CODE_ORDER_CANCEL = 0x32;
	
	public static void toOrderDetailForResult(Activity context, String orderID) {
		Intent intent = new Intent();
		intent.putExtra("orderID", orderID);
		toActivityForResult(context, OrderDetailActivity.class, intent, REQUEST_CODE_ORDER_DETAIL, 1, 2);
	}
	
}
