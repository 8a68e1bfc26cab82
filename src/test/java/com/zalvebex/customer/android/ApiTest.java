/*
 * Calls the app's API singletons directly against the stub server. TestSupport.Listener writes
 * each reply or ApiException into a one-slot array, and ok() or failed() waits on that slot and
 * checks which of the two arrived. The session is the shared cookie: login sets it,
 * LogInOutUtil.setUserLoggedOut drops it, and the order test moves from customer to courier and
 * back to customer on the same cookie store. Each test uses a different phone number, so server
 * state does not carry over between tests.
 */
package com.zalvebex.customer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.LogInOutUtil;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.ServerUrlMapping;
import com.uc56.core.API.courier.resp.OrderListResp;
import com.uc56.core.API.customer.AddressAPI;
import com.uc56.core.API.customer.CheckoutAPI;
import com.uc56.core.API.customer.OrderAPI;
import com.uc56.core.API.customer.ProductAPI;
import com.uc56.core.API.customer.ShoppingcartAPI;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.ProductList;
import com.uc56.core.API.customer.bean.StartCheckout;
import com.uc56.core.API.customer.resp.CheckoutStartResp;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.customer.resp.LoginResultResp;
import com.uc56.core.API.customer.resp.NonResultResp;
import com.uc56.core.API.customer.resp.OrderGetResp;
import com.uc56.core.API.customer.resp.ProductDetailResp;
import com.uc56.core.API.customer.resp.ProductListResp;
import com.uc56.core.API.customer.resp.ShoppingcartCheckoutDetailResp;
import com.uc56.core.API.customer.resp.ShoppingcartItemsResp;
import com.uc56.core.API.exception.ApiException;
import com.uc56.core.net.cookie.CookieManager;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.StubServer;

