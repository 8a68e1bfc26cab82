/*
 * Launchers for the user home, profile editing and single-field editing screens; only the field
 * editor is started for a result.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.act.user.EditTextActivity;
import com.uc56.android.act.user.UserEditPageActivity;
import com.uc56.android.act.user.UserHomeActivity;
import com.uc56.core.API.customer.bean.Customer;

public class UserActivityEntry extends BaseActivityEntry {
    /**
     * Request code given when opening EditTextActivity, for matching its result in the caller's
     * onActivityResult.
     */
    public static final int REQUEST_CODE_UPDATE_USER_INFO = 50;

    /** 进入用户管理主界面
     * @param context the current activity
     **/
    public static void toUserHomeActivity(Context context) {
        // Uses animation code 3 and back code 0, unlike the 1 and 2 pair of the other two launches
        // here.
        toActivity((Activity) context, UserHomeActivity.class,3, 0);
    }

    /**
     * 进入用户信息编辑界面
     * @param context
     * @param customer
     */
    public static void toUserEditActivity(Context context, Customer customer) {
		Intent intent = new Intent();
		intent.putExtra("customer", customer);
		toActivity((Activity)context,UserEditPageActivity.class,intent, 1, 2);
    }

    /**
     * Passes the field's title and name plus the current userName and gender, each as a string
     * extra named after its parameter.
     */
    public static void toEditTextActivity(Context context,String editItemTitle, String editItemName, String userName, String gender){
        Intent intent = new Intent();
        intent.putExtra("editItemTitle",editItemTitle);
        intent.putExtra("editItemName",editItemName);
        intent.putExtra("userName",userName);
        intent.putExtra("gender",gender);
        toActivityForResult((Activity)context,EditTextActivity.class,intent,UserActivityEntry.REQUEST_CODE_UPDATE_USER_INFO, 1, 2);
    }
}
