/*
 * Shared launch helpers for the entry classes; every overload forwards to StartActivityHelper, and
 * those taking backAnimCode first store it in the intent under KEY.backAimCode. Overloads taking
 * an intent but no backAnimCode pass it through unchanged, while the backAnimCode variants build a
 * new Intent when given null or none.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.uc56.android.act.common.StartActivityHelper;

public class BaseActivityEntry {

    protected static void toActivity(Activity context, Class descActivityClass) {
        StartActivityHelper.toActivity(context, descActivityClass);
    }

    protected static void toActivity(Activity context, Class descActivityClass, Intent intent) {
        StartActivityHelper.toActivity(context, descActivityClass, intent);
    }

    protected static void toActivity(Activity context, Class descActivityClass, int animCode) {
        StartActivityHelper.toActivity(context, descActivityClass, animCode);
    }

    /**
     * Builds its own Intent, so this overload cannot carry other extras; use the intent-taking
     * variant for that.
     */
    protected static void toActivity(Activity context, Class descActivityClass, int animCode, int backAnimCode) {
        Intent intent = new Intent();
        intent.putExtra(KEY.backAimCode, backAnimCode);
        StartActivityHelper.toActivity(context, descActivityClass, intent, animCode);
    }

    protected static void toActivity(Activity context, Class descActivityClass, Bundle bundle, int animCode) {
        StartActivityHelper.toActivity(context, descActivityClass, bundle, animCode);
    }

    protected static void toActivity(Activity context, Class descActivityClass, Intent intent, int animCode) {
        StartActivityHelper.toActivity(context, descActivityClass, intent, animCode);
    }

    protected static void toActivity(Activity context, Class descActivityClass, Intent intent, int animCode,
                                     int backAnimCode) {
        // A null intent is replaced rather than passed on, so callers can omit extras and still
        // set the back animation; an existing backAnimCode extra is overwritten.
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(KEY.backAimCode, backAnimCode);
        StartActivityHelper.toActivity(context, descActivityClass, intent, animCode);
    }

    protected static void toActivityForResult(Activity context, Class descActivityClass, int requestCode) {
        StartActivityHelper.toActivityForResult(context, descActivityClass, requestCode);
    }

    protected static void toActivityForResult(Activity context, Class descActivityClass, Intent intent, int requestCode) {
        StartActivityHelper.toActivityForResult(context, descActivityClass, intent, requestCode);
    }

    protected static void toActivityForResult(Activity context, Class descActivityClass, int requestCode, int animCode) {
        StartActivityHelper.toActivityForResult(context, descActivityClass, requestCode, animCode);
    }

    /**
     * Switches to the intent-taking result helper so the newly built intent, holding only the
     * back-animation extra, travels with the launch.
     */
    protected static void toActivityForResult(Activity context, Class descActivityClass, int requestCode, int animCode,
                                              int backAnimCode) {
        Intent intent = new Intent();
        intent.putExtra(KEY.backAimCode, backAnimCode);
        StartActivityHelper.toActivityForResult(context, descActivityClass, intent, requestCode, animCode);
    }

    protected static void toActivityForResult(Activity context, Class descActivityClass, Intent intent, int requestCode,
                                              int animCode) {
        StartActivityHelper.toActivityForResult(context, descActivityClass, intent, requestCode, animCode);
    }
    
    protected static void toActivityForResult(Activity context, Class descActivityClass, Intent intent, int requestCode,
                                              int animCode, int backAnimCode) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(KEY.backAimCode, backAnimCode);
        StartActivityHelper.toActivityForResult(context, descActivityClass, intent, requestCode, animCode);
    }
    /**
     * Returns the intent it wrote to, which is a fresh one when null is passed, so callers passing
     * null must use the return value; a non-null intent is changed in place.
     */
    public static Intent setBackAnim(Intent intent, int backAnimCode) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(KEY.backAimCode, backAnimCode);
        return intent;
    }
    /**
     * backAimCode holds the extra name "backAnimCode", the one key every helper here uses for the
     * back animation code.
     */
    public static class KEY {
        public static final String backAimCode = "backAnimCode";
    }
}
