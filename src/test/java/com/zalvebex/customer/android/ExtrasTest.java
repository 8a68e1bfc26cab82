/*
 * Covers screens outside the buy flow and checks each one through Robolectric shadows: log lines,
 * WebView load data, notifications, the cached position and the tip slider. Entry helpers are
 * called from a TestActivity host. The intent each helper starts is popped with next and used to
 * build the target screen, so every screen gets exactly the extras its helper put in.
 */
package com.zalvebex.customer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;
import com.tencent.android.tpush.XGPushManager;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.HtmlActivity;
import com.uc56.android.act.TestActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.UrlType;
import com.uc56.android.act.entry.HtmlActivityEntry;
import com.uc56.android.act.entry.ShareActivityEntry;
import com.uc56.android.act.test.RewardView;
import com.uc56.android.act.test.TestSeekbarActivity;
import com.uc56.android.location.UC56Location;
import com.uc56.android.share.ShareActivity;
import java.time.Duration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** Share, web page, push message, location updates, the tip slider test screen. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

	/**
	 * Started once, before all tests of the class.
	 */
	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Pops the next started intent, or returns null when none was started.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void shareToWeChatReportsSuccess() throws Exception {
		Activity host = Robolectric.buildActivity(TestActivity.class).setup().get();
		ShareActivityEntry.toShareActivity(host, "http://127.0.0.1/p/1", "http://127.0.0.1/i/1.png", "好物", "快来看");
		// ShareActivity is built from the intent the helper started, with its extras.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next()).setup().get();
		share.findViewById(R.id.layout1).performClick();
		// After the tap and 500 ms, the share log must hold a completion line for the platform.
		TestSupport.pass(500);
		boolean done = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("share"))
			done |= item.msg.equals("onComplete,platform:Wechat");
		assertTrue(done);
	}

	@Test
	public void htmlTextIsShownUnderItsTitle() throws Exception {
		Activity host = Robolectric.buildActivity(TestActivity.class).setup().get();
		HtmlActivityEntry.toHtmlActivty(host, "协议", "<p>条款</p>", UrlType.html);
		HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, next()).setup().get();
		assertEquals("协议", ((TextView) page.findViewById(R.id.title_middle_tv)).getText().toString());
		// getLastLoadData holds the most recent loadData call, whose data must reach the WebView
		// unchanged.
		ShadowWebView.LoadData shown = shadowOf((WebView) page.findViewById(R.id.webview1)).getLastLoadData();
		assertEquals("<p>条款</p>", shown.data);
		// the Chinese text is decoded as UTF-8, a charset the WebView knows
		assertEquals("text/html;charset=UTF-8 UTF-8", shown.mimeType + " " + shown.encoding);
	}

	@Test
	public void pushedTextMessageNotifiesAndOpensHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		XGPushManager.pushTextMessage(app, "新订单", "您的订单已送达");
		// 100 ms let the message become a notification, and exactly one notification is expected.
		TestSupport.pass(100);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("您的订单已送达", shadowOf(n).getContentText().toString());
		// Sending the notification's content intent must start HomeActivity.
		n.contentIntent.send();
		assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void homeKeepsTheCachedPositionCurrent() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup();
		// The first fix must reach the cache within 1000 ms.
		TestSupport.locate(39.915, 116.404);
		TestSupport.pass(1000);
		assertEquals(39.915, CacheManager.UC56Location.get().getLatitude(), 1e-6);
		// Runs the main looper's clock 61 s forward before the second fix, after which the cache
		// must hold both new coordinates.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		TestSupport.locate(39.93, 116.42);
		TestSupport.pass(1000);
		UC56Location now = CacheManager.UC56Location.get();
		assertEquals(39.93, now.getLatitude(), 1e-6);
		assertEquals(116.42, now.getLongitude(), 1e-6);
	}

	@Test
	public void tipSliderTestScreenOpensAtItsMinimumAndReportsNoAmountPastItsMaximum() {
		TestSeekbarActivity screen = Robolectric.buildActivity(TestSeekbarActivity.class).setup().get();
		RewardView slider = (RewardView) screen.findViewById(R.id.view1);
		// The slider must have a positive fixed width and height, and must open at 6.
		assertTrue(slider.getLayoutParams().width > 0 && slider.getLayoutParams().height > 0);
		assertEquals(6, slider.getProcess());
		// After a press at 30, no logged value under MYSEEKBAR with the 所选值: prefix may exceed 30;
		// substring(4) skips that four-character prefix.
		TestSupport.touch(slider, MotionEvent.ACTION_DOWN, 30);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MYSEEKBAR"))
			if (item.msg.startsWith("所选值:"))
				assertTrue(item.msg, Integer.parseInt(item.msg.substring(4)) <= 30);
		assertEquals(30, slider.getProcess());
		TestSupport.touch(slider, MotionEvent.ACTION_MOVE, 8); // the slider reads the X on screen as its own
		assertEquals(8, slider.getProcess());
	}
}
