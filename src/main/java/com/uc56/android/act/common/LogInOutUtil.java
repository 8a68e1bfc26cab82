/*
 * Clears logged-in state by wiping cookies and emptying the image cache folder on external
 * storage.
 */
package com.uc56.android.act.common;

import android.content.Context;

import com.jalviren.androidutils.equipment.SDCardUtil;
import com.uc56.android.context.ContextProperties;
import com.uc56.core.net.cookie.CookieManager;

import java.io.File;

public class LogInOutUtil {

	public static void deleteImageCache() {
		// The cache root is the SD card root path joined to the configured cache folder name.
		String sdcartCache = SDCardUtil.getSDRootPath() + ContextProperties.getConfig().sdcartCacheName;
		File sdCartCacheFile = new File(sdcartCache);
		if (!sdCartCacheFile.exists()) {
			sdCartCacheFile.mkdirs();
		}
		String sdcartImageCache = sdcartCache + "/image";
		File sdCartImageCacheFile = new File(sdcartImageCache);
		if (!sdCartImageCacheFile.exists()) {
			sdCartImageCacheFile.mkdirs();
		}else {
			// Runs only when the folder already exists; a freshly created folder is empty.
			deleteFileInDir(sdCartImageCacheFile);
		}
	}
	
	public static void deleteFileInDir(File dirFile) {
		// listFiles returns null when the path is not a readable directory. Only direct children
		// are deleted, and a non-empty subfolder stays because File.delete fails on it.
		File[] files = dirFile.listFiles();
		if(files != null) {
			for(File file : files) {
				file.delete();
			}
		}
	}
	
	public static void deleteCookie(Context context) {
		CookieManager.clearCookie(context);
	}
	
	public static void setUserLoggedOut(Context context) {
		deleteCookie(context);
		deleteImageCache();
	}
	
}
