package com.zalvebex.customer.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;

/** Test helpers: the backend replacement, and time passing on the main looper while worker threads talk to it. */
public final class TestSupport {

	/** Starts the backend replacement afresh on the port that res/raw/server.xml names; call it before the app boots (@BeforeClass). */
	public static void startServer() throws java.io.IOException {
		server.StubServer.start(18080);
	}

	/** Lets ms of app time pass, running the main looper while HTTP replies arrive on worker threads. */
	public static void pass(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(15);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
