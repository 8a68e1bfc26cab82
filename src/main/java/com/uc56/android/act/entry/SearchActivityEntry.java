/*
 * Two ways to open SearchActivity, both with opening animation code 3.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.act.product.SearchActivity;

public class SearchActivityEntry extends BaseActivityEntry {

    /**
     * Passes the destoryKillProc flag but no back-animation extra; the Context overload below sets
     * back code 0 and no flag.
     */
    public static void toSearchActivity(Activity context, boolean destoryKillProc) {
        Intent intent = new Intent();
        intent.putExtra("destoryKillProc", destoryKillProc);
        toActivity(context, SearchActivity.class,intent,3);
    }

    public static void toSearchActivity(Context context) {
        toActivity((Activity)context, SearchActivity.class,3,0);
    }

}
