/*
 * Opens the store screen for one store, passing its id and name as the extras storeId and
 * storeName.
 */
package com.uc56.android.act.product.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.act.entry.BaseActivityEntry;
import com.uc56.android.act.product.StoreActivity;

public class StoreActivityEntry extends BaseActivityEntry {

	/** 店铺界面入口 */
	public static void toStore(Context context, String storeId, String storeName) {
		Intent intent = new Intent();
		intent.putExtra("storeId", storeId);
		intent.putExtra("storeName", storeName);
		// context must be an Activity, or the cast throws ClassCastException.
		toActivity((Activity) context, StoreActivity.class, intent, 1, 2);
	}
}
