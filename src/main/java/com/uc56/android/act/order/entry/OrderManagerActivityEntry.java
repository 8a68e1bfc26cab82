/*
 * Opens OrderManagerActivity with a "page" extra; the one-argument form passes page 0.
 */
package com.uc56.android.act.order.entry;

import android.app.Activity;
import android.content.Intent;

import com.uc56.android.act.entry.BaseActivityEntry;
import com.uc56.android.act.order.OrderManagerActivity;

public class OrderManagerActivityEntry extends BaseActivityEntry {

	public static void toOrderManager(Activity context, int page) {
		Intent intent = new Intent();
		intent.putExtra("page", page);
		toActivity(context, OrderManagerActivity.class, intent, 7);
		
	}
	
	/**
	 * Delegates with page 0, so both forms launch the same way.
	 */
	public static void toOrderManager(Activity context) {
		toOrderManager(context, 0);
	}

}
