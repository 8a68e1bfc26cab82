/* Stand-in for the ShareSDK framework entry point: hands out Platform objects by name once initialised; no sharing service behind it. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static Context context;

	public static void initSDK(Context context) {
		ShareSDK.context = context.getApplicationContext();
	}

	/**
	 * Returns null until initSDK has been called.
	 */
	public static Platform getPlatform(String name) {
		return context == null ? null : new Platform(name);
	}

	public static Platform getPlatform(Context context, String name) {
		initSDK(context);
		return getPlatform(name);
	}
}
