/*
 * Shows the customer handed over in the launching intent and lets the user change the avatar, name
 * and gender. Name edits go to EditTextActivity, which saves them itself; only the returned name
 * is applied here, in onActivityResult. Gender is picked in a dialog and sent at once through
 * updateApiListener, whose reply replaces the shared customer field and the cache. A new avatar
 * arrives as a file path in an ACTION_GET_PHOTO broadcast: photoReceiver shows and uploads it, and
 * photoApiListener then either loads the server's image or restores the old avatar. Name, gender
 * and avatar updates send nothing while customer is null.
 */
package com.uc56.android.act.user;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.views.AsyncCircleImageView;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.UserActivityEntry;
import com.uc56.android.act.photo.PhotoGetActivity;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.bean.Customer;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.exception.ApiException;

public class UserEditPageActivity extends BaseActivity {

    private AsyncCircleImageView avatarIV;
    private TextView telephoneTV;
    private TextView nameTV;
    private TextView genderTV;
    private int avatarWidth;
    /**
     * Set from the intent in loadData and replaced by the server copy after a gender update; it is
     * null when the intent has none.
     */
    Customer customer;
    private Dialog genderDialog;
    private Bitmap avatarBitmap;
    // The avatar before a picked photo, shown again when the server refuses the photo.
    private String oldAvatar;
    private Drawable oldAvatarDrawable;
    /**
     * The chosen gender, read by updateApiListener for its broadcast.
     */
    boolean isMale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_homepage);
        // Registered for the whole life of the screen, up to onDestroy, since avatarClick gets its
        // photo only through this broadcast.
        KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_GET_PHOTO, photoReceiver);
        // loadData writes to nameTV, genderTV, telephoneTV and avatarIV, which initView binds, so
        // they must already be bound at this point.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a bitmap decoded in photoReceiver is recycled here, and the view is cleared so that
        // it does not keep drawing it.
        if(avatarBitmap != null) {
            avatarBitmap.recycle();
            avatarIV.setImageBitmap(null);
        }
        unregisterReceiver(photoReceiver);
    }

    public void avatarClick(View view) {
        // No result is requested; the picked photo comes back through the ACTION_GET_PHOTO
        // broadcast.
        Intent intent = new Intent(this, PhotoGetActivity.class);
        startActivity(intent);
    }

    public void telephoneClick(View view) {
    }

    public void nameClick(View view) {
        if (customer !=null) {
            // The returned name is applied in onActivityResult when it arrives with
            // REQUEST_CODE_UPDATE_USER_INFO.
            UserActivityEntry.toEditTextActivity(context, "修改姓名", "姓名",
                    nameTV.getText().toString(), customer.getSex());
        }
    }

    public void genderClick(View view) {

        genderDialog.show();
    }

    public void onMaleClick() {
        // The label changes before the request is sent; if the server refuses, updateApiListener's
        // onFail resets it from customer.
        genderTV.setText("男");
        updateGender("male");
        isMale = true;
        // Closes the dialog after either choice.
        onCrossClick();
    }

    public void onFemaleClick() {
        genderTV.setText("女");
        isMale = false;
        updateGender("female");
        onCrossClick();
    }

    public void onCrossClick() {
        if (genderDialog.isShowing()) {
            genderDialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        setTitle(TitleArgBuilder.getBackBtnTitle(context, "个人信息"));
        avatarIV = (AsyncCircleImageView) findViewById(R.id.imageview1);
        // The avatar is a square one seventh of the screen width, by integer division: 1080 px
        // gives 154.
        avatarWidth = screenWidth / 7;
        avatarIV.getProgressBar().setVisibility(View.GONE);
        viewSizeHelper.setSize(avatarIV, avatarWidth, avatarWidth);
        nameTV = (TextView) findViewById(R.id.textview1);
        genderTV = (TextView) findViewById(R.id.textview2);
        telephoneTV = (TextView) findViewById(R.id.textview3);
        genderDialog = new Dialog(context, com.alipay.android.app.sdk.R.style.input_dialog_style);
        View v = inflater.inflate(R.layout.view_dialog_gender, null);
        genderDialog.setContentView(v);
        // Touching outside does not dismiss the dialog; btn1 closes it through onCrossClick.
        genderDialog.setCanceledOnTouchOutside(false);
        setClick(v.findViewById(R.id.btn1), "onCrossClick");
        setClick(v.findViewById(R.id.btn2), "onMaleClick");
        setClick(v.findViewById(R.id.btn3), "onFemaleClick");
    }

    private void loadData() {
        customer = getIntentSerializableExtra("customer");
        if (customer != null) {
            nameTV.setText(customer.getName());
            // Any sex other than "male", ignoring case, is shown as 女.
            if (customer.getSex().equalsIgnoreCase("male")) {
                genderTV.setText("男");
            }else {
                genderTV.setText("女");
            }
            telephoneTV.setText(customer.getTelephone());
            // The avatar source is picked by prefix. A path under external storage is decoded from
            // file, anything starting with "http" is loaded as a URL, and anything else shows the
            // default header image.
            if(customer.getAvatar().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                avatarIV.setImageBitmap(BitmapFactory.decodeFile(customer.getAvatar()),
                        avatarWidth, avatarWidth);
            } else if (customer.getAvatar().startsWith("http")) {
                avatarIV.loadUrl(customer.getAvatar(), avatarWidth, avatarWidth);
            } else {
                avatarIV.setImageResource(R.drawable.image_default_header, avatarWidth, avatarWidth);
            }
        }
    }

    private void updateGender(String gender) {
        // Sends only when a customer is loaded and the requested value differs from its gender.
        if(customer!=null && !gender.equalsIgnoreCase(customer.getSex())) {
            // The name is taken from the label, so a name edited earlier on this screen is sent
            // along; the three empty strings fill the remaining fields.
            UserAPI.getInstance(context).update(
                    nameTV.getText().toString(), gender.equalsIgnoreCase("male"), "", "", "", updateApiListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted edit from EditTextActivity updates the name, and only locally, since
        // that screen has already saved it to the server.
        if(resultCode == RESULT_OK && requestCode == UserActivityEntry.REQUEST_CODE_UPDATE_USER_INFO) {
            customer.setName(data.getStringExtra("name"));
            nameTV.setText(customer.getName());
        }
    }

    private BroadcastReceiver photoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "bitmap" extra holds a file path. It is decoded here for display and also passed
            // to userUpdate. With no customer loaded nothing is changed, as for name and gender.
            if(intent.hasExtra("bitmap") && customer != null) {
                // The path and drawable of the current avatar are saved first so that
                // photoApiListener's onFail can put them back.
                oldAvatar = customer.getAvatar();
                oldAvatarDrawable = avatarIV.getImageView().getDrawable();
                customer.setAvatar(intent.getStringExtra("bitmap"));
                avatarBitmap = BitmapFactory.decodeFile(customer.getAvatar());
                avatarIV.setImageBitmap(avatarBitmap, avatarWidth, avatarWidth);
                // Gender is derived from the label: 男 gives "male", and anything else gives
                // "female".
                UserAPI.getInstance(UserEditPageActivity.this).userUpdate(
                        nameTV.getText().toString(), genderTV.getText().toString().equals("男")?"male":"female", null, null, null,
                        intent.getStringExtra("bitmap"), null, null, photoApiListener);
            }
        }
    };

    private APIListener<CustomerResp> photoApiListener = new APIListener<CustomerResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(CustomerResp t) {
            KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_UPDATE_USER_INFO);
            // Unlike updateApiListener, this does not replace the customer field, so its avatar
            // stays the local file path.
            if(t.getInfo().getCustomer() != null) {
                CacheManager.CustomerInfo.set(t.getInfo().getCustomer());
                AsyncCircleImageView.recyle(context, t.getInfo().getCustomer().getAvatar()); //  回收保持不变的头像，修改后显示最新图片
                avatarIV.loadUrl(t.getInfo().getCustomer().getAvatar(), avatarWidth);  // 显示网络图片
            }
        }

        @Override
        public void onFail(ApiException e) {
            // The API has toasted the reason; the server kept the old avatar, so it is back.
            customer.setAvatar(oldAvatar);
            avatarIV.getImageView().setImageDrawable(oldAvatarDrawable);
        }
    };

    private APIListener<CustomerResp> updateApiListener = new APIListener<CustomerResp>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onComplate(CustomerResp t) {
            // The broadcast carries the chosen gender as a boolean in the "gender" extra.
            KancartReceiverManager.sendBroadcast(context, KancartReceiverManager.Action.ACTION_UPDATE_USER_INFO,
                    new Intent().putExtra("gender", isMale));
            // Replaces the local customer with the server copy, so later edits start from it; a
            // reply without one keeps the customer as it was.
            if(t.getInfo().getCustomer() != null) {
                customer = t.getInfo().getCustomer();
                CacheManager.CustomerInfo.set(customer);
            }
        }

        @Override
        public void onFail(ApiException e) {
            // The API has toasted the reason; the server kept the old gender, so the label shows it.
            genderTV.setText(customer.getSex().equalsIgnoreCase("male") ? "男" : "女");
        }
    };
}
