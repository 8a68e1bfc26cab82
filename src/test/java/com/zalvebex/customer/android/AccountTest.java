/*
 * Robolectric tests of the account screens against a StubServer that the class starts once. A test
 * moves between screens by taking the intent a screen started (next, or started when a server
 * reply must come first) and building the target screen with open. Results go back up by hand with
 * receiveResult, because nothing delivers them between activities built this way. Server replies
 * are awaited through TestSupport.await. The login flag, the cached customer and the cookies are
 * shared state, so each test logs in or clears them itself.
 */
package com.zalvebex.customer.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.androidutils.views.AsyncCircleImageView;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.SettingsActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.LoadingController;
import com.uc56.android.act.photo.PhotoGetActivity;
import com.uc56.android.act.regLogin.LoginStep1Activity;
import com.uc56.android.act.regLogin.LoginStep2Activity;
import com.uc56.android.act.regLogin.RegisterStep1Activity;
import com.uc56.android.act.regLogin.RegisterStep2Activity;
import com.uc56.android.act.regLogin.RegisterStep3Activity;
import com.uc56.android.act.user.EditTextActivity;
import com.uc56.android.act.user.UserEditPageActivity;
import com.uc56.android.act.user.UserHomeActivity;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.bean.Customer;
import com.uc56.core.API.customer.req.UserUpdateReq;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.exception.ApiException;
import com.uc56.core.net.cookie.CookieManager;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import server.StubServer;

