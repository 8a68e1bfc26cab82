/*
 * Returns the absolute path of the primary external storage directory.
 */
package com.jalviren.androidutils.equipment;

import android.os.Environment;

public class SDCardUtil {

	/** External storage root without a trailing "/", e.g. "/storage/emulated/0". */
	public static String getSDRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
