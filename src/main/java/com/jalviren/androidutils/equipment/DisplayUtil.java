/*
 * Reports the screen width, screen height and status bar height in pixels from the context's
 * Resources.
 */
package com.jalviren.androidutils.equipment;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen size in pixels, read from the context's display metrics at each call.
 */
public class DisplayUtil {

	private Resources resources;

	private DisplayUtil(Context context) {
		resources = context.getResources();
	}

	public static DisplayUtil getInstance(Context context) {
		// Returns a new object on every call; nothing is cached between calls.
		return new DisplayUtil(context);
	}

	public int getWidth() {
		return resources.getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return resources.getDisplayMetrics().heightPixels;
	}

	/** The system's status bar height, 0 where the system defines none. */
	public int getStatusBarHeight() {
		// getIdentifier returns 0 when the system has no such dimension resource.
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id == 0 ? 0 : resources.getDimensionPixelSize(id);
	}
}
