/*
 * Static helpers that return the versionName and versionCode of the context's own package, turning
 * the checked lookup failure into an unchecked exception.
 */
package com.jalviren.androidutils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Application base class with helpers that read this package's version from the package manager.
 */
public class Application extends android.app.Application {

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing own package is treated as an impossible state, so callers need no checked
			// handling.
			throw new IllegalStateException(e);
		}
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