/** J9-J12, J15: register or log in, my page, edit my profile, settings and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * One server serves every test, so each test uses its own phone number to keep its user apart.
	 */
	@BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void guestRegistersInThreeStepsFromTheDrawerAndLandsOnMyPage() throws Exception {
		// a fresh process: no spinner left by an earlier test's screen in the shared loading controller
		java.lang.reflect.Field spinner = LoadingController.class.getDeclaredField("mlLoadingController");
		// The field is static, so set takes null as the target object.
		spinner.setAccessible(true);
		spinner.set(null, null);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Lets the home screen start up, then the loop drains every screen it started, so the next
		// next() returns only what the drawer tap starts.
		TestSupport.pass(500);
		while (next() != null) ;
		click(home, "个人信息");
		TestSupport.pass(800);
		// open asserts that this intent targets step 1: a guest tapping this drawer entry is sent
		// to registration.
		Intent toStep1 = next();
		RegisterStep1Activity s1 = open(RegisterStep1Activity.class, toStep1);
		type(s1, "13800000001");
		right(s1);
		// started rather than next, because step 2 opens only after the server answers the code
		// request.
		Intent toStep2 = started();
		RegisterStep2Activity s2 = open(RegisterStep2Activity.class, toStep2);
		// Waits until the stub server has issued a code for this phone, then types that same code.
		TestSupport.await(() -> StubServer.lastCode("13800000001") != null);
		type(s2, StubServer.lastCode("13800000001"));
		right(s2);
		Intent toStep3 = started();
		TestSupport.pass(300);
		// step 2 stays under step 3, usable when the user comes back: its spinner is gone
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// The region dialog of step 3 is used below, so wait until the address data flag is set.
		TestSupport.await(() -> SharedPreferencesLoader.getBoolean("hasAddressData"));
		RegisterStep3Activity s3 = open(RegisterStep3Activity.class, toStep3);
		type(s3, "李雷");
		click(s3, "所在地区");
		// Province, city and district in turn; the same name is picked as province and as city.
		pick("北京市");
		pick("北京市");
		pick("东城区");
		// a new province, then the cross: the old city and district no longer count as a region
		click(s3, "所在地区");
		pick("上海市");
		// Closing the dialog right after a new province leaves no full region, so the next tap on
		// the right button is refused with the toast checked below.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		right(s3);
		TestSupport.pass(100);
		assertEquals("请选择您的地区", ShadowToast.getTextOfLatestToast());
		click(s3, "性别");
		// btn3 of the gender dialog picks female, as the cached sex asserted at the end shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
		click(s3, "所在地区");
		pick("广东省");
		pick("深圳市");
		pick("罗湖区");
		// The region label joins the three names with '/'.
		assertEquals("广东省/深圳市/罗湖区", text(s3, R.id.textview2));
		right(s3);
		// Step 3 finishes only after the server has saved the profile.
		TestSupport.await(s3::isFinishing);
		// each step hands 1000 and the customer back to the screen that opened it
		shadowOf(s2).receiveResult(toStep3, shadowOf(s3).getResultCode(), shadowOf(s3).getResultIntent());
		shadowOf(s1).receiveResult(toStep2, shadowOf(s2).getResultCode(), shadowOf(s2).getResultIntent());
		// Step 1 finishes itself once step 2 reports success.
		assertTrue(s1.isFinishing());
		shadowOf(home).receiveResult(toStep1, shadowOf(s1).getResultCode(), shadowOf(s1).getResultIntent());
		TestSupport.pass(300);
		// Given step 1's result, home opens my page.
		assertEquals(UserHomeActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(SharedPreferencesLoader.getBoolean("login"));
		assertEquals("female", CacheManager.CustomerInfo.get().getSex());
		// Read straight from the server, so this checks what step 3 sent, not only the local
		// cache.
		assertEquals("李雷", serverUser().get("name"));
		assertEquals("深圳市", serverUser().get("city"));
	}

	@Test
	public void knownUserLogsInWithACodeInTwoSteps() throws Exception {
		// Logging in and setting a name makes this a known user; the flag and the cookie are then
		// cleared so the test starts logged out.
		TestSupport.login("13800000002");
		update("韩梅梅");
		SharedPreferencesLoader.putBoolean("login", false);
		CookieManager.clearCookie(RuntimeEnvironment.getApplication());
		RegisterStep1Activity s1 = open(RegisterStep1Activity.class, new Intent());
		type(s1, "13800000002");
		right(s1);
		RegisterStep2Activity s2 = open(RegisterStep2Activity.class, started());
		// The reply to the code request sets a fresh session cookie that the verification in step
		// 2 needs, so wait for it before typing the code.
		TestSupport.await(() -> CookieManager.getCookie(s1) != null);
		type(s2, StubServer.lastCode("13800000002"));
		right(s2);
		// A known user skips step 3: step 2 finishes itself with result code 1000 and the customer
		// extra, and caches the user's addresses.
		TestSupport.await(s2::isFinishing);
		TestSupport.await(() -> CacheManager.CustomerAddressInfo.get() != null);
		assertNull(next()); // no step 3
		assertEquals(1000, shadowOf(s2).getResultCode());
		assertEquals("韩梅梅", ((Customer) shadowOf(s2).getResultIntent().getSerializableExtra("customer")).getName());
		assertTrue(SharedPreferencesLoader.getBoolean("login"));
		assertEquals("韩梅梅", CacheManager.CustomerInfo.get().getName());
		assertNotNull(CacheManager.CustomerAddressInfo.get());
	}

	@Test
	public void shortPhoneOrNoAgreementSendsNoCode() throws Exception {
		RegisterStep1Activity s1 = open(RegisterStep1Activity.class, new Intent());
		// Ten digits: refused with a toast before any request is made.
		type(s1, "1380000000");
		right(s1);
		TestSupport.pass(300);
		assertEquals("请填写您有效的手机号码", ShadowToast.getTextOfLatestToast());
		type(s1, "13800000003");
		// The agreement starts checked; this tap unchecks it, so the second attempt is refused as
		// well.
		click(s1, "我已阅读并同意");
		right(s1);
		TestSupport.pass(300);
		assertEquals("请同意相关协议。", ShadowToast.getTextOfLatestToast());
		// Neither attempt opened a screen or made the stub server issue a code.
		assertNull(next());
		assertNull(StubServer.lastCode("1380000000"));
		assertNull(StubServer.lastCode("13800000003"));
	}

	@Test
	public void oldLoginScreensOpenStepTwoThenHome() throws Exception {
		// The old login screens wait for no server: step 1 opens step 2 at once, so next is used
		// without waiting.
		LoginStep1Activity l1 = open(LoginStep1Activity.class, new Intent());
		type(l1, "13800000004");
		right(l1);
		LoginStep2Activity l2 = open(LoginStep2Activity.class, next());
		// Step 2 shows the phone number typed in step 1.
		assertEquals("13800000004", text(l2, R.id.textview1));
		right(l2);
		assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void editingNameAndGenderShowsOnMyPage() throws Exception {
		// The user gets a name first, so my page has one to show.
		TestSupport.login("13800000005");
		update("王五");
		UserHomeActivity my = open(UserHomeActivity.class, new Intent());
		TextView myName = (TextView) my.findViewById(R.id.textview1);
		// My page loads the customer asynchronously; wait until its name label is filled.
		TestSupport.await(() -> myName.getText().length() > 0);
		assertEquals("王五", myName.getText().toString());
		click(my, "个人资料");
		UserEditPageActivity edit = open(UserEditPageActivity.class, next());
		click(edit, "姓名");
		Intent toEdit = next();
		EditTextActivity et = open(EditTextActivity.class, toEdit);
		type(et, "王小五");
		right(et);
		TestSupport.await(et::isFinishing);
		// Hands the text screen's result back; the edit page shows the new name at once.
		shadowOf(edit).receiveResult(toEdit, shadowOf(et).getResultCode(), shadowOf(et).getResultIntent());
		assertEquals("王小五", text(edit, R.id.textview1));
		// My page receives no result from the test, yet its name still follows the edit.
		TestSupport.await(() -> myName.getText().toString().equals("王小五"));
		assertEquals("王小五", myName.getText().toString());
		click(edit, "性别");
		// btn3 picks female; my page's gender icon switches to the female drawable.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
		ImageView gender = (ImageView) my.findViewById(R.id.imageview3);
		TestSupport.await(() -> shadowOf(gender.getDrawable()).getCreatedFromResId() == R.drawable.icon_female);
		assertEquals(R.drawable.icon_female, shadowOf(gender.getDrawable()).getCreatedFromResId());
	}

	/** My page before any customer is loaded: a picked photo crashes neither it nor the profile page; a rotation keeps its process (:user), a close ends it. */
	@Test
	public void myPageWithNoCustomerYetTakesAPhotoAndARotation() throws Exception {
		// Kept as a controller so the test can recreate and destroy it; with no login and no
		// customer extra, no customer is loaded.
		ActivityController<UserHomeActivity> my = Robolectric.buildActivity(UserHomeActivity.class).setup();
		click(my.get(), "个人资料");
		UserEditPageActivity edit = open(UserEditPageActivity.class, next());
		// A photo path that names no real file, sent while the profile page has no customer: the
		// test passes if nothing throws.
		KancartReceiverManager.sendBroadcast(edit, KancartReceiverManager.Action.ACTION_GET_PHOTO, new Intent().putExtra("bitmap", "face.jpg"));
		TestSupport.pass(300);
		// A recreation, as on rotation, must not kill the process; finishing and destroying below
		// must.
		my.recreate();
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		my.get().finish();
		my.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void pickedPhotoIsUploadedAsTheAvatar() throws Exception {
		TestSupport.login("13800000006");
		// The cached customer goes in as the extra that the profile page reads.
		Intent withCustomer = new Intent().putExtra("customer", CacheManager.CustomerInfo.get());
		UserEditPageActivity edit = open(UserEditPageActivity.class, withCustomer);
		click(edit, "头像");
		PhotoGetActivity photo = open(PhotoGetActivity.class, next());
		// btn1 of the photo dialog asks for a picture through ACTION_GET_CONTENT.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
		Intent pick = next();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// Returns a 40x40 bitmap in the data extra, as a picker would; the screen then uploads it.
		shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", face));
		// The avatar becomes an http URL only after the server accepts the upload, and the stub
		// serves from 127.0.0.1.
		TestSupport.await(() -> CacheManager.CustomerInfo.get().getAvatar().startsWith("http"));
		assertTrue(CacheManager.CustomerInfo.get().getAvatar().startsWith("http://127.0.0.1"));
	}

	/** Once the session is over the server refuses a new gender and a new photo; the profile page shows again what it kept. */
	@Test
	public void refusedGenderAndPhotoAreShownAsTheServerKeptThem() throws Exception {
		TestSupport.login("13800000008");
		UserEditPageActivity edit = open(UserEditPageActivity.class, new Intent().putExtra("customer", CacheManager.CustomerInfo.get()));
		// Dropping the cookie ends the session, so the server refuses both updates below.
		CookieManager.clearCookie(edit);
		// Baseline count, so each await waits for a new toast rather than an old one.
		int toasts = ShadowToast.shownToastCount();
		click(edit, "性别");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
		TestSupport.await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// The gender label still shows the gender the server kept, not the one just picked.
		assertEquals("男", text(edit, R.id.textview2));
		ImageView avatar = ((AsyncCircleImageView) edit.findViewById(R.id.imageview1)).getImageView();
		Drawable before = avatar.getDrawable();
		// A real JPEG, so the refusal comes from the server and not from an unreadable photo.
		File face = File.createTempFile("face", ".jpg");
		try (FileOutputStream out = new FileOutputStream(face)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		KancartReceiverManager.sendBroadcast(edit, KancartReceiverManager.Action.ACTION_GET_PHOTO, new Intent().putExtra("bitmap", face.getPath()));
		TestSupport.await(() -> ShadowToast.shownToastCount() > toasts + 1);
		// The same Drawable instance: the refused photo never replaced the avatar on screen.
		assertSame(before, avatar.getDrawable());
	}

	@Test
	public void settingsShowTheVersionAndLogOutClearsUserAndSession() throws Exception {
		TestSupport.login("13800000007");
		SettingsActivity settings = open(SettingsActivity.class, new Intent());
		assertEquals("版本V1.0", text(settings, R.id.textview1));
		View logout = settings.findViewById(R.id.btn1);
		assertEquals(View.VISIBLE, logout.getVisibility());
		// Logging out hides the button and clears the login flag, the cached customer and the
		// cookies.
		logout.performClick();
		assertEquals(View.GONE, logout.getVisibility());
		assertFalse(SharedPreferencesLoader.getBoolean("login"));
		assertNull(CacheManager.CustomerInfo.get());
		assertNull(CookieManager.getCookie(settings));
		final Object[] out = new Object[1];
		// With no session, a user request must reach the listener as an ApiException rather than
		// as a reply.
		UserAPI.getInstance(settings).getUser(new TestSupport.Listener<CustomerResp>(out));
		TestSupport.await(() -> out[0] != null);
		assertTrue(out[0] instanceof ApiException);
	}

	/** The logged-in user as the server keeps it (kancart.user.get, every field). */
	public static class RawUser extends BaseResp<Map<String, Map<String, String>>> {
	}

	private static Map<String, String> serverUser() throws Exception {
		final Object[] out = new Object[1];
		// An update request with its method replaced, so the same request path fetches the raw
		// user, parsed as RawUser.
		UserUpdateReq req = new UserUpdateReq();
		req.method = "kancart.user.get";
		UserAPI.getInstance(RuntimeEnvironment.getApplication()).request(req, new TestSupport.Listener<RawUser>(out), RawUser.class);
		TestSupport.await(() -> out[0] != null);
		// The customer map, keyed by the server's field names such as name and city.
		return ((RawUser) out[0]).getInfo().get("customer");
	}

	/** Gives the logged-in user a name, as step 3 does, so the user is a known one. */
	private static void update(String name) throws Exception {
		final Object[] out = new Object[1];
		// Waits for the reply and requires a CustomerResp, so a failed update stops the test here.
		UserAPI.getInstance(RuntimeEnvironment.getApplication()).update(name, true, null, null, null, new TestSupport.Listener<CustomerResp>(out));
		TestSupport.await(() -> out[0] != null);
		assertTrue(out[0] instanceof CustomerResp);
	}

	/**
	 * Sets the text directly on edittext1, the input id shared by these screens; no key events are
	 * sent.
	 */
	private static void type(Activity a, String text) {
		((TextView) a.findViewById(R.id.edittext1)).setText(text);
	}

	/** The right-hand button of the title bar (下一步, 完成, 保存). */
	private static void right(Activity a) {
		a.findViewById(R.id.title_right_layout).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Takes and removes the oldest started intent; it is null once none is left, which is how
	 * tests assert that no screen opened.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits until a screen is started, as after a reply, and gives its intent. */
	private static Intent started() throws InterruptedException {
		// peek leaves the intent queued, so waiting does not consume it before next takes it.
		TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next();
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		// An intent with no component, such as new Intent(), passes the check; setup then runs the
		// activity through create, start and resume.
		assertEquals(c.getName(), i.getComponent() == null ? c.getName() : i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Clicks the clickable view that holds the given text, as a finger on it would. */
	private static void click(Activity a, String text) {
		// Searches depth-first from the decor view; a label is often a plain TextView inside a
		// clickable row, so the loop climbs parents until one takes clicks.
		View v = find(a.getWindow().getDecorView(), text);
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
	}

	private static View find(View v, String text) {
		// Matches the whole label exactly; the first match in depth-first order wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Taps the row of the region dialog that reads name. */
	private static void pick(String name) {
		ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview1);
		ListAdapter ad = lv.getAdapter();
		for (int i = 0; i < ad.getCount(); i++) {
			// Adapter items are compared with the name through equals, so they must be the region
			// names themselves.
			if (name.equals(ad.getItem(i))) {
				// getView builds a fresh row whose btn1 carries the row's click handler, so
				// clicking it acts like tapping that row.
				ad.getView(i, null, lv).findViewById(R.id.btn1).performClick();
				return;
			}
		}
		// Fails the test when the dialog lists no such region.
		fail("no region " + name);
	}
}
