/*
 * Logs an exception with its stack trace under the DATABASE tag.
 */
package com.jalviren.db.io;

import android.util.Log;

/**
 * 数据库异常输出
 */
public class ExceptionUtil {

	public static void showException(Exception e) {
		Log.e("DATABASE", String.valueOf(e), e);
	}

}
