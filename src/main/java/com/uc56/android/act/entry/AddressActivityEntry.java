/*
 * Static launchers for the address-management and add/edit-address screens, each wrapping a
 * BaseActivityEntry helper with opening animation code 1 and back animation code 2. Launches that
 * report back use request codes from the constants below, and the isFromOrder flag, where given,
 * is copied into the intent under the same name.
 */
package com.uc56.android.act.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uc56.android.act.address.AddNewAddressActivity;
import com.uc56.android.act.address.AddressManagingActivity;
import com.uc56.core.API.customer.bean.Address;

/**
 * Activity入口封装
 */
public class AddressActivityEntry extends BaseActivityEntry {

    /**
     * Request codes the calling activity matches in onActivityResult; both managing and editing
     * switch to REQUESTCODE_FROM_ORDER when opened from the order screen, so code 4 alone does not
     * show which of the two returned.
     */
    public static final int REQUESTCODE_ADD_ADDRESS  = 2;
    public static final int REQUESTCODE_EDIT_ADDRESS = 3;
    public static final int REQUESTCODE_FROM_ORDER   = 4;

    /**
     * 打开地址管理界面
     *
     * @param context
     */
    public static void toAddressManagingActivity(Context context, boolean isFromOrder) {
        Intent mIntent = new Intent();
        mIntent.putExtra("isFromOrder", isFromOrder);
        // context must be an Activity or the cast throws ClassCastException; only the order path
        // asks for a result.
        if (isFromOrder) {
            toActivityForResult((Activity) context, AddressManagingActivity.class, mIntent, REQUESTCODE_FROM_ORDER, 1, 2);
        } else {
            toActivity((Activity) context, AddressManagingActivity.class, mIntent, 1, 2);
        }

    }

    /**
     * 打开地址添加界面
     *
     * @param context
     */
    public static void toAddNewAddressActivity(Context context) {
        toActivityForResult((Activity) context, AddNewAddressActivity.class, REQUESTCODE_ADD_ADDRESS,
                1, 2);
    }

    /**
     * 打开地址编辑界面
     *
     * @param context
     * @param isFromOrder : 是否从下单界面来
     */
    public static void toEditAddressActivity(Context context, Address address, boolean isFromOrder) {
        Intent mIntent = new Intent();
        mIntent.putExtra("address", address);
        mIntent.putExtra("isFromOrder", isFromOrder);
        if (isFromOrder) {
            toActivityForResult((Activity) context, AddNewAddressActivity.class, mIntent, REQUESTCODE_FROM_ORDER,
                    1, 2);
        } else {
            toActivityForResult((Activity) context, AddNewAddressActivity.class, mIntent, REQUESTCODE_EDIT_ADDRESS,
                    1, 2);
        }
    }

}
