/*
 * Lets the user retype the customer's name and sends it to the server. The launching intent
 * supplies the screen title, the field label, the current name and the gender. The title bar's
 * save action sends an update that carries the typed name and the unchanged gender. When the
 * server accepts it, the listener broadcasts the new name, updates the cached customer, returns
 * the name to the caller and closes the screen.
 */
package com.uc56.android.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.StringUtil;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.exception.ApiException;

public class EditTextActivity extends BaseActivity{

    private EditText modifyingItemET;
    private TextView modifyingItemTV;
    /**
     * The gender from the intent is only sent back unchanged, so saving a name never alters it.
     */
    String gender;
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittext);
    }

    @Override
    protected void initView() {

        String editItemTitle = getIntent().getStringExtra("editItemTitle");
        String editItemName = getIntent().getStringExtra("editItemName");
        userName = getIntent().getStringExtra("userName");
        gender = getIntent().getStringExtra("gender");
        // onSaveClick is a field initialised when the activity is constructed, so it already
        // exists when initView passes it here.
        setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, editItemTitle, "保存", onSaveClick));
        modifyingItemTV = (TextView) findViewById(R.id.textview1);
        modifyingItemET = (EditText) findViewById(R.id.edittext1);
        modifyingItemTV.setText(editItemName);
        modifyingItemET.setText(userName);
    }

    private View.OnClickListener onSaveClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty field sends nothing and shows no message.
            if(!StringUtil.isEmptyOrNull(modifyingItemET.getText().toString())) {
                // Gender becomes a boolean: "male" in any case gives true and any other value
                // gives false. The three empty strings fill the other update fields.
                UserAPI.getInstance(context).update(modifyingItemET.getText().toString(),
                        gender.equalsIgnoreCase("male"), "", "", "", updateApiListener);
            }
        }
    };

    private APIListener<CustomerResp> updateApiListener = new APIListener<CustomerResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(CustomerResp t) {
            // Other screens listening for ACTION_UPDATE_USER_INFO get the new name in the "name"
            // extra.
            KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_UPDATE_USER_INFO,
                    new Intent().putExtra("name", modifyingItemET.getText().toString()));
            // The cache takes the customer as returned by the server; a reply without one keeps the
            // cached customer, as UserEditPageActivity does.
            if (t.getInfo().getCustomer() != null)
                CacheManager.CustomerInfo.set(t.getInfo().getCustomer());
            // The new name is returned and the screen closed only once the server took it; a
            // failure, toasted by the API, keeps the screen open with the name typed.
            setResult(RESULT_OK, new Intent().putExtra("name", modifyingItemET.getText().toString()));
            onBackPressed();
        }

        @Override
        public void onFail(ApiException e) {

        }
    };

}
