/*
 * Wraps startActivity and startActivityForResult in overloads that take a plain class, a prepared
 * Intent or a Bundle, each optionally followed by an animation code. The overloads funnel down:
 * Bundle variants copy the bundle into a new Intent, and animCode variants start the activity and
 * then call activityAnim, which must run right after the start call for the transition to apply.
 */
package com.uc56.android.act.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvebex.customer.android.R;

/**
 * Starts activities, optionally for a result, and plays the transition of an animation code:
 * 1 and 4 push in from the right, 2 push back in from the left, 3 zoom in, 7 fade, 9 slide up
 * from the bottom, 8 slide back down. Any other code (0 included) keeps the system transition.
 */
public class StartActivityHelper {

	public static void activityAnim(Activity context, int animCode) {
		switch (animCode) {
		case 1:
		case 4:
			context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case 2:
			context.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case 3:
			context.overridePendingTransition(R.anim.pageanim_zoomin, R.anim.pageanim_zoomout);
			break;
		case 7:
			context.overridePendingTransition(R.anim.pageanim_fadein, R.anim.pageanim_fadeout);
			break;
		case 8:
			context.overridePendingTransition(R.anim.anim_none, R.anim.anim_up_to_down_out);
			break;
		case 9:
			context.overridePendingTransition(R.anim.anim_down_to_up_in, R.anim.anim_none);
			break;
		default:
			break;
		}
	}

	public static void toActivity(Activity context, Class<?> descActivityClass) {
		// A bare Intent carries no extras or flags, and no animation is applied.
		context.startActivity(new Intent(context, descActivityClass));
	}

	/** setClass keeps the intent's extras and flags. */
	public static void toActivity(Activity context, Class<?> descActivityClass, Intent intent) {
		context.startActivity(intent.setClass(context, descActivityClass));
	}

	public static void toActivity(Activity context, Class<?> descActivityClass, int animCode) {
		// A new empty Intent, so the started screen gets no extras.
		toActivity(context, descActivityClass, new Intent(), animCode);
	}

	public static void toActivity(Activity context, Class<?> descActivityClass, Intent intent, int animCode) {
		toActivity(context, descActivityClass, intent);
		// Applied after startActivity, as overridePendingTransition requires.
		activityAnim(context, animCode);
	}

	public static void toActivity(Activity context, Class<?> descActivityClass, Bundle bundle, int animCode) {
		// putExtras copies the bundle's entries into the intent's own extras.
		toActivity(context, descActivityClass, new Intent().putExtras(bundle), animCode);
	}

	public static void toActivityForResult(Activity context, Class<?> descActivityClass, int requestCode) {
		toActivityForResult(context, descActivityClass, new Intent(), requestCode);
	}

	public static void toActivityForResult(Activity context, Class<?> descActivityClass, Intent intent,
			int requestCode) {
		// The result comes back to the caller's onActivityResult with requestCode; in BaseActivity
		// only 1002 is routed to the login callbacks.
		context.startActivityForResult(intent.setClass(context, descActivityClass), requestCode);
	}

	public static void toActivityForResult(Activity context, Class<?> descActivityClass, int requestCode,
			int animCode) {
		toActivityForResult(context, descActivityClass, new Intent(), requestCode, animCode);
	}

	public static void toActivityForResult(Activity context, Class<?> descActivityClass, Intent intent,
			int requestCode, int animCode) {
		toActivityForResult(context, descActivityClass, intent, requestCode);
		activityAnim(context, animCode);
	}

	public static void toActivityForResult(Activity context, Class<?> descActivityClass, Bundle bundle,
			int requestCode, int animCode) {
		toActivityForResult(context, descActivityClass, new Intent().putExtras(bundle), requestCode, animCode);
	}
}
