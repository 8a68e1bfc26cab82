/* Stand-in for the Baidu map SDK's SDKInitializer: nothing to set up, as no map service is behind it. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/**
	 * Does nothing here, whereas Baidu's initialize prepares the map SDK before any map view is
	 * created.
	 */
	public static void initialize(Context context) {
	}
}
