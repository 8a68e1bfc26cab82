/*
 * Launches system activities through implicit intents.
 */
package com.jalviren.androidutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens system pages.
 */
public class SysyemPageOpen {

	/** Opens the dialer with the number filled in. */
	public static void call(Context context, String phoneNumber) {
		// ACTION_DIAL only fills in the dialer and the user still places the call, so no call
		// permission is needed.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
	}
}
