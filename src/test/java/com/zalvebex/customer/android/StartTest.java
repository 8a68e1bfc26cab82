/*
 * Walks the start path on a first launch. InitialActivity goes to the guide while the guide has
 * not been played. A touch on the guide's last page opens the splash and sets hasPlayedAppGuide. A
 * second launch then goes straight to the splash, and the splash, given a network fix, opens Home
 * within 3.5 s of app time.
 */
package com.zalvebex.customer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.WelcomeActivity;
import com.uc56.android.act.appguide.AppGuideActivity;
import com.uc56.android.act.appguide.InitialActivity;
import com.uc56.android.context.KancartApplication;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start path: launcher, guide, splash, home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void firstStartPlaysTheGuideThenTheSplashLeadsHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof KancartApplication);
		Robolectric.buildActivity(InitialActivity.class).setup();
		// The started activity is read from the application's shadow, which records activities
		// that InitialActivity starts.
		assertEquals(AppGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guideviewpager);
		// Page 2 is the last guide page; pass lets the pager lay it out before it is touched.
		pager.setCurrentItem(2);
		TestSupport.pass(100);
		// A single ACTION_DOWN at 10,10 on the last child view is enough to leave the guide.
		pager.getChildAt(pager.getChildCount() - 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(SharedPreferencesLoader.getBoolean("hasPlayedAppGuide", false));

		// This is the same launcher again; with the flag now set, it skips the guide.
		Robolectric.buildActivity(InitialActivity.class).setup();
		assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// The fix is simulated after the splash is set up, through the shadow LocationManager.
		TestSupport.locate(39.915, 116.404);
		// with a fix the splash leaves at 3 s, before the 6 s fallback
		TestSupport.pass(3500);
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
