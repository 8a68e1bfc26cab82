/* Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context; no map service behind it. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}
}
