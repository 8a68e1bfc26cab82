/*
 * Helpers that return the current process id and kill the current process.
 */
package com.jalviren.androidutils.system;

import android.os.Process;

public class ProcessUtil {

	public static int getMyPid() {
		return Process.myPid();
	}

	/** Ends the current process. */
	public static void killMyProcess() {
		Process.killProcess(Process.myPid());
	}
}
