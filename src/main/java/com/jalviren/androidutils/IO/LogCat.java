/*
 * Thin wrappers over android.util.Log debug and error output, all gated by one global switch.
 */
package com.jalviren.androidutils.IO;

import android.util.Log;

/**
 * Log output that can be switched off. The tag is any object; its toString() is used, so enum
 * tags work as well as strings.
 */
public class LogCat {

	/**
	 * Global and not synchronised; setting it to false silences every later call.
	 */
	public static boolean showLog = true;

	public static void d(Object tag, String msg) {
		if (showLog)
			Log.d(String.valueOf(tag), msg);
	}

	public static void e(Object tag, String msg) {
		if (showLog)
			Log.e(String.valueOf(tag), msg);
	}

}