/** The app's API classes against the backend replacement: catalogue, login and session, an order from cart to courier delivery. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
	/**
	 * One fixed device position, passed to every call that takes a location.
	 */
	private static final double LAT = 39.9, LON = 116.4;

	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	/** The init strategy's catalogue calls (each on an anonymous session of its own) are back before a test sets its session. */
	@Before
	public void initCallsBack() throws Exception {
		TestSupport.await(() -> CacheManager.CategoiresCache.get() != null && CacheManager.HomeCatalogCache.get() != null);
	}

	private static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * A fresh slot for each call; a reused one would still hold the previous reply and end the
	 * next wait at once.
	 */
	private static Object[] out() {
		return new Object[1];
	}

	/** Waits for the reply and returns it, failing on an ApiException. */
	private static <T> T ok(Object[] out, Class<T> type) throws InterruptedException {
		TestSupport.await(() -> out[0] != null);
		// An ApiException in the slot means onFail was called, and its message goes into the
		// failure text.
		if (out[0] instanceof ApiException) throw new AssertionError("onFail: " + ((ApiException) out[0]).getMessage());
		// If the wait ended without a reply, the slot is still null and this fails.
		assertNotNull("no reply", out[0]);
		// Casting fails on a reply of another type; callers pass Object.class when only success
		// matters.
		return type.cast(out[0]);
	}

	private static ApiException failed(Object[] out) throws InterruptedException {
		TestSupport.await(() -> out[0] != null);
		// A successful reply here is a failure, and it is shown in the message.
		assertTrue("expected onFail, got " + out[0], out[0] instanceof ApiException);
		return (ApiException) out[0];
	}

	@Test
	public void productListAndDetail() throws Exception {
		Object[] o = out();
		// Page 1 with three per page: the total reports six matches but only three come back.
		ProductAPI.getInstance(ctx()).getProductList(1, 3, null, null, "1", LON, LAT, new TestSupport.Listener<ProductListResp>(o));
		ProductList list = ok(o, ProductListResp.class).getInfo();
		assertEquals("6", list.getTotal_results());
		assertEquals(3, list.getProducts().size());
		for (ProductDetail p : list.getProducts()) {
			boolean covered = false;
			// Every product's store_id must appear among the stores sent with the page.
			for (com.uc56.core.API.customer.bean.Store s : list.getStores()) covered |= s.getStore_id().equals(p.getStore_id());
			assertTrue("store of " + p.getName(), covered);
		}
		ProductDetail first = list.getProducts().get(0);

		o = out();
		ProductAPI.getInstance(ctx()).getProductDetail(first.getProduct_id(), LON, LAT, new TestSupport.Listener<ProductDetailResp>(o));
		ProductDetail d = ok(o, ProductDetailResp.class).getInfo().getProduct();
		assertEquals(first.getName(), d.getName());
		assertEquals(first.getPrice(), d.getPrice());
		// Image URLs point back at the local stub server.
		assertTrue(d.getImages().get(0).getImage().startsWith("http://127.0.0.1:"));
		assertTrue(d.getStore().getOpening());
		assertNotNull(d.getStore().getDistance());
	}

	@Test
	public void loginWithVerifyCodeOpensSessionThatClearCookieDrops() throws Exception {
		String phone = "13700000001";
		Object[] o = out();
		// Before login the call must reach onFail with the server's message.
		UserAPI.getInstance(ctx()).getUser(new TestSupport.Listener<CustomerResp>(o));
		ApiException e = failed(o);
		assertEquals("请先登录", e.getMessage());

		UserAPI.getInstance(ctx()).sendVerifyCode(phone, null);
		TestSupport.pass(500);
		// The code is read from the stub server's record for this phone number.
		String code = StubServer.lastCode(phone);
		o = out();
		// Picks a code that is always wrong: 111111 if the real code is 000000, otherwise 000000.
		UserAPI.getInstance(ctx()).login(phone, code.equals("000000") ? "111111" : "000000", new TestSupport.Listener<LoginResultResp>(o));
		assertEquals("验证码错误或已过期", failed(o).getMessage());
		o = out();
		UserAPI.getInstance(ctx()).login(phone, code, new TestSupport.Listener<LoginResultResp>(o));
		assertEquals("update", ok(o, LoginResultResp.class).getInfo().getAction());
		// A successful login stores a session cookie that starts with sid=.
		assertTrue(CookieManager.getCookie(ctx()).startsWith("sid="));

		o = out();
		UserAPI.getInstance(ctx()).getUser(new TestSupport.Listener<CustomerResp>(o));
		assertEquals(phone, ok(o, CustomerResp.class).getInfo().getCustomer().getTelephone());

		// Logging out must clear the cookie, after which the same call fails again.
		LogInOutUtil.setUserLoggedOut(ctx());
		assertNull(CookieManager.getCookie(ctx()));
		o = out();
		UserAPI.getInstance(ctx()).getUser(new TestSupport.Listener<CustomerResp>(o));
		assertEquals("请先登录", failed(o).getMessage());
	}

	@Test
	public void courierAcceptsAndDeliversTheOrderACustomerPlaced() throws Exception {
		String phone = "13700000002";
		TestSupport.login(phone);
		Object[] o = out();
		// The address is added as the default before the cart is filled and checkout starts.
		AddressAPI.getInstance(ctx()).addNewAddress("北京市", "北京市", "东城区", "李四", "东单北大街1号", phone, "", phone, true,
				new TestSupport.Listener<NonResultResp>(o));
		ok(o, Object.class);
		o = out();
		// Product ids and quantities are parallel comma lists (product 1 twice, product 2 once),
		// so the cart count is 3; the 6 passed here shows up as the tip in the order total.
		ShoppingcartAPI.getInstance(ctx()).updateItemShoppingCart("1,2", "2,1", 6, new TestSupport.Listener<ShoppingcartItemsResp>(o));
		assertEquals("3", ok(o, ShoppingcartItemsResp.class).getInfo().getCart_items_count());
		o = out();
		ShoppingcartAPI.getInstance(ctx()).getCheckoutShoppingcartDetail(new TestSupport.Listener<ShoppingcartCheckoutDetailResp>(o));
		assertTrue(ok(o, ShoppingcartCheckoutDetailResp.class).getInfo().isAllow_payment());
		o = out();
		CheckoutAPI.getInstance(ctx()).checkoutStart("1", "alipay", "", "" + LAT, "" + LON, false, new TestSupport.Listener<CheckoutStartResp>(o));
		StartCheckout placed = ok(o, CheckoutStartResp.class).getInfo();
		String id = placed.getOrder_id();
		assertEquals("1", placed.getOrder_status_id());
		assertEquals("38.10", placed.getOrder_total()); // 2 x 12.8 + 6.5 + tip 6

		// the courier, on another device, takes the order on, picks it up and delivers it with a photo
		LogInOutUtil.setUserLoggedOut(ctx());
		// The customer's cookie is gone, so this password login makes the later calls run as the
		// courier.
		com.uc56.core.API.courier.UserAPI.getInstance(ctx()).login("13900000001", "123456", new TestSupport.Listener<BaseResp>(o = out()));
		ok(o, Object.class);
		com.uc56.core.API.courier.OrderAPI courier = com.uc56.core.API.courier.OrderAPI.getInstance(ctx());
		courier.getOrderList("1", 1, 10, LON, LAT, new TestSupport.Listener<OrderListResp>(o = out()));
		assertEquals(id, ok(o, OrderListResp.class).getInfo().getOrders().get(0).getOrder_id());
		// acceptOrder is called twice, once to take the order on and once for the pick-up, before
		// delivery.
		courier.acceptOrder(id, null, null, new TestSupport.Listener<BaseResp>(o = out()));
		ok(o, Object.class);
		courier.acceptOrder(id, null, null, new TestSupport.Listener<BaseResp>(o = out()));
		ok(o, Object.class);
		File photo = new File(ctx().getFilesDir(), "proof.jpg");
		FileOutputStream f = new FileOutputStream(photo);
		// A few bytes written to a real file are enough for the upload to send.
		f.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
		f.close();
		courier.deliverOrder(id, null, null, photo.getPath(), null, new TestSupport.Listener<BaseResp>(o = out()));
		ok(o, Object.class);
		// delivering twice is refused, and the server's reason reaches onFail (no photo this time)
		courier.deliverOrder(id, null, null, null, null, new TestSupport.Listener<BaseResp>(o = out()));
		assertEquals("当前状态不能进行此操作", failed(o).getMessage());

		// back on the customer's phone the order shows as delivered
		LogInOutUtil.setUserLoggedOut(ctx());
		// Logging back in as the customer opens a session that can read the order.
		TestSupport.login(phone);
		OrderAPI.getInstance(ctx()).getOrderDetail(id, new TestSupport.Listener<OrderGetResp>(o = out()));
		StartCheckout order = ok(o, OrderGetResp.class).getInfo().getOrder();
		// Status 5 after delivery, with four history entries: placement plus the three courier
		// steps.
		assertEquals("5", order.getOrder_status_id());
		assertEquals(4, order.getOrder_history().size());
	}

	@Test
	public void checkoutDoneSentAsPaidLeavesTheOrderUnpaidAndItsRemark() throws Exception {
		String phone = "13700000003";
		TestSupport.login(phone);
		Object[] o;
		AddressAPI.getInstance(ctx()).addNewAddress("北京市", "北京市", "东城区", "李四", "东单北大街1号", phone, "", phone, true,
				new TestSupport.Listener<NonResultResp>(o = out()));
		ok(o, Object.class);
		ShoppingcartAPI.getInstance(ctx()).updateItemShoppingCart("1", "1", 6, new TestSupport.Listener<ShoppingcartItemsResp>(o = out()));
		ok(o, Object.class);
		CheckoutAPI.getInstance(ctx()).checkoutStart("1", "alipay", "放门口", "" + LAT, "" + LON, false, new TestSupport.Listener<CheckoutStartResp>(o = out()));
		String id = ok(o, CheckoutStartResp.class).getInfo().getOrder_id();
		// Reports the order as paid with a transaction id; the reply still carries the remark
		// given to checkoutStart.
		CheckoutAPI.getInstance(ctx()).checkoutDone(id, "paid", "T1", "1", "alipay", "凭证", new TestSupport.Listener<CheckoutStartResp>(o = out()));
		assertEquals("放门口", ok(o, CheckoutStartResp.class).getInfo().getComment());
		// the payment status is told only in the order's history, which the app's beans leave out
		HttpURLConnection h = (HttpURLConnection) new URL(ServerUrlMapping.getHost() + "?method=kancart.order.get&order_id=" + id).openConnection();
		h.setRequestProperty("Cookie", CookieManager.getCookie(ctx()));
		// With the \A delimiter, Scanner returns the whole stream as one token.
		String body = new Scanner(h.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// The paid form is not a substring of the unpaid one (the colon comes right before the
		// status), so the second check rules out any paid entry at all.
		assertTrue(body, body.contains("支付状态：unpaid") && !body.contains("支付状态：paid"));
	}
}
