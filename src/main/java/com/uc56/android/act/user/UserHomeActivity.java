/*
 * Shows the customer's profile screen: name, gender icon and a round avatar, with links to
 * editing, addresses, sharing and a service call. loadData draws any cached Customer at once, then
 * always asks UserAPI for a fresh copy. The fetch listener stores that copy in CacheManager and
 * redraws through initCustomerInfo. Two receivers registered in onCreate patch the shared customer
 * field and the views when a new gender, name or photo is broadcast; onDestroy unregisters them
 * and frees any decoded avatar bitmap.
 */
package com.uc56.android.act.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.SysyemPageOpen;
import com.jalviren.androidutils.system.ProcessUtil;
import com.jalviren.androidutils.views.AsyncCircleImageLoadListener;
import com.jalviren.androidutils.views.AsyncCircleImageView;
import com.jalviren.androidutils.window.DialogHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.AddressActivityEntry;
import com.uc56.android.act.entry.UserActivityEntry;
import com.uc56.android.share.ShareActivity;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.bean.Customer;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.exception.ApiException;

public class UserHomeActivity extends BaseActivity {
	
	private Customer customer;
	private AsyncCircleImageView avatarIV;
	private ImageView genderIV;
	private View callServiceLayout;
	private View topLayout;
	private TextView nameTV;
	private int avatarWidth;
	private Bitmap avatarBitmap;
	
	/**
	 * On failure only the spinner is hidden, so a cached profile stays on screen; on success the
	 * field and the cache are replaced and the views redrawn.
	 */
	private APIListener<CustomerResp> customerApiListener = new APIListener<CustomerResp>() {

		@Override
		public void onStart() {

		}

		@Override
		public void onFail(ApiException e) {
			loading(false);
		}

		@Override
		public void onComplate(CustomerResp t) {
			loading(false);
			customer = t.getInfo().getCustomer();
			CacheManager.CustomerInfo.set(customer);
			initCustomerInfo();
		}

	};
	
	private BroadcastReceiver userUpdateBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// True means male and false female; each extra is applied on its own, so one broadcast
			// can change gender, name or both.
			if (intent.hasExtra("gender")) {
				if (intent.getBooleanExtra("gender", false) == true) {
					customer.setSex("male");
					genderIV.setImageResource(R.drawable.icon_male);
				} else {
					customer.setSex("female");
					genderIV.setImageResource(R.drawable.icon_female);
				}
			}
			if (intent.hasExtra("name")) {
				customer.setName(intent.getStringExtra("name"));
				nameTV.setText(customer.getName());
			}
		}
	};
	
	private BroadcastReceiver photoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The "bitmap" extra carries a file path. It is decoded and drawn as a square of
			// avatarWidth. Before any customer is loaded there is no avatar to change.
			if (intent.hasExtra("bitmap") && customer != null) {
				customer.setAvatar(intent.getStringExtra("bitmap"));
				avatarBitmap = BitmapFactory.decodeFile(customer.getAvatar());
				avatarIV.setImageBitmap(avatarBitmap, avatarWidth, avatarWidth);
				
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_home);
		KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_UPDATE_USER_INFO, userUpdateBroadcastReceiver);
		KancartReceiverManager.registerReceiver(context, KancartReceiverManager.Action.ACTION_GET_PHOTO, photoReceiver);
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bitmap only exists after a photo broadcast; the view is cleared after the recycle so
		// it stops referring to the freed bitmap.
		if (avatarBitmap != null ) {
			avatarBitmap.recycle();
			avatarIV.setImageBitmap(null);
		}
		unregisterReceiver(photoReceiver);
		unregisterReceiver(userUpdateBroadcastReceiver);
		// Only a close ends the process; a rotation recreates the screen in it.
		if (isFinishing()) {
			ProcessUtil.killMyProcess();
		}
	}

	/**
	 * setClick in initView gets this method's name as a string, so a rename must change both
	 * places; the Handler goes with the dial button and calls the fixed number.
	 */
	public void callServiceLayoutOnClick() {
		DialogHelper.alert(context, "", "确认拨打电话码？", "拨打",
				new Handler() {
					public void handleMessage(Message msg) {
						SysyemPageOpen.call(context, "10086");
					}
				}, true, "取消");
	}

	public void onContactService(View view) {
		
	}
	
	public void onShare(View view) {
		toActivity(ShareActivity.class);
	}

	public void onAddressClick(View view) {
		AddressActivityEntry.toAddressManagingActivity(context, false);
	}

	/**
	 * customer is still null until the cache or the fetch supplies one, and is passed on as it is.
	 */
	public void onMyInfoClick(View view) {
		UserActivityEntry.toUserEditActivity(context, customer);
	}
	
	@Override
	protected void initView() {
		
		setTitle(TitleArgBuilder.getBackBtnTitle(context, "个人信息"));
		
		topLayout = findViewById(R.id.layout1);
		// The banner keeps a 640:200 ratio with integer division, e.g. a 720 px screen gives
		// 720*200/640 = 225 px.
		viewSizeHelper.setSize(topLayout, screenWidth, screenWidth  * 200 / 640);
		
		avatarIV = (AsyncCircleImageView) findViewById(R.id.imageview1);
		// The avatar is a square a quarter of the screen wide, e.g. 180 px on 720 px; the photo
		// receiver and the URL loader reuse this size.
		avatarWidth = screenWidth / 4;
		viewSizeHelper.setSize(avatarIV, avatarWidth, avatarWidth);
		avatarIV.getImageView().setBorderColor(getResources().getColor(R.color.white));
		avatarIV.getImageView().setBorderWidth(6);
		avatarIV.setImageResource(R.drawable.image_default_header, avatarWidth, avatarWidth);
		avatarIV.getProgressBar().setVisibility(View.GONE);
		
		nameTV = (TextView) findViewById(R.id.textview1);
		genderIV = (ImageView) findViewById(R.id.imageview3);
		
		callServiceLayout = findViewById(R.id.layout2);
		setClick(callServiceLayout, "callServiceLayoutOnClick");
		
	}
	
	
	private void loadData() {
		
		// A cached customer is drawn without the spinner; the request below runs in both cases, so
		// the cached view is later refreshed.
		if (CacheManager.CustomerInfo.get() != null) {
			customer = CacheManager.CustomerInfo.get();
			initCustomerInfo();
		} else {
			loading(true);
		}
		
		UserAPI.getInstance(context).getUser(customerApiListener);
		
	}
	
	private void initCustomerInfo() {
		if (customer != null) {
			nameTV.setText(customer.getName());
			
			// Any sex other than male, ignoring case, shows the female icon.
			if (customer.getSex().equalsIgnoreCase("male")) {
				genderIV.setImageResource(R.drawable.icon_male);
			} else {
				genderIV.setImageResource(R.drawable.icon_female);
			}
			
			// A blank avatar keeps the default header from initView; on failure the header is
			// reset and the avatar set to fail_default, so it is no longer blank.
			if (!customer.getAvatar().trim().equals("")) {
				avatarIV.loadUrl(customer.getAvatar(), avatarWidth, new AsyncCircleImageLoadListener() {
					@Override
					public void onStart(AsyncCircleImageView view) { }
					@Override
					public void onFail(AsyncCircleImageView view, Exception e) { 
						avatarIV.setImageResource(R.drawable.image_default_header, avatarWidth, avatarWidth);
						customer.setAvatar("fail_default");
					}
					@Override
					public void onComplete(AsyncCircleImageView view, Bitmap bitmap) { }
				});
				
			}
			
		}
	}
	
}
