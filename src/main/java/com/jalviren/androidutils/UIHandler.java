/*
 * Holds a static Handler bound to the main looper; post and postDelayed queue runnables there.
 */
package com.jalviren.androidutils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread from any thread. init() must run first (GlobalInitAction).
 */
public class UIHandler {

	private static Handler handler;

	public static void init() {
		// Binding to getMainLooper lets init itself run on any thread; calling post before init
		// throws NullPointerException.
		handler = new Handler(Looper.getMainLooper());
	}

	public static void post(Runnable runnable) {
		handler.post(runnable);
	}

	public static void postDelayed(Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}
}
