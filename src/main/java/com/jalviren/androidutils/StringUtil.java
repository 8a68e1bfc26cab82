/*
 * Tests a string for emptiness and also accepts null.
 */
package com.jalviren.androidutils;

public class StringUtil {

	/** True for null or "". */
	public static boolean isEmptyOrNull(String str) {
		return str == null || str.length() == 0;
	}
}
