/*
 * Runs the app the way a user sees it. It takes the launcher intent or the named activity, builds
 * the activity that intent names, sets a location, lets 7 seconds pass and follows the next
 * explicit intent the app started, for up to five screens. The last screen reached has its visible
 * texts printed and is drawn into a PNG under target/screenshots.
 */
package com.zalvebex.customer.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric (its host) against the backend replacement: launches the manifest's
 * LAUNCHER activity (or -Dapp.activity=SimpleName), follows the screens it opens while time passes,
 * prints the visible texts of the screen it reaches and writes target/screenshots/<Activity>.png.
 * Not matched by Surefire's includes: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	@org.junit.BeforeClass
	public static void server() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String name = System.getProperty("app.activity", "");
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (!name.isEmpty()) {
			// Matches by suffix, so -Dapp.activity=Foo picks any manifest activity whose class
			// name ends in ".Foo"; if several match, the last one wins.
			for (android.content.pm.ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities)
				if (a.name.endsWith("." + name)) intent = new Intent().setClassName(app, a.name);
		}
		Activity shown = null;
		// Five steps is the cap on chains of screens that keep opening the next one; the loop ends
		// early once no screen is started.
		for (int step = 0; intent != null && step < 5; step++) {
			System.out.println("[app] starting " + intent.getComponent().getClassName());
			shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// Set after the activity is up, so a screen waiting for a location fix gets one during
			// the pass.
			TestSupport.locate(39.915, 116.404);
			TestSupport.pass(7000);
			// Intents with no component name no class to build, so the loop below skips them.
			intent = shadowOf(app).getNextStartedActivity();
			while (intent != null && intent.getComponent() == null) intent = shadowOf(app).getNextStartedActivity();
		}
		View root = shown.getWindow().getDecorView();
		StringBuilder sb = new StringBuilder();
		dump(root, sb);
		System.out.println("[app] screen " + shown.getClass().getSimpleName() + ":" + sb);
		// Each size is clamped to at least 1 because a bitmap of size zero cannot be created,
		// which a view that was never laid out would need.
		Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		// The class's native graphics mode makes this draw real pixels.
		root.draw(new Canvas(bmp));
		File out = new File("target/screenshots", shown.getClass().getSimpleName() + ".png");
		out.getParentFile().mkdirs();
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("[app] screenshot: " + out.getAbsolutePath());
	}

	private static void dump(View v, StringBuilder sb) {
		// Leaves out invisible and gone subtrees entirely, and adds each non-empty TextView text
		// on its own indented line, depth first.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append("\n  ").append(((TextView) v).getText());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), sb);
		}
	}
}
