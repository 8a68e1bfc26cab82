/*
 * Drives the buy flows end to end in Robolectric. A product or store screen asks for a login, and
 * the login result or a repeated tap leads to OrderActivity. The tests then work the address, tip
 * slider, remark dialog and payment choice, and check what the server lists afterwards. Every test
 * starts from the same cached position. Screen changes are read from the application shadow's
 * queue of started activities: next pops one entry, and started keeps popping until an entry
 * appears.
 */
package com.zalvebex.customer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.uc56.android.act.address.AddressManagingActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.order.OrderActivity;
import com.uc56.android.act.order.OrderDetailActivity;
import com.uc56.android.act.product.ProductDetailActivity;
import com.uc56.android.act.product.StoreActivity;
import com.uc56.android.act.regLogin.RegisterStep1Activity;
import com.uc56.android.act.test.RewardView;
import com.uc56.android.location.UC56Location;
import com.uc56.core.API.customer.OrderAPI;
import com.uc56.core.API.customer.bean.Address;
import com.uc56.core.API.customer.bean.CartProduct;
import com.uc56.core.API.customer.bean.ShoppingcartCheckoutDetail;
import com.uc56.core.API.customer.bean.StartCheckout;
import com.uc56.core.API.customer.resp.OrderListResp;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J6 buy now, J7 order from a store, J8 the confirm screen, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	/**
	 * Runs once before any test in the class, so all three tests share one server.
	 */
	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * The same coordinates are later passed to getOrders, so orders are read back at the place
	 * they were placed.
	 */
	@Before
	public void position() {
		UC56Location l = new UC56Location();
		l.setLatitude(39.915);
		l.setLongitude(116.404);
		CacheManager.UC56Location.set(l);
	}

	/**
	 * Returns null when nothing was started; each call consumes the entry it returns, so a second
	 * call sees the next one.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next screen started, waiting for it. */
	private static Intent started() throws InterruptedException {
		// A one-element array lets the lambda keep the intent it popped, since a lambda cannot
		// assign a local.
		final Intent[] i = new Intent[1];
		// Assigning inside the condition keeps the intent that ended the wait; calling next again
		// would pop a different intent or null.
		TestSupport.await(() -> (i[0] = next()) != null);
		return i[0];
	}

	/**
	 * Throws ClassCastException if the view found is not a TextView, and NullPointerException if
	 * nothing under v has that id.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Login asked by isLogin(true), then the order screen the cart calls lead to. */
	private static OrderActivity loginThenOrder(Activity screen, String phone, Runnable orderAgain) throws Exception {
		// Read with next rather than started, so the test fails at once if the screen did not ask
		// for a login first.
		Intent login = next();
		assertEquals(RegisterStep1Activity.class.getName(), login.getComponent().getClassName());
		TestSupport.login(phone);
		// Without orderAgain the screen gets result code 1000 with the customer extra; otherwise
		// the caller repeats its own tap once logged in.
		if (orderAgain == null)
			shadowOf(screen).receiveResult(login, 1000, new Intent().putExtra("customer", CacheManager.CustomerInfo.get()));
		else
			orderAgain.run();
		// Uses started rather than next, because the order screen may open only after a server
		// reply.
		Intent order = started();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		// Building from the started intent passes its extras to the screen, as the app does.
		return Robolectric.buildActivity(OrderActivity.class, order).setup().get();
	}

	/** The order button (rows of the list have a textview4 too). */
	private static View bar(StoreActivity store) {
		// Only the third child of the list's parent is searched, so the rows' textview4 views are
		// skipped; this depends on the bar staying at index 2.
		return ((ViewGroup) store.findViewById(R.id.listview1).getParent()).getChildAt(2).findViewById(R.id.textview4);
	}

	private static StoreActivity store(String id, int[] plusTaps) throws Exception {
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class,
				new Intent().putExtra("storeId", id).putExtra("storeName", "店")).setup().get();
		ListView lv = (ListView) store.findViewById(R.id.listview1);
		// plusTaps[i] taps adapter position i + 1, so position 0 is never tapped. Example: {2, 1}
		// taps view2 twice on position 1 and once on position 2, three items in all.
		TestSupport.await(() -> lv.getAdapter().getCount() > 2);
		for (int i = 0; i < plusTaps.length; i++) {
			// A null convertView makes the adapter build a row for that position; the clicks act
			// on it even though the row is not attached to the list.
			View row = lv.getAdapter().getView(i + 1, null, lv);
			for (int t = 0; t < plusTaps[i]; t++) {
				row.findViewById(R.id.view2).performClick();
				// 300 ms pass between taps so each tap's work settles before the next one.
				TestSupport.pass(300);
			}
		}
		return store;
	}

	/** How far the slider's bubble is from the node of the amount it shows (the lowest label plus a spacing a step). */
	private static float offNode(RewardView r) {
		// Relies on draw order: the bubble's text is drawn first and the lowest label second.
		ShadowCanvas c = TestSupport.drawn(r);
		ShadowCanvas.TextHistoryEvent bubble = c.getDrawnTextEvent(0), low = c.getDrawnTextEvent(1);
		// Example: with min 6, a spacing of 20 and a bubble reading 10, a bubble at x 100 over a
		// low label at x 20 gives 100 - 20 - 4 * 20 = 0, which means it sits on its node.
		return bubble.x - low.x - (Integer.parseInt(bubble.text) - r.min) * r.getGraugeSpacing();
	}

	@Test
	public void buyNowAfterLoginThenConfirmPlacesAnOrderThatIsListed() throws Exception {
		Activity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("productId", "1").putExtra("title", "红富士苹果")).setup().get();
		// The buy button is tapped only after the title is filled, that is, once the page has
		// loaded.
		TestSupport.await(() -> text(detail.getWindow().getDecorView(), R.id.textview1).length() > 0);
		detail.findViewById(R.id.textview4).performClick();
		OrderActivity order = loginThenOrder(detail, "13800000001", null);

		ViewGroup products = (ViewGroup) order.findViewById(R.id.layout2).findViewById(R.id.layout1);
		// Expects a single product row with quantity 1, and the row's nested layout1 hidden.
		assertEquals(1, products.getChildCount());
		assertEquals("红富士苹果", text(products.getChildAt(0), R.id.textview1));
		assertEquals("1", text(products.getChildAt(0), R.id.textview5));
		assertEquals(View.GONE, products.getChildAt(0).findViewById(R.id.layout1).getVisibility());
		ViewGroup prices = (ViewGroup) order.findViewById(R.id.layout4);
		// The first price row shows the product total and the second the tip; the tip row changes
		// with the slider later in this test.
		assertEquals("￥ 12.80", text(prices.getChildAt(0), R.id.textview2));
		assertEquals("￥ 6.00", text(prices.getChildAt(1), R.id.textview2));

		// the address picked in the address list goes to the cart
		order.findViewById(R.id.layout1).performClick();
		// The address row must open AddressManagingActivity, and the address comes back as its
		// RESULT_OK result.
		Intent pick = next();
		assertEquals(AddressManagingActivity.class.getName(), pick.getComponent().getClassName());
		Address a = new Address();
		a.setName("李雷");
		a.setTelephone("13800000001");
		a.setProvince("北京市");
		a.setCity("北京市");
		a.setDistrict("东城区");
		a.setAddress("东单北大街1号");
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", a));
		TestSupport.await(() -> text(order.findViewById(R.id.layout1), R.id.textview3).length() > 0);
		// The address line joins province, city, district and street with no separator.
		assertEquals("北京市北京市东城区东单北大街1号", text(order.findViewById(R.id.layout1), R.id.textview3));

		// the tip where the slider is let go; its bubble stays over the node of its amount, set or touched
		RewardView reward = (RewardView) order.findViewById(R.id.reward);
		// After a press at 7, and again after moving to 12 and back to 7, the bubble must be
		// within half a pixel of its node.
		TestSupport.touch(reward, MotionEvent.ACTION_DOWN, 7);
		assertEquals(0, offNode(reward), 0.5);
		TestSupport.touch(reward, MotionEvent.ACTION_MOVE, 12);
		TestSupport.touch(reward, MotionEvent.ACTION_MOVE, 7);
		assertEquals(0, offNode(reward), 0.5);
		// a gesture a scrolling parent takes over ends the drag: a move off the bar changes nothing
		TestSupport.touch(reward, MotionEvent.ACTION_CANCEL, 7);
		// After the cancel the tip shown is 7.00, the value the drag stood at.
		TestSupport.await(() -> text(prices.getChildAt(1), R.id.textview2).equals("￥ 7.00"));
		// A move at x 0 after the cancel must leave the process at 7.
		reward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
		assertEquals(7, reward.getProcess());
		// setProcess moves the bubble as well, and the following ACTION_UP makes 10 take effect as
		// a tip of 10.00.
		reward.setProcess(10);
		assertEquals(0, offNode(reward), 0.5);
		reward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		TestSupport.await(() -> text(prices.getChildAt(1), R.id.textview2).equals("￥ 10.00"));
		assertEquals("￥ 10.00", text(prices.getChildAt(1), R.id.textview2));

		// the remark dialog is wide enough to use, and its 确定 takes a tap
		order.findViewById(R.id.layout3).performClick();
		// 100 ms let the dialog show before it is fetched as the latest one.
		TestSupport.pass(100);
		Dialog remark = ShadowDialog.getLatestDialog();
		View ok = remark.findViewById(R.id.btn1);
		// The input must be wider than half the screen, and the button exactly as wide as the
		// input.
		assertTrue(remark.findViewById(R.id.edittext1).getWidth() > order.getWindow().getDecorView().getWidth() / 2);
		assertEquals(remark.findViewById(R.id.edittext1).getWidth(), ok.getWidth());
		((EditText) remark.findViewById(R.id.edittext1)).setText("放门口");
		int[] at = new int[2];
		// The tap is sent through the dialog's decor view at the button's centre instead of
		// performClick, so it is hit-tested like a real touch and misses if the button is covered
		// or out of place.
		ok.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			remark.getWindow().getDecorView().dispatchTouchEvent(
					MotionEvent.obtain(0, 0, action, at[0] + ok.getWidth() / 2f, at[1] + ok.getHeight() / 2f, 0));
		TestSupport.pass(100);
		// 确定 must close the dialog and copy the text into the remark row.
		assertFalse(remark.isShowing());
		assertEquals("放门口", text(order.findViewById(R.id.layout3), R.id.textview1));

		ViewGroup pay = (ViewGroup) order.findViewById(R.id.radioGroup);
		// Picks the fourth payment option; the listed order's payment method must then read 货到付款.
		pay.getChildAt(3).performClick();
		// Submitting must start OrderDetailActivity and finish the order screen.
		order.findViewById(R.id.btn1).performClick();
		Intent placed = started();
		assertEquals(OrderDetailActivity.class.getName(), placed.getComponent().getClassName());
		assertTrue(order.isFinishing());

		final Object[] out = new Object[1];
		// Reads page 1 of 10 orders at the cached position; the listener puts its response into
		// out.
		OrderAPI.getInstance(order).getOrders(1, 10, 39.915, 116.404, null, new TestSupport.Listener<OrderListResp>(out));
		TestSupport.await(() -> out[0] != null);
		StartCheckout listed = ((OrderListResp) out[0]).getInfo().getOrders().get(0);
		// The newest order is expected first, with the same id as the orderID extra given to the
		// detail screen.
		assertEquals(placed.getStringExtra("orderID"), listed.getOrder_id());
		assertEquals("红富士苹果", listed.getOrder_products().get(0).getName());
		assertEquals("李雷", listed.getShipping_address().getName());
		assertEquals("放门口", listed.getComment());
		assertEquals("货到付款", listed.getOrder_payment().getPayment_method());
		// The tip comes back as text and must equal the 10 set through setProcess.
		assertEquals(10.0, Double.parseDouble(listed.getTips()), 0.001);
	}

	@Test
	public void storeOrderButtonTakesTheChosenQuantitiesOfTwoProducts() throws Exception {
		// a guest picks quantities; the cart takes them without an error
		final StoreActivity store = store("1", new int[] {2, 1});
		// A guest's taps must not raise a toast.
		assertNull(ShadowToast.getLatestToast());
		// The first tap asks for a login, and the Runnable taps the bar again once logged in.
		bar(store).performClick();
		OrderActivity order = loginThenOrder(store, "13800000002", new Runnable() {
			public void run() {
				bar(store).performClick();
			}
		});

		// The cart is read from the order screen's extras; the first review order's quantities
		// must add up to 3, the 2 + 1 that were tapped.
		ShoppingcartCheckoutDetail detail = (ShoppingcartCheckoutDetail) order.getIntent()
				.getSerializableExtra("shoppingcartCheckoutDetail");
		int qty = 0;
		for (CartProduct p : detail.getReview_orders().get(0).getCart_products())
			qty += p.getQty();
		assertEquals(3, qty);
		ViewGroup products = (ViewGroup) order.findViewById(R.id.layout2).findViewById(R.id.layout1);
		// Expects two product rows, and 6.00 in the second price row.
		assertEquals(2, products.getChildCount());
		assertEquals("￥ 6.00", text(((ViewGroup) order.findViewById(R.id.layout4)).getChildAt(1), R.id.textview2));
	}

	@Test
	public void checkoutAtAClosedStoreIsRefusedWithTheServersMessage() throws Exception {
		// Logged in beforehand, so the bar leads straight to the order screen without a login.
		TestSupport.login("13800000003");
		StoreActivity store = store("3", new int[] {1});
		bar(store).performClick();
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, started()).setup().get();
		((ViewGroup) order.findViewById(R.id.radioGroup)).getChildAt(0).performClick();
		order.findViewById(R.id.btn1).performClick();
		// The refusal appears as a toast with the server's message, and no screen is started after
		// it.
		TestSupport.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("店铺休息中", ShadowToast.getTextOfLatestToast());
		assertNull(next());
	}
}
