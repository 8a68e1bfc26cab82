/*
 * Launchers for the three registration steps, each started for a result with opening code 1 and
 * back code 2.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.regLogin.RegisterStep1Activity;
import com.uc56.android.act.regLogin.RegisterStep2Activity;
import com.uc56.android.act.regLogin.RegisterStep3Activity;

public class RegisterActivityEntry extends BaseActivityEntry {

    public static void toRegisterStep1(Context context) {
        // All three steps share BaseActivity.REQUEST_CODE_LOGIN, so the caller's onActivityResult
        // cannot tell from the request code which step finished.
        toActivityForResult((Activity) context, RegisterStep1Activity.class, BaseActivity.REQUEST_CODE_LOGIN, 1,2);
    }
    public static void toRegisterStep2(Context context,String phoneNum) {
    	Intent intent = new Intent();
    	// Only step two gets input: the phone number as the phoneNum extra.
    	intent.putExtra("phoneNum", phoneNum);
        toActivityForResult((Activity) context, RegisterStep2Activity.class,intent,BaseActivity.REQUEST_CODE_LOGIN, 1,2);
    }
    public static void toRegisterStep3(Context context) {
        toActivityForResult((Activity) context, RegisterStep3Activity.class, BaseActivity.REQUEST_CODE_LOGIN, 1,2);
    }
}
