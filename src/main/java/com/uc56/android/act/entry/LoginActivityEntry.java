/*
 * Launchers for the two login steps; step two receives the phone number as the phoneNum extra.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.act.regLogin.LoginStep1Activity;
import com.uc56.android.act.regLogin.LoginStep2Activity;

/**
 * activity entry的封装, 开发用来快速启动另一个activity的类
 */
public class LoginActivityEntry extends BaseActivityEntry {

    /**
     * 跳转到登陆第一步界面
     * @param context the current activity
     **/
    public static void toLoginStep1Activity(Context context) {
        // Uses opening code 9 and back code 8 instead of the 1 and 2 pair used by step two;
        // neither step is started for a result.
        toActivity((Activity) context, LoginStep1Activity.class, 9, 8);
    }

    public static void toLoginStep2Activity(Context context, String phoneNum) {
    	Intent intent = new Intent();
    	intent.putExtra("phoneNum", phoneNum);
        toActivity((Activity) context, LoginStep2Activity.class, intent, 1, 2);
    }
}
