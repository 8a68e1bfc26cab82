package com.zalvebex.customer.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.customer.resp.LoginResultResp;
import com.uc56.core.API.exception.ApiException;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

/** Test helpers: the backend replacement, time passing on the main looper, the device's position, a logged-in user. */
public final class TestSupport {

	/** Starts the backend replacement afresh on the port that res/raw/server.xml names; call it before the app boots (@BeforeClass). */
	public static void startServer() throws java.io.IOException {
		String xml = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/raw/server.xml")), "UTF-8");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<host>http://127\\.0\\.0\\.1:(\\d+)</host>").matcher(xml);
		m.find();
		StubServer.start(Integer.parseInt(m.group(1)));
	}

	/** Lets ms of app time pass, running the main looper while HTTP replies arrive on worker threads. */
	public static void pass(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(15);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets the device's position, as the network provider reports it. */
	public static void locate(double lat, double lon) {
		Location loc = new Location(LocationManager.NETWORK_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lon);
		loc.setTime(System.currentTimeMillis());
		loc.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
	}

	/** Logs a user in through the app's API with the code the server sent, as RegisterStep2Activity does, and caches the customer. */
	public static void login(String phone) throws InterruptedException {
		Context ctx = RuntimeEnvironment.getApplication();
		UserAPI.getInstance(ctx).sendVerifyCode(phone, null);
		pass(500);
		final Object[] out = new Object[1];
		UserAPI.getInstance(ctx).login(phone, StubServer.lastCode(phone), new Listener<LoginResultResp>(out));
		pass(500);
		SharedPreferencesLoader.putBoolean("login", true);
		UserAPI.getInstance(ctx).getUser(new Listener<CustomerResp>(out) {
			@Override
			public void onComplate(CustomerResp t) {
				CacheManager.CustomerInfo.set(t.getInfo().getCustomer());
			}
		});
		pass(500);
		if (out[0] instanceof ApiException) throw new AssertionError("login failed: " + ((ApiException) out[0]).getMessage());
	}

	/** Keeps what a request ended with in out[0]: the response, or the ApiException. */
	public static class Listener<T> implements APIListener<T> {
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
