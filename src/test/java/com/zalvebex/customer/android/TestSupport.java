/*
 * Shared helpers for the Robolectric tests. startServer brings up StubServer on the port written
 * in the app's server.xml. pass and await advance the main looper in 100 ms steps, sleeping
 * briefly in real time so that replies from worker threads are handled. login runs the send-code,
 * login and getUser sequence, and Listener collects each reply into out[0]. The tip-slider helpers
 * take positions from the text that a RewardView draws on a ShadowCanvas.
 */
package com.zalvebex.customer.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.test.RewardView;
import com.uc56.android.location.UC56Location;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.customer.resp.LoginResultResp;
import com.uc56.core.API.customer.resp.VerifyCodeResp;
import com.uc56.core.API.exception.ApiException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import server.StubServer;

/** Test helpers: the backend replacement, time passing on the main looper, the device's position, a logged-in user. */
public final class TestSupport {

	/** Starts the backend replacement afresh on the port that res/raw/server.xml names; call it before the app boots (@BeforeClass). */
	public static void startServer() throws java.io.IOException {
		String xml = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/raw/server.xml")), "UTF-8");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<host>http://127\\.0\\.0\\.1:(\\d+)</host>").matcher(xml);
		m.find();
		// a restarted server leaves the JDK's pooled connections to the old one dead, and a POST is not retried on them
		System.setProperty("http.keepAlive", "false");
		StubServer.start(Integer.parseInt(m.group(1)));
	}

	/** Lets ms of app time pass, running the main looper while HTTP replies arrive on worker threads. */
	public static void pass(long ms) throws InterruptedException {
		// Time advances in 100 ms steps, so ms is rounded up: pass(250) idles 300 ms of looper
		// time and sleeps 3 × 15 ms of real time.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(15);
		}
		// A final idle() runs tasks already due, such as those posted by the last replies.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets the device's position, as the network provider reports it. */
	public static void locate(double lat, double lon) {
		Location loc = new Location(LocationManager.NETWORK_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lon);
		loc.setTime(System.currentTimeMillis());
		loc.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		// Both time fields are set to now before the location reaches listeners through the shadow
		// LocationManager.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
	}

	/** The position a fix leaves in the cache (LocationUtil), near the seeded stores. */
	public static void located() {
		UC56Location loc = new UC56Location();
		loc.setLatitude(39.915);
		loc.setLongitude(116.404);
		loc.setTimestamp(System.currentTimeMillis());
		CacheManager.UC56Location.set(loc);
	}

	/** Logs a user in through the app's API with the code the server sent, as RegisterStep2Activity does, and caches the customer. */
	public static void login(String phone) throws InterruptedException {
		// A late reply to a request the app sent at start may still bring a fresh session cookie; then login again.
		for (int attempt = 0; attempt < 3; attempt++) {
			// Each attempt runs the whole send-code, login and getUser sequence again.
			if (tryLogin(phone)) return;
		}
		throw new AssertionError("login failed for " + phone);
	}

	private static boolean tryLogin(String phone) throws InterruptedException {
		Context ctx = RuntimeEnvironment.getApplication();
		final Object[] out = new Object[1];
		UserAPI.getInstance(ctx).sendVerifyCode(phone, new Listener<VerifyCodeResp>(out));
		await(() -> out[0] != null);
		out[0] = null;
		// The login result is only awaited; a failed login shows up as a failed getUser below.
		UserAPI.getInstance(ctx).login(phone, StubServer.lastCode(phone), new Listener<LoginResultResp>(out));
		await(() -> out[0] != null);
		out[0] = null;
		SharedPreferencesLoader.putBoolean("login", true);
		// The customer is cached before super records the reply, so once await sees out[0], the
		// cache is already set.
		UserAPI.getInstance(ctx).getUser(new Listener<CustomerResp>(out) {
			@Override
			public void onComplate(CustomerResp t) {
				CacheManager.CustomerInfo.set(t.getInfo().getCustomer());
				super.onComplate(t);
			}
		});
		await(() -> out[0] != null);
		// A failed getUser leaves an ApiException in out[0], which returns false and makes login
		// try again.
		return out[0] instanceof CustomerResp;
	}

	/** Lets app time pass until done says so, for at most 20 s of real time (a cold start is slow). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// done is checked before each step, so a condition that already holds costs no time; on
		// timeout this returns without failing, and the caller's next assertion catches it.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			pass(100);
		}
	}

	/** Draws a tip slider; its texts are its bubble's amount, then its gauge labels from the lowest amount up. */
	public static ShadowCanvas drawn(RewardView r) {
		// Drawing onto a bare Canvas lets ShadowCanvas record the text events that touch() reads.
		Canvas c = new Canvas();
		r.draw(c);
		return shadowOf(c);
	}

	/** Touches a tip slider on its bar, halfway from the node of amount to the next; the slider reads the X on screen. */
	public static void touch(RewardView r, int action, int amount) {
		// By drawn()'s order, text event 1 is the lowest gauge label, so its x marks the node for
		// r.min.
		ShadowCanvas.TextHistoryEvent low = drawn(r).getDrawnTextEvent(1);
		int[] at = new int[2];
		r.getLocationOnScreen(at);
		// X is the screen left plus the label's x plus (amount − min + 0.5) × spacing: with min 2,
		// amount 4 and spacing 40, the touch lands 100 px past the label.
		r.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + low.x + (amount - r.min + 0.5f) * r.getGraugeSpacing(), low.y, 0));
	}

	/** Scrolls list to its end until done says so, backing up a little each time, as a list already at its end reports no scroll. */
	public static void scrollToEnd(ListView list, BooleanSupplier done) throws InterruptedException {
		await(() -> {
			list.scrollListBy(-200);
			list.scrollListBy(3000);
			return done.getAsBoolean();
		});
	}

	/** Keeps what a request ended with in out[0]: the response, or the ApiException. */
	public static class Listener<T> implements APIListener<T> {
		/**
		 * A one-slot array lets the lambda passed to await read what the callback stored.
		 */
		final Object[] out;

		public Listener(Object[] out) {
			this.out = out;
		}

		public void onStart() {
		}

		public void onComplate(T t) {
			out[0] = t;
		}

		public void onFail(ApiException e) {
			out[0] = e;
		}
	}
}
