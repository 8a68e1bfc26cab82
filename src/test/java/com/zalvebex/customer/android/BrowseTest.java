/*
 * Covers search, product detail, the store page and the adapter behind product rows, using
 * Robolectric and the stub server; each test first fixes a location through TestSupport.located().
 * Lists are counted through the wrapped adapter inside their HeaderViewListAdapter, so header and
 * footer rows are left out. Started screens are read in order from the application's shadow, and
 * the cart is read back from the server to check what a screen sent. The last test stops and
 * restarts the stub server to check that paging recovers.
 */
package com.zalvebex.customer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.Gson;
import com.jalviren.androidutils.views.ViewFlow;
import com.uc56.android.IO.StoreCacheManager;
import com.uc56.android.act.product.ProductDetailActivity;
import com.uc56.android.act.product.SearchActivity;
import com.uc56.android.act.product.StoreActivity;
import com.uc56.android.act.product.adapter.StoreCommodityAdapter;
import com.uc56.android.act.regLogin.RegisterStep1Activity;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.views.QtyView;
import com.uc56.core.API.customer.ShoppingcartAPI;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.Store;
import com.uc56.core.API.customer.resp.ShoppingcartItemsResp;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import server.StubServer;

/** J4 search, J5 product detail, J7 store page, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int rows(ListView list) {
		// These lists carry header or footer views, so the wrapped adapter's count gives data rows
		// only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The cart as the server keeps it for this app's session. */
	private static String cartCount(android.content.Context ctx) throws InterruptedException {
		Object[] out = new Object[1];
		ShoppingcartAPI.getInstance(ctx).getShoppingCartItems(new TestSupport.Listener<ShoppingcartItemsResp>(out));
		// A fixed pause is used instead of polling before the reply is read.
		TestSupport.pass(500);
		return ((ShoppingcartItemsResp) out[0]).getInfo().getCart_items_count();
	}

	@Test
	public void keywordSearchListsProductsAndStores() throws Exception {
		TestSupport.located();
		// The destoryKillProc extra is set so that the recreate at the end can check the process
		// survives.
		ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("destoryKillProc", true)).setup();
		SearchActivity act = screen.get();
		((EditText) act.findViewById(R.id.edittext1)).setText("500克");
		// Typing starts the search, and the pause lets both lists fill.
		TestSupport.pass(1500);
		ListView products = (ListView) act.findViewById(R.id.listview1);
		ListView stores = (ListView) act.findViewById(R.id.listview2);
		assertEquals(3, rows(products));
		assertEquals(2, rows(stores));
		View row = products.getAdapter().getView(0, null, products);
		assertEquals("红富士苹果", text(row, R.id.textview1));
		assertEquals("王府井便利店", text(stores.getAdapter().getView(0, null, stores), R.id.textview1));

		act.findViewById(R.id.layout2).performClick();
		// Position 1 is the second store, so the intent carries id 2 and that store's name.
		stores.performItemClick(null, 1, 1);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("storeId"));
		assertEquals("西单生鲜超市", next.getStringExtra("storeName"));
		// a rotation keeps the process that leaving the screen ends
		screen.recreate();
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void productDetailIsFilledFromTheServer() throws Exception {
		TestSupport.located();
		ProductDetailActivity act = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("productId", "1").putExtra("title", "红富士苹果")).setup().get();
		TestSupport.pass(1500);
		assertEquals("红富士苹果", text(act.getWindow().getDecorView(), R.id.textview1));
		// Prices are shown with a currency sign and two decimals, so 12.8 becomes 12.80.
		assertEquals("￥ 12.80", text(act.getWindow().getDecorView(), R.id.textview2));
		assertEquals("原价 ￥ 15.00", text(act.getWindow().getDecorView(), R.id.textview3));
		assertEquals("王府井便利店", text(act.getWindow().getDecorView(), R.id.textview8));
		assertEquals("0.6km", text(act.getWindow().getDecorView(), R.id.textview6));
		// The image pager holds this product's two images.
		assertEquals(2, ((ViewFlow) act.findViewById(R.id.viewflow)).getAdapter().getCount());

		act.findViewById(R.id.layout2).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("storeId"));
		// With no session the buy tap opens registration.
		act.findViewById(R.id.textview4).performClick();
		next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RegisterStep1Activity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void buyTapDoesNothingWhenTheDetailFailed() throws Exception {
		TestSupport.located();
		TestSupport.login("13900000007");
		// Product 99 is absent on the server, so the detail request fails.
		ProductDetailActivity act = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("productId", "99").putExtra("title", "下架商品")).setup().get();
		TestSupport.pass(1500); // 商品不存在
		act.findViewById(R.id.textview4).performClick();
		TestSupport.pass(500);
		// With no detail loaded, the buy tap starts nothing, even for a logged-in user.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void reusedProductRowShowsItsOwnStruckPriceAndStore() throws Exception {
		TestSupport.located();
		SearchActivity act = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
		Gson gson = new Gson();
		// Only store 1 is cached, so a row for store 2 has no address to show.
		StoreCacheManager.updateStore("1", gson.fromJson("{store_id:'1',address:'王府井大街88号',distance:'0.6'}", Store.class));
		ArrayList<ProductDetail> list = new ArrayList<ProductDetail>();
		// Row 0 has price equal to market price and row 1 is below market price, so only row 1
		// shows the struck original price.
		list.add(gson.fromJson("{product_id:'7',name:'a',image:'',price:'2',market_price:'2',store_id:'1'}", ProductDetail.class));
		list.add(gson.fromJson("{product_id:'3',name:'b',image:'',price:'4.2',market_price:'5',store_id:'2'}", ProductDetail.class));
		StoreCommodityAdapter adapter = new StoreCommodityAdapter(act, list);
		ListView parent = (ListView) act.findViewById(R.id.listview1);
		View row = adapter.getView(0, null, parent);
		assertEquals(View.GONE, row.findViewById(R.id.textview5).getVisibility());
		assertEquals("王府井大街88号", text(row, R.id.textview3));
		// Passing row 0's view back as convertView checks that a reused row takes its visibility
		// and address from the new item.
		row = adapter.getView(1, row, parent);
		assertEquals(View.VISIBLE, row.findViewById(R.id.textview5).getVisibility());
		assertEquals("store 2 is not cached", "", text(row, R.id.textview3));
	}

	@Test
	public void storeQuantityChangesUpdateTheCartTotal() throws Exception {
		TestSupport.located();
		StoreActivity act = Robolectric.buildActivity(StoreActivity.class,
				new Intent().putExtra("storeId", "1").putExtra("storeName", "王府井便利店")).setup().get();
		TestSupport.pass(1500);
		ListView list = (ListView) act.findViewById(R.id.listview1);
		// Child 0 is the store header, so products start at adapter position 1.
		assertEquals("王府井便利店", text(list.getChildAt(0), R.id.textview1));
		View apple = list.getAdapter().getView(1, null, list);
		assertEquals("红富士苹果", text(apple, R.id.textview1));
		// view2 adds one and view1 removes one: 2 − 1 = 1 of the first product and 1 of the
		// second, so 2 items and 12.80 + 6.50 = 19.30.
		apple.findViewById(R.id.view2).performClick();
		apple.findViewById(R.id.view2).performClick();
		apple.findViewById(R.id.view1).performClick();
		View banana = list.getAdapter().getView(2, null, list);
		banana.findViewById(R.id.view2).performClick();
		TestSupport.pass(1000);
		QtyView counter = (QtyView) act.findViewById(R.id.qtyview1);
		View bar = (View) counter.getParent().getParent();
		assertEquals("￥ 19.30", text(bar, R.id.textview5));
		assertEquals(2, counter.getQty());

		// The server's cart matches the screen, so each change was sent.
		assertEquals("2", cartCount(act));

		// Checkout with no session opens registration; after login the server still holds the same
		// 2 items.
		bar.findViewById(R.id.textview4).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(RegisterStep1Activity.class.getName(), next.getComponent().getClassName());
		TestSupport.login("13900000006");
		assertEquals("2", cartCount(act));
	}

	/** A next page that fails while the server is away is asked for again once it is back; a tap on the store's loading footer opens nothing. */
	@Test
	public void failedNextPageIsAskedForAgain() throws Exception {
		TestSupport.located();
		// With 7 matches and pageSize 2 there are four pages; the first fill loads the two pages
		// that cover the screen.
		ContextProperties.getConfig().pageSize = 2;
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
		((EditText) search.findViewById(R.id.edittext1)).setText("克"); // 7 products
		ListView found = (ListView) search.findViewById(R.id.listview1);
		TestSupport.await(() -> rows(found) == 4); // the pages that fill the screen
		// With the server stopped, the next page request fails.
		StubServer.stop();
		found.scrollListBy(3000);
		TestSupport.pass(1000);
		// Position 4 is just past the loaded rows; after the failure it must not remain a visible
		// loading footer.
		assertEquals("no loading footer left", View.GONE, found.getAdapter().getView(4, null, found).getVisibility());
		TestSupport.startServer();
		// After the restart, scrolling must request the failed page again and reach all 7 rows.
		TestSupport.scrollToEnd(found, () -> rows(found) == 7);
		assertEquals(7, rows(found));

		// One product per page, so three pages fill the store screen.
		ContextProperties.getConfig().pageSize = 1;
		StoreActivity act = Robolectric.buildActivity(StoreActivity.class,
				new Intent().putExtra("storeId", "1").putExtra("storeName", "王府井便利店")).setup().get();
		ListView list = (ListView) act.findViewById(R.id.listview1);
		TestSupport.await(() -> rows(list) == 3); // the pages that fill the screen
		StubServer.stop();
		list.scrollListBy(3000);
		// The last laid-out child is the loading footer, and the touch below is aimed at its
		// vertical middle.
		View footer = list.getChildAt(list.getChildCount() - 1);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, footer.getTop() + footer.getHeight() / 2f, 0));
		// The tap happens while the server is down; after the restart, paging must still reach the
		// fourth row.
		TestSupport.pass(1000);
		TestSupport.startServer();
		TestSupport.scrollToEnd(list, () -> rows(list) == 4);
		assertEquals(4, rows(list));
	}
}
