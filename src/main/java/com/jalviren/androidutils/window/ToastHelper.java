/*
 * Shows short toasts from any thread: on the main thread the show step runs at once, otherwise it
 * is posted through UIHandler. The toast on screen is kept in a static field, so the next one
 * cancels it first.
 */
package com.jalviren.androidutils.window;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.jalviren.androidutils.UIHandler;

/**
 * Short toasts that may be requested from any thread. A new toast replaces the one still showing.
 */
public class ToastHelper {

	private static Toast toast;

	/** Drops the toast kept from before. */
	public static void init() {
		if (toast != null) {
			toast.cancel();
		}
		toast = null;
	}

	public static void alert(final Context context, final String message) {
		Runnable show = new Runnable() {
			@Override
			public void run() {
				if (toast != null) {
					toast.cancel();
				}
				// The application context keeps the toast from holding on to the caller.
				toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
				toast.show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			UIHandler.post(show);
		}
	}
}
