/* Stand-in for the XG push SDK's XGPushConfig: holds the debug switch, which makes the stand-in log its work. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	static boolean debug;

	public static void enableDebug(Context context, boolean debug) {
		XGPushConfig.debug = debug;
	}
}
