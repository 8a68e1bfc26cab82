/*
 * Sends and receives app-local broadcasts whose action string is the R class's package name
 * followed directly by an Action constant's name.
 */
package com.uc56.android.act.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalvebex.customer.android.R;

public class KancartReceiverManager {

	public static enum Action {
		ACTION_GET_PHOTO, ACTION_GET_ORDER_COUNT, ACTION_UPDATE_USER_INFO, ACTION_LOCATION_CHANGED, ACTION_ORDER_CANCEL
	}

	public static void registerReceiver(Context context, Action action, BroadcastReceiver receiver) {
		IntentFilter myIntentFilter = new IntentFilter();
		// No separator is added, so the filter matches only intents built the same way by
		// sendBroadcast below.
		myIntentFilter.addAction(R.class.getPackage().getName() + action.toString());
		context.registerReceiver(receiver, myIntentFilter);
	}

	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		// Android throws IllegalArgumentException for a receiver that is not registered; it is
		// swallowed, so this can be called more than once.
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {

		}
	}

	public static void sendBroadcast(Context context, Action action, Intent intent) {
		if (intent == null) {
			intent = new Intent(R.class.getPackage().getName() + action.toString());
		} else {
			intent.setAction(R.class.getPackage().getName() + action.toString());
		}
		context.sendBroadcast(intent);
	}

	public static void sendBroadcast(Context context, Action action) {
		sendBroadcast(context, action, null);
	}
}
