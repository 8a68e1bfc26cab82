/*
 * Two static helpers that open PurchaseNeighborActivity through BaseActivityEntry.toActivity, both
 * passing 7 as its last argument; one also puts "cid" and "title" extras into the Intent first.
 */
package com.uc56.android.act.product.entry;

import android.app.Activity;
import android.content.Intent;

import com.uc56.android.act.entry.BaseActivityEntry;
import com.uc56.android.act.product.PurchaseNeighborActivity;

public class PurchaseNeighborActivityEntry extends BaseActivityEntry{

	public static void toPurchaseNeighborActivity(Activity context, String cid, String title) {
		Intent intent = new Intent();
		intent.putExtra("cid", cid);
		intent.putExtra("title", title);
		// The Intent built here carries only the two extras; toActivity supplies the target class.
		toActivity(context, PurchaseNeighborActivity.class, intent, 7);
	}
	
	public static void toPurchaseNeighborActivity(Activity context) {
		toActivity(context, PurchaseNeighborActivity.class, 7);
	}
	
}
