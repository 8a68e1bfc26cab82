/*
 * Drives the customer's order screens end to end against the stub backend. Each test logs in its
 * own phone number, places orders through the customer APIs, may have a courier accept them, then
 * opens OrderManagerActivity from Home's drawer and reads its four pager tabs. The tab helper
 * flattens a tab into one string: its title, each row's status label and product, and " empty"
 * when the empty tip shows, so one assertion compares a whole tab. Replies come on worker threads,
 * so every step waits through TestSupport.await or settle, both of which run the main looper.
 */
package com.zalvebex.customer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.stay.pull.lib.PullToRefreshListView;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.order.OrderDetailActivity;
import com.uc56.android.act.order.OrderManagerActivity;
import com.uc56.android.location.UC56Location;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.OrderAPI;
import com.uc56.core.API.customer.AddressAPI;
import com.uc56.core.API.customer.CheckoutAPI;
import com.uc56.core.API.customer.ShoppingcartAPI;
import com.uc56.core.API.customer.resp.CheckoutStartResp;
import com.uc56.core.API.customer.resp.NonResultResp;
import com.uc56.core.API.customer.resp.ShoppingcartCheckoutDetailResp;
import com.uc56.core.API.customer.resp.ShoppingcartItemsResp;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J14: my orders in four tabs, an order's detail, cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Logs phone in with a default address and a cached position, as Home and the register screens leave them. */
	private static void customer(String phone) throws Exception {
		// the boot requests (catalogs, categories, system info) open a session of their own: let them end first
		TestSupport.await(() -> CacheManager.CategoiresCache.get() != null && CacheManager.HomeCatalogCache.get() != null);
		// settle adds a second of real time, so that a boot reply which is still arriving cannot
		// replace the session that login opens.
		settle();
		TestSupport.login(phone);
		// The position is cached by hand instead of coming from a fix; its coordinates match the
		// ones that order() passes to checkoutStart.
		UC56Location loc = new UC56Location();
		loc.setTimestamp(System.currentTimeMillis());
		loc.setLatitude(39.915);
		loc.setLongitude(116.404);
		CacheManager.UC56Location.set(loc);
		Object[] out = new Object[1];
		// true makes this the default address; 李雷 is the contact that the detail screen shows
		// later.
		AddressAPI.getInstance(app()).addNewAddress("北京市", "北京市", "东城区", "李雷", "东长安街1号", "13800000000", null, null, true,
				new TestSupport.Listener<NonResultResp>(out));
		// Only the arrival of the reply is awaited; a failure lands in out[0] as an ApiException
		// and is not checked here.
		TestSupport.await(() -> out[0] != null);
	}

	/** Buys one of productId through the customer API and returns the order id. */
	private static String order(String productId, String comment) throws Exception {
		// out is reused for three calls and cleared before each one, so every await waits for the
		// new reply and not for the previous one.
		Object[] out = new Object[1];
		ShoppingcartAPI.getInstance(app()).updateItemShoppingCart(productId, "1", 6, new TestSupport.Listener<ShoppingcartItemsResp>(out));
		TestSupport.await(() -> out[0] != null);
		out[0] = null;
		ShoppingcartAPI.getInstance(app()).getCheckoutShoppingcartDetail(new TestSupport.Listener<ShoppingcartCheckoutDetailResp>(out));
		TestSupport.await(() -> out[0] != null);
		// A cart the server will not let pay stops the test here, before checkout.
		assertTrue(((ShoppingcartCheckoutDetailResp) out[0]).getInfo().isAllow_payment());
		out[0] = null;
		CheckoutAPI.getInstance(app()).checkoutStart("4", "cod", comment, "39.915", "116.404", false,
				new TestSupport.Listener<CheckoutStartResp>(out));
		TestSupport.await(() -> out[0] != null);
		// If checkout failed, out[0] holds an ApiException, and this cast throws
		// ClassCastException, which fails the test.
		return ((CheckoutStartResp) out[0]).getInfo().getOrder_id();
	}

	/** The courier (same device session) accepts the order: pending -> taken, taken -> picked up. */
	private static void courierAccepts(String orderId) throws Exception {
		Object[] out = new Object[1];
		// The courier's login reply is only awaited, not checked; a failed login shows up as a
		// failed accept below.
		com.uc56.core.API.courier.UserAPI.getInstance(app()).login("13900000001", "123456", new TestSupport.Listener<BaseResp>(out));
		TestSupport.await(() -> out[0] != null);
		out[0] = null;
		// Each call moves the order one status further, so calling this twice on one order takes
		// it from pending to picked up.
		OrderAPI.getInstance(app()).acceptOrder(orderId, null, null, new TestSupport.Listener<BaseResp>(out));
		TestSupport.await(() -> out[0] != null);
		// A refused accept leaves an ApiException in out[0] and fails here.
		assertTrue(out[0] instanceof BaseResp);
	}

	/** Drawer item 2 on Home opens the order manager; waits until every tab has its list. */
	private static ActivityController<OrderManagerActivity> openOrders() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The drawer handler is called directly with a null view.
		home.onMenuItem2Click(null);
		TestSupport.pass(1000);
		Intent next;
		// Intents started earlier are drained until the order manager's intent comes up; if the
		// queue runs out, next is null and the loop throws NullPointerException.
		do {
			next = shadowOf(home).getNextStartedActivity();
		} while (!next.getComponent().getClassName().equals(OrderManagerActivity.class.getName()));
		// a local server's counts reply comes before the first frame builds the pages
		ActivityController<OrderManagerActivity> c = Robolectric.buildActivity(OrderManagerActivity.class, next).create();
		settle();
		// The remaining lifecycle steps are run by hand, up to topActivityResumed, as setup()
		// would run them.
		OrderManagerActivity m = c.start().postCreate(null).resume().visible().topActivityResumed(true).get();
		TestSupport.await(() -> {
			for (int i = 0; i < 4; i++) {
				// A tab is ready once its page exists under FragmentPagerAdapter's
				// "android:switcher:<pager id>:<position>" tag and its string holds a space, which
				// means a row or " empty" follows the title.
				if (m.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i) == null
						|| tab(m, i).indexOf(' ') < 0) return false;
			}
			return true;
		});
		settle();
		// The controller is returned rather than the activity, so a test can later pause, stop and
		// destroy this screen.
		return c;
	}

	/** Lets replies still under way arrive. */
	private static void settle() throws Exception {
		// Real time passes first because replies arrive on worker threads; then the looper runs
		// 300 ms of app time to handle them.
		Thread.sleep(1000);
		TestSupport.pass(300);
	}

	private static ListView list(OrderManagerActivity m, int tab) {
		// The page is found by the same pager tag; a page that has not been built gives a
		// NullPointerException.
		View page = m.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
		// The pull-to-refresh wrapper holds the actual ListView.
		return (ListView) ((PullToRefreshListView) page.findViewById(R.id.listview1)).getRefreshableView();
	}

	/** Tab title, then each row's status label and product, and "empty" when the empty tip shows. */
	private static String tab(OrderManagerActivity m, int i) {
		// The first child of the indicator holds one title view per tab, in pager order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) m.findViewById(R.id.indicator)).getChildAt(0);
		StringBuilder sb = new StringBuilder(((TextView) tabs.getChildAt(i)).getText());
		ListView lv = list(m, i);
		// The list's adapter is wrapped in a HeaderViewListAdapter; unwrapping it counts only data
		// rows, not header or footer views.
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		for (int r = 0; r < a.getCount(); r++) {
			// Each row is built fresh with no convertView; textview8 gives the status and
			// textview1 gives the product.
			View row = a.getView(r, null, lv);
			sb.append(' ').append(((TextView) row.findViewById(R.id.textview8)).getText())
					.append('/').append(((TextView) row.findViewById(R.id.textview1)).getText());
		}
		// The empty tip is taken as the second child of the list's grandparent, so changing that
		// layout breaks the lookup.
		View empty = ((ViewGroup) lv.getParent().getParent()).getChildAt(1);
		return sb.append(empty.getVisibility() == View.VISIBLE ? " empty" : "").toString();
	}

	private static int rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	private static List<String> tabs(OrderManagerActivity m) {
		List<String> all = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			all.add(tab(m, i));
		}
		return all;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static OrderDetailActivity detail(Intent intent) throws Exception {
		OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		// The screen counts as loaded once textview1, which holds the order id line, has text.
		TestSupport.await(() -> ((TextView) d.findViewById(R.id.textview1)).length() > 0);
		return d;
	}

	private static void confirmCancel(OrderDetailActivity d) throws Exception {
		d.findViewById(R.id.btn1).performClick();
		TestSupport.pass(200);
		// Toasts are counted before confirming, so the wait ends on any new toast, whether it
		// reports success or failure.
		int toasts = ShadowToast.shownToastCount();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> ShadowToast.shownToastCount() > toasts);
		TestSupport.pass(300);
	}

	@Test
	public void fourTabsListMyOrdersByStatus() throws Exception {
		customer("13800000101");
		order("1", "");
		// The product 1 order stays pending; the product 3 order is accepted once, so its status
		// is taken.
		courierAccepts(order("3", ""));
		OrderManagerActivity m = openOrders().get();
		List<String> expected = new ArrayList<String>();
		// The all tab lists both orders, the taken one first; the completed tab has no rows and
		// shows only its empty tip.
		expected.add("全部 已抢单/西红柿 待接单/红富士苹果");
		expected.add("待接单 待接单/红富士苹果");
		expected.add("已抢单 已抢单/西红柿");
		expected.add("已完成 empty");
		assertEquals(expected, tabs(m));
	}

	@Test
	public void detailOfWaitingOrderCancelsItAndListsRefresh() throws Exception {
		customer("13800000102");
		order("2", "放门口");
		OrderManagerActivity m = openOrders().get();
		// Tab 1 is the pending list, and row 0 is this customer's only order.
		ListView lv = list(m, 1);
		lv.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
		// The detail screen is started for a result with request code 0x22; the same intent is
		// handed back to the manager below.
		assertEquals(0x22, r.requestCode);
		OrderDetailActivity d = detail(r.intent);
		View price = d.findViewById(R.id.layout2), info = d.findViewById(R.id.layout3);
		assertTrue(text(d.getWindow().getDecorView(), R.id.textview1).startsWith("周边购订单ID： #"));
		assertEquals("订单金额（总）:￥ 12.50", text(price, R.id.textview2));
		assertEquals("待接单", text(price, R.id.textview6));
		// The comment given at checkout shows in the info block.
		assertEquals("放门口", text(info, R.id.textview2));
		assertEquals("王府井便利店", text(info, R.id.textview3));
		assertEquals("李雷", text(info, R.id.textview4));
		assertEquals("香蕉", text(((ViewGroup) info.findViewById(R.id.layout1)).getChildAt(0), R.id.textview1));
		assertEquals(View.VISIBLE, d.findViewById(R.id.btn1).getVisibility());

		confirmCancel(d);
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		// A successful cancel sets result code 50 and finishes the screen.
		assertEquals(50, shadowOf(d).getResultCode());
		assertTrue(d.isFinishing());
		// Robolectric does not deliver the result by itself; this passes the detail's result to
		// the manager, which then reloads its lists.
		shadowOf(m).receiveResult(r.intent, shadowOf(d).getResultCode(), null);
		TestSupport.await(() -> tab(m, 0).contains("已撤单"));
		settle();
		assertEquals("全部 已撤单/香蕉", tab(m, 0));
		// The cancelled order leaves the pending tab, which now shows only its empty tip.
		assertEquals("待接单 empty", tab(m, 1));
	}

	@Test
	public void closingAnEarlierOrderScreenLeavesTheNewerOneRefreshing() throws Exception {
		customer("13800000104");
		String id = order("2", "");
		ActivityController<OrderManagerActivity> earlier = openOrders();
		OrderManagerActivity m = openOrders().get();
		// The earlier screen is destroyed while the newer one stays open; the newer one must still
		// react to the broadcast below.
		earlier.pause().stop().destroy();
		courierAccepts(id);
		// After the courier accepts, the broadcast makes the open screen reload, so the order
		// shows as taken.
		KancartReceiverManager.sendBroadcast(m, KancartReceiverManager.Action.ACTION_ORDER_CANCEL);
		TestSupport.await(() -> tab(m, 0).contains("已抢单"));
		assertEquals("全部 已抢单/香蕉", tab(m, 0));
	}

	@Test
	public void aNextPageThatFailedComesOnTheNextScroll() throws Exception {
		customer("13800000105");
		// 11 orders make one more than the first page, which holds 10.
		for (int i = 0; i < 11; i++) order("1", "");
		ListView lv = list(openOrders().get(), 0);
		assertEquals(10, rows(lv));
		Object[] out = new Object[1];
		// After logout the server refuses the request for the next page.
		com.uc56.core.API.customer.UserAPI.getInstance(app()).logout(new TestSupport.Listener<BaseResp>(out));
		TestSupport.await(() -> out[0] != null);
		// Scrolling continues until the refusal toast appears, which proves that page 2 was
		// requested and failed.
		TestSupport.await(() -> {
			lv.scrollListBy(3000); // page 2 is refused while logged out
			return "请先登录".equals(ShadowToast.getTextOfLatestToast());
		});
		TestSupport.login("13800000105");
		// After logging in again, scrolling must request page 2 once more and bring in the 11th
		// row.
		TestSupport.scrollToEnd(lv, () -> rows(lv) == 11);
		assertEquals(11, rows(lv));
	}

	@Test
	public void cancelRefusedByServerIsShownAsFailure() throws Exception {
		customer("13800000103");
		String id = order("5", "");
		courierAccepts(id);
		// The detail is opened directly with the orderID extra rather than from the list.
		OrderDetailActivity d = detail(new Intent(app(), OrderDetailActivity.class).putExtra("orderID", id));
		assertEquals(View.VISIBLE, d.findViewById(R.id.btn1).getVisibility());
		courierAccepts(id); // picked up meanwhile: no longer cancellable
		confirmCancel(d);
		assertEquals("当前状态不能撤单", ShadowToast.getTextOfLatestToast());
		// A refused cancel keeps the screen open and sets no result, so RESULT_CANCELED remains.
		assertFalse(d.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
	}
}
