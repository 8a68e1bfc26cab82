/*
 * Drives the delivery-address screens under Robolectric against the stub server, which starts once
 * per class. Each test logs in with its own phone number, so the server keeps a separate address
 * list for each test. Each test then waits for the region data and seeds addresses either through
 * AddressAPI or through the editor screen. An editor round-trip follows a fixed order: a click on
 * the list screen starts the editor for a result, editor() keeps that request in the shared static
 * started, and back() hands the editor's result to the list and waits for the reload. The default
 * address is read from the separate top layout (layout3) and the other addresses from the ListView
 * rows.
 */
package com.zalvebex.customer.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.uc56.android.act.address.AddNewAddressActivity;
import com.uc56.android.act.address.AddressManagingActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.entry.AddressActivityEntry;
import com.uc56.core.API.customer.AddressAPI;
import com.uc56.core.API.customer.bean.Address;
import com.uc56.core.API.customer.resp.AddressesResp;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: delivery addresses (list, add, edit, delete, default; pick one for an order). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/**
	 * Runs once before any test in the class; each test still logs in on its own.
	 */
	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	/** Logs in and waits until the region tables are filled from the asset. */
	private static void start(String phone) throws Exception {
		TestSupport.login(phone);
		// The region tables are filled asynchronously, and polling this preference flag makes sure
		// region() has rows to tap.
		TestSupport.await(() -> SharedPreferencesLoader.getBoolean("hasAddressData"));
	}

	/** Opens the list screen through its entry, as the account or order screen does, and waits until it shows addresses. */
	private static AddressManagingActivity managing(boolean fromOrder) throws Exception {
		// A bare host activity calls the entry helper in place of a real caller, so the intent it
		// builds (carrying the fromOrder choice) can be read back and used to build the real list
		// screen.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AddressActivityEntry.toAddressManagingActivity(host, fromOrder);
		Intent in = shadowOf(host).getNextStartedActivity();
		final AddressManagingActivity a = Robolectric.buildActivity(AddressManagingActivity.class, in).setup().get();
		// The address layout becoming visible is the sign that the fetched list is on screen, so
		// assertions run only after the load.
		TestSupport.await(() -> a.findViewById(R.id.address_layout).getVisibility() == View.VISIBLE);
		return a;
	}

	/**
	 * Holds the last editor request between editor() and back(). back() feeds the result against
	 * this intent, so every editor() call must be followed by back() before the next one.
	 */
	private static IntentForResult started;

	/** Opens the editor the list screen started. */
	private static AddNewAddressActivity editor(AddressManagingActivity list) {
		started = shadowOf(list).getNextStartedActivityForResult();
		// Checks that the click opened the editor before building it from the same intent, so any
		// address extras reach it.
		assertEquals(AddNewAddressActivity.class.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(AddNewAddressActivity.class, started.intent).setup().get();
	}

	/** Lets the editor's request finish, hands its result back to the list screen and waits until the list shows reloaded. */
	private static void back(AddressManagingActivity list, AddNewAddressActivity ed, BooleanSupplier reloaded) throws Exception {
		// Saving or deleting sends a request, and the editor finishes when it returns. The
		// assertion catches a wait that ends without the editor finishing.
		TestSupport.await(ed::isFinishing);
		assertTrue(ed.isFinishing());
		// Robolectric does not pass results between separately built activities, so the editor's
		// result code and data are handed to the list by hand, matched to the request intent.
		shadowOf(list).receiveResult(started.intent, shadowOf(ed).getResultCode(), shadowOf(ed).getResultIntent());
		TestSupport.await(reloaded);
	}

	/**
	 * Fills name, phone and detail into the editor's three text fields, in that order.
	 */
	private static void fill(Activity ed, String name, String phone, String detail) {
		((TextView) ed.findViewById(R.id.edittext1)).setText(name);
		((TextView) ed.findViewById(R.id.edittext2)).setText(phone);
		((TextView) ed.findViewById(R.id.edittext3)).setText(detail);
	}

	/** Picks province, city and district in the region dialog by tapping rows; row -1 taps the dialog's cross. */
	private static void region(Activity ed, int... rows) {
		((View) ed.findViewById(R.id.textview2).getParent()).performClick();
		// The dialog's adapter is read again on every tap, so each index refers to the level
		// showing at that moment. For example, 0, 0, 2 picks the first province, the first city
		// and the third district.
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lv = (ListView) d.findViewById(R.id.listview1);
		for (int r : rows) {
			(r < 0 ? d.findViewById(R.id.btn1) : lv.getAdapter().getView(r, null, lv).findViewById(R.id.btn1)).performClick();
		}
		// After the last level, or after the cross, the dialog must be closed; if it is still
		// showing, too few rows were tapped.
		assertFalse(d.isShowing());
	}

	/**
	 * Opens the editor from the title bar's right button, fills a fixed phone number and region,
	 * marks the address default if asked, saves, and waits on reloaded, which each caller picks to
	 * match what the list should show afterwards.
	 */
	private static void add(AddressManagingActivity list, String name, String detail, boolean asDefault, BooleanSupplier reloaded)
			throws Exception {
		list.findViewById(R.id.title_right_layout).performClick();
		AddNewAddressActivity ed = editor(list);
		fill(ed, name, "13800000001", detail);
		// Always the same picks, which is why the tests expect the same three-part region text.
		region(ed, 0, 0, 2);
		if (asDefault) {
			// The default toggle is a layout click, pressed once to mark the new address as
			// default.
			ed.findViewById(R.id.setDefault_layout).performClick();
		}
		ed.findViewById(R.id.btn1).performClick();
		back(list, ed, reloaded);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the row view for position i afresh from the adapter, so the result does not depend on
	 * which rows are laid out.
	 */
	private static String row(ListView lv, int i) {
		return text(lv.getAdapter().getView(i, null, lv), R.id.textview3);
	}

	/**
	 * Seeds an address through the API with the session from start(). The region is fixed and the
	 * detail is derived from the name. Any reply, success or failure, ends the wait.
	 */
	private static void apiAdd(String name, boolean asDefault) throws Exception {
		final Object[] out = new Object[1];
		AddressAPI.getInstance(RuntimeEnvironment.getApplication()).addNewAddress("北京市", "北京市", "朝阳区", name, name + "路1号",
				"13800000002", "", "13800000002", asDefault, new TestSupport.Listener<>(out));
		TestSupport.await(() -> out[0] != null);
	}

	/**
	 * Reads page 1, 20 per page, straight from the server, so it shows what was stored regardless
	 * of the screen or the cache.
	 */
	private static List<Address> serverList() throws Exception {
		final Object[] out = new Object[1];
		AddressAPI.getInstance(RuntimeEnvironment.getApplication()).getAddressList(1, 20, new TestSupport.Listener<AddressesResp>(out));
		TestSupport.await(() -> out[0] != null);
		return ((AddressesResp) out[0]).getInfo().getAddresses();
	}

	@Test
	public void addTwoShowsBothWithDefaultOnTop() throws Exception {
		start("13900000801");
		// Built without the entry helper; there is no list to wait for, so the empty label is
		// checked after a fixed pause.
		final AddressManagingActivity list = Robolectric.buildActivity(AddressManagingActivity.class).setup().get();
		TestSupport.pass(500);
		assertEquals(View.VISIBLE, list.findViewById(R.id.non_address_tv).getVisibility());
		final View top = list.findViewById(R.id.layout3);
		// The first add makes the address layout appear, so that is the reload signal. The second
		// add waits for the new default's name in the top slot, because the layout is already
		// visible.
		add(list, "张三", "建国路1号", false, () -> list.findViewById(R.id.address_layout).getVisibility() == View.VISIBLE);
		add(list, "李四", "光华路2号", true, () -> text(top, R.id.textview3).equals("李四"));
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals("李四", text(top, R.id.textview3));
		assertEquals("光华路2号", text(top, R.id.textview1));
		// The region line joins province, city and district with no separator.
		assertEquals("北京市北京市朝阳区", text(top, R.id.textview2));
		ListView lv = (ListView) list.findViewById(R.id.listview1);
		// The default shows only in the top slot, so the list holds just the other address.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("张三", row(lv, 0));
	}

	/** Editing the default address keeps it the default (it used to be sent as not default). */
	@Test
	public void editDefaultKeepsItDefault() throws Exception {
		start("13900000802");
		apiAdd("王五", false);
		apiAdd("赵六", true);
		final AddressManagingActivity list = managing(false);
		// A tap on the top slot edits the default address.
		list.findViewById(R.id.layout3).performClick();
		AddNewAddressActivity ed = editor(list);
		assertEquals("赵六", ((TextView) ed.findViewById(R.id.edittext1)).getText().toString());
		// The default toggle is hidden here, so the save has to carry the default flag by itself;
		// the renamed address showing in the top slot after the reload proves it did.
		assertEquals(View.GONE, ed.findViewById(R.id.setDefault_layout).getVisibility());
		((TextView) ed.findViewById(R.id.edittext1)).setText("赵六六");
		ed.findViewById(R.id.btn1).performClick();
		back(list, ed, () -> text(list.findViewById(R.id.layout3), R.id.textview3).equals("赵六六"));
		assertEquals("地址编辑成功", ShadowToast.getTextOfLatestToast());
		assertEquals("赵六六", text(list.findViewById(R.id.layout3), R.id.textview3));
		// The non-default address is still the only list row.
		assertEquals("王五", row((ListView) list.findViewById(R.id.listview1), 0));
	}

	@Test
	public void deleteFromEditor() throws Exception {
		start("13900000803");
		apiAdd("钱七", true);
		apiAdd("孙八", false);
		AddressManagingActivity list = managing(false);
		final ListView lv = (ListView) list.findViewById(R.id.listview1);
		// Row 0 is the non-default address, because the default sits in the top slot.
		lv.performItemClick(null, 0, 0);
		AddNewAddressActivity ed = editor(list);
		ed.findViewById(R.id.btn2).performClick();
		// Delete asks for confirmation, and the positive button sends the request.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		back(list, ed, () -> lv.getAdapter().getCount() == 0);
		assertEquals("地址删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals("钱七", text(list.findViewById(R.id.layout3), R.id.textview3));
		// The server itself now holds one address, not just the screen.
		assertEquals(1, serverList().size());
	}

	/** Saving is refused with no region, and after a new province is picked and the picker closed (the old city and district went with it). */
	@Test
	public void saveWithoutRegionIsRefused() throws Exception {
		start("13900000804");
		// Built with no intent, so the editor starts on a new address.
		AddNewAddressActivity ed = Robolectric.buildActivity(AddNewAddressActivity.class).setup().get();
		fill(ed, "周九", "13800000003", "三里屯1号");
		ed.findViewById(R.id.btn1).performClick();
		// There is nothing to poll for the refusal toast, so a fixed pause is used.
		TestSupport.pass(300);
		assertEquals("请完善所有用户信息", ShadowToast.getTextOfLatestToast());
		region(ed, 0, 0, 2);
		// Picking another province (row 1) clears the earlier city and district, and closing with
		// the cross (-1) leaves the region text empty.
		region(ed, 1, -1);
		assertEquals("", ((TextView) ed.findViewById(R.id.textview2)).getText().toString());
		ed.findViewById(R.id.btn1).performClick();
		TestSupport.pass(300);
		// The editor stays open, and the empty server list shows that neither save stored
		// anything.
		assertFalse(ed.isFinishing());
		assertEquals(0, serverList().size());
	}

	@Test
	public void orderModeReturnsTappedAddress() throws Exception {
		start("13900000805");
		apiAdd("吴十", true);
		apiAdd("郑一", false);
		// With fromOrder set, a row tap returns that address to the caller instead of opening the
		// editor.
		AddressManagingActivity list = managing(true);
		list.findViewById(R.id.layout1).performClick(); // the 收货地址 tab keeps the rows
		ListView lv = (ListView) list.findViewById(R.id.listview1);
		// Only the non-default address is a row.
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals("郑一", ((Address) shadowOf(list).getResultIntent().getSerializableExtra("address")).getName());
		// The screen only finished with a result and started no other screen.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	/** A list fetched while nothing was cached is kept for the next opening. */
	@Test
	public void fetchedListIsCachedWhenNoCache() throws Exception {
		start("13900000806");
		apiAdd("冯二", true);
		// Makes the precondition explicit: nothing is cached before the screen opens.
		assertNull(CacheManager.CustomerAddressInfo.get());
		managing(false);
		// managing() returns once the list shows, by which point the fetched list is in the cache.
		assertEquals("冯二", CacheManager.CustomerAddressInfo.get().get(0).getName());
	}
}
