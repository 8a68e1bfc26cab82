/*
 * Runs AppLauncher as a JUnit test from a plain main(), passing an optional first argument as the
 * app.activity system property, printing the trace of each failure, and exiting with 0 on success
 * or 1 otherwise.
 */
package com.zalvebex.customer.android;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main() wrapper so the app can be started with exec:exec (test class path). */
public final class RunApp {
	public static void main(String[] args) {
		if (args.length > 0 && !args[0].isEmpty()) System.setProperty("app.activity", args[0]);
		Result r = JUnitCore.runClasses(AppLauncher.class);
		for (Failure f : r.getFailures()) System.err.println(f.getTrace());
		// Robolectric leaves non-daemon threads behind: exit explicitly
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
