/*
 * Logs exceptions at error level under one fixed tag.
 */
package com.jalviren.androidutils.exception;

import android.util.Log;

public class ExceptionUtil {

	/** Writes the exception and its stack trace to the log. */
	public static void showException(Exception e) {
		// String.valueOf turns a null message into "null".
		Log.e("ExceptionUtil", String.valueOf(e.getMessage()), e);
	}
}
