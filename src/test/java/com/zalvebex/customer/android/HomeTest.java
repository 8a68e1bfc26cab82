/*
 * Tests the home screen, the category screen and the top list against StubServer, reaching them
 * the way the app does. The splash gets or misses a location and starts Home; tab pages and drawer
 * items then start further screens, whose intents are popped from the application shadow. Lists
 * are read through PullToRefreshListView's inner ListView, and the helpers keep footers and
 * off-screen rows out of the checks. Some tests change pageSize or stop StubServer, restarting the
 * server in finally blocks. The qualifiers fix a 360×640 dp xhdpi screen, so the same number of
 * rows fits on every run.
 */
package com.zalvebex.customer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.jalviren.androidutils.views.ViewFlow;
import com.stay.pull.lib.PullToRefreshListView;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.WelcomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.LoadingController;
import com.uc56.android.act.order.OrderManagerActivity;
import com.uc56.android.act.product.PurchaseNeighborActivity;
import com.uc56.android.act.regLogin.RegisterStep1Activity;
import com.uc56.android.act.tabpage.CategoriesTabpage;
import com.uc56.android.act.tabpage.HomeTabPage;
import com.uc56.android.context.ContextProperties;
import com.uc56.core.API.customer.bean.ProductDetail;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** J1 home feed, J2 a category's products, J3 the neighbours' top list: the screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Per-test shadow of the application; home and open read its queue of started activities.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	private HomeActivity home() throws Exception {
		return home(true);
	}

	/** The splash gets a fix near the seed stores and opens Home, as the app does; or it gets none in its 6 s and the fix comes on Home. */
	private HomeActivity home(boolean fixOnSplash) throws Exception {
		// Passing 6100 ms takes the splash just past its 6 s, after which HomeActivity must be the
		// next started screen.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// With fixOnSplash false the fix is sent only after Home is built, so Home starts without
		// a position.
		if (fixOnSplash) TestSupport.locate(39.915, 116.404);
		TestSupport.pass(6100);
		Intent toHome = app.getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
		if (!fixOnSplash) TestSupport.locate(39.915, 116.404);
		// Returns only once the home tab's list shows product rows.
		TestSupport.await(() -> shown(list(HomeTabPage.instance.getView(), R.id.listview1)));
		return home;
	}

	private <T extends Activity> T open(Class<T> expected) throws Exception {
		// Expects the given class as the next started screen, then waits for its list to show
		// rows.
		Intent intent = app.getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(expected, intent).setup().get();
		TestSupport.await(() -> shown(list(screen.getWindow().getDecorView(), R.id.listview1)));
		return screen;
	}

	private static ListView list(View in, int id) {
		// The id belongs to a PullToRefreshListView; the ListView it wraps holds the rows and
		// footers.
		return ((PullToRefreshListView) in.findViewById(id)).getRefreshableView();
	}

	private static int rows(ListView list) {
		// Leaves footer views out, so only data rows are counted.
		return list.getCount() - list.getFooterViewsCount();
	}

	/** The list shows product rows (the loading footer has no textview1). */
	private static boolean shown(ListView list) {
		// Checking the first child for textview1 keeps a list that shows only its loading footer
		// from counting as shown.
		return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.textview1) != null;
	}

	private static String text(ListView list, int row, int id) {
		// getChildAt counts only visible children, so the adapter position is shifted by the first
		// visible position; a row scrolled off screen has no child and cannot be read.
		return ((TextView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	private static View visibleText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Collects views whose text contains the string; null is returned when nothing in the
		// window shows it.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : found.get(0);
	}

	@Test
	public void homeFeedPagesNearbyProductsOfBothCatalogsUnderTheBanners() throws Exception {
		// With two rows a page, reaching six rows takes three pages.
		ContextProperties.getConfig().pageSize = 2;
		home(false); // the rows' adapter is built before the first fix
		View page = HomeTabPage.instance.getView();
		ListView left = list(page, R.id.listview1);
		assertTrue("推荐 comes a page at a time", rows(left) < 6);
		assertEquals("红富士苹果", text(left, 0, R.id.textview1));
		assertEquals("nearest store first", "0.6km", text(left, 0, R.id.textview2));
		// Each poll scrolls another 3000 px to the end, asking for the next page until six rows
		// are in; the sixth, at position 5, must be 洗衣液.
		TestSupport.await(() -> {
			left.scrollListBy(3000); // the user keeps scrolling to the end
			return rows(left) == 6;
		});
		assertEquals("further pages are appended on reaching the end", 6, rows(left));
		assertEquals("洗衣液", ((ProductDetail) left.getItemAtPosition(5)).getName());

		// Tapping layout2 must show listview2 with rows, and the banners must load too, two of
		// them.
		page.findViewById(R.id.layout2).performClick();
		ListView right = list(page, R.id.listview2);
		ViewFlow banners = (ViewFlow) page.findViewById(R.id.viewflow);
		TestSupport.await(() -> shown(right) && banners.getAdapter().getCount() > 0);
		assertEquals(View.VISIBLE, page.findViewById(R.id.listview2).getVisibility());
		assertEquals("原味薯片", text(right, 1, R.id.textview1));
		assertEquals(2, banners.getAdapter().getCount());
	}

	@Test
	public void categoryBubbleOpensThatCategorysProducts() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.menuview2).performClick();
		View page = CategoriesTabpage.instance.getView();
		// menuview2 opens the categories tab, whose content must become visible before the first
		// category is checked and tapped.
		TestSupport.await(() -> page.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
		assertEquals("水果", ((TextView) page.findViewById(R.id.textview2)).getText().toString());
		page.findViewById(R.id.layout2).performClick();

		// The category screen must get cid 1 and show the category name and two product rows.
		PurchaseNeighborActivity fruit = open(PurchaseNeighborActivity.class);
		assertEquals("1", fruit.getIntent().getStringExtra("cid"));
		assertTrue(visibleText(fruit, "水果") != null);
		ListView list = list(fruit.getWindow().getDecorView(), R.id.listview1);
		assertEquals(2, rows(list));
		assertEquals("香蕉", text(list, 1, R.id.textview1));
	}

	@Test
	public void drawerTopListRanksBestSellersAndEndsWithoutTheEmptyTip() throws Exception {
		HomeActivity home = home();
		// Opens the drawer; 600 ms let it open before an item is looked up by its text.
		HomeTabPage.instance.getView().findViewById(R.id.title_left_layout).performClick();
		TestSupport.pass(600);
		visibleText(home, "周边都买啥").performClick();
		TestSupport.pass(800);

		PurchaseNeighborActivity top = open(PurchaseNeighborActivity.class);
		ListView list = list(top.getWindow().getDecorView(), R.id.listview1);
		// The first row must be ranked TOP1.
		assertEquals("TOP1", text(list, 0, R.id.textview16));
		assertEquals("矿泉水", text(list, 0, R.id.textview1));
		// Scrolling to the end and waiting 1500 ms gives a next-page request time to appear if one
		// were made; getCount includes footers, so 10 means ten rows and no footer.
		list.scrollListBy(5000);
		TestSupport.pass(1500);
		// all 10 came on the first page: no empty page 2 is asked for, so no "暂无商品" over the rows nor a loading footer
		assertEquals(10, list.getCount());
		assertEquals(null, visibleText(top, "暂无商品"));
	}

	/** Logged out: 个人信息 asks for a login the user backs out of; 我的订单 asks again, and that login goes on to the orders. */
	@Test
	public void drawerItemGoesOnAfterItsLoginNotAfterACancelledOne() throws Exception {
		HomeActivity home = home();
		// Each item starts a login. The first comes back with result code 1001 and no customer,
		// the backed-out login; the second with 1000. Only OrderManagerActivity may follow.
		for (String item : new String[] {"个人信息", "我的订单"}) {
			HomeTabPage.instance.getView().findViewById(R.id.title_left_layout).performClick();
			TestSupport.pass(600);
			visibleText(home, item).performClick();
			TestSupport.pass(800);
			Intent login = app.getNextStartedActivity();
			assertEquals(RegisterStep1Activity.class.getName(), login.getComponent().getClassName());
			shadowOf(home).receiveResult(login, item.equals("个人信息") ? 1001 : 1000, new Intent());
		}
		assertEquals(OrderManagerActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeOutlivesTheServerGoingAway() throws Exception {
		// no catalogs cached by the start and no server: the catalog request fails, and the spinner goes
		TestSupport.await(() -> CacheManager.HomeCatalogCache.get() != null);
		CacheManager.HomeCatalogCache.set(null);
		// The static mlLoadingController is cleared through reflection so the next Home uses a new
		// spinner, and the popup checked is that one.
		java.lang.reflect.Field spinner = LoadingController.class.getDeclaredField("mlLoadingController");
		spinner.setAccessible(true);
		spinner.set(null, null);
		// With the server stopped Home's requests fail, and the latest popup, the spinner, must
		// close.
		StubServer.stop();
		try {
			Robolectric.buildActivity(HomeActivity.class).setup();
			TestSupport.pass(300);
			PopupWindow loading = app.getLatestPopupWindow();
			TestSupport.await(() -> !loading.isShowing());
			assertFalse(loading.isShowing());
		} finally {
			// Runs even if a check fails, so the later steps and other tests can reach the server.
			TestSupport.startServer();
		}
		// Home again with the server back; a next page that fails comes on the next scroll to the end
		ContextProperties.getConfig().pageSize = 4;
		Robolectric.buildActivity(HomeActivity.class).setup();
		TestSupport.locate(39.915, 116.404);
		View page = HomeTabPage.instance.getView();
		ListView left = list(page, R.id.listview1);
		ViewFlow banners = (ViewFlow) page.findViewById(R.id.viewflow);
		TestSupport.await(() -> rows(left) == 4 && rows(list(page, R.id.listview2)) > 0 && banners.getAdapter().getCount() > 0);
		// The count is taken only after both tabs and the banners loaded, so any new toast can
		// only come from the page request made while the server is stopped.
		int toasts = ShadowToast.shownToastCount(); // both tabs and the banners are in: only the next page fails
		StubServer.stop();
		try {
			left.scrollListBy(3000);
			TestSupport.await(() -> ShadowToast.shownToastCount() > toasts);
		} finally {
			TestSupport.startServer();
		}
		// With the server back, scrolling must bring six rows: the page that failed and nothing
		// past it.
		TestSupport.scrollToEnd(left, () -> rows(left) == 6);
		assertEquals("the failed page came, not the one after it", 6, rows(left));
	}

	/** With the server away, a failed next page of the top list is asked for again, and a pull empties the list at once. */
	@Test
	public void topListAsksForAFailedPageAgainAndEmptiesOnAPull() throws Exception {
		ContextProperties.getConfig().pageSize = 2;
		// Called before the screen is built, so the screen has a position for its first request.
		TestSupport.located();
		ActivityController<PurchaseNeighborActivity> screen = Robolectric.buildActivity(PurchaseNeighborActivity.class, new Intent()).setup();
		PurchaseNeighborActivity top = screen.get();
		PullToRefreshListView pull = (PullToRefreshListView) top.findViewById(R.id.listview1);
		ListView list = pull.getRefreshableView();
		// Three pages of two fill the screen first.
		TestSupport.await(() -> rows(list) == 6); // the pages that fill the screen
		// The next page fails while the server is down; once it is back, scrolling must bring all
		// 10 rows.
		StubServer.stop();
		list.scrollListBy(3000);
		TestSupport.pass(1000);
		TestSupport.startServer();
		TestSupport.scrollToEnd(list, () -> rows(list) == 10);
		assertEquals(10, rows(list));

		// Scrolls back to the top so the pull starts from there.
		list.setSelection(0);
		TestSupport.pass(300);
		// a pull, then a tap on a row while the refresh is out
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 600},
				{MotionEvent.ACTION_UP, 600}, {MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_UP, 600}})
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		assertEquals(0, rows(list));
		// a rotation keeps the screen's process (:neighbor), which only a close ends
		screen.recreate();
		// recreate must not kill this process.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
