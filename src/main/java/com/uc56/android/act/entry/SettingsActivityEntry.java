package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;

import com.uc56.android.act.SettingsActivity;

/**
 * activity entry的封装, 开发用来快速启动另一个activity的类
 */
public class SettingsActivityEntry extends BaseActivityEntry {

    /**
     * 跳转到设置界面
     * @param context the current activity
     **/
    public static void toSettingsActivity(Context context) {
        // The Context must be an Activity; the cast throws ClassCastException otherwise.
        toActivity((Activity) context, SettingsActivity.class, 7,0);
    }

}
