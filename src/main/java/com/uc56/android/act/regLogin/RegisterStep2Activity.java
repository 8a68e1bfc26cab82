/*
 * Second registration screen: the user enters the SMS code sent to the phone number from step 1,
 * and "下一步" logs in with number and code. The server's action decides the next step. "update"
 * opens step 3. "login" marks the app logged in, then fetches the customer and the address list in
 * parallel. Only the customer response ends the screen, returning RESULT_LOGIN_SUCCESS with the
 * customer, and it is also the only result that can undo the login. A 60-second countdown on a
 * java.util.Timer runs on its own thread and posts to the UI through UIHandler; a resend option
 * replaces it at zero.
 */
package com.uc56.android.act.regLogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.RegisterActivityEntry;
import com.uc56.android.context.ContextProperties;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.AddressAPI;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.resp.AddressesResp;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.customer.resp.LoginResultResp;
import com.uc56.core.API.exception.ApiException;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterStep2Activity extends BaseActivity {

	private LinearLayout countDownLayout;
	private LinearLayout resendLayout;
	private TextView countDownTV;
	private TextView phoneNumTV;
	private EditText verifyingCodeET;
	/**
	 * Read from the "phoneNum" extra in initView. onResend uses it, while login reads the
	 * displayed text, which holds the same value.
	 */
	private String phoneNum;
	
	/**
	 * Shared by the timer thread and onResend. It goes from 60 down to -1, and timeOut fires when
	 * the tick sees 0.
	 */
	int countDown = 60; 
	private Timer timer;
	private TimerTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reg_step2);
		
		countDown60Seconds();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void onResend(View view) {
		countDown = 60;
		countDown60Seconds();
		resendLayout.setVisibility(View.GONE);
		countDownLayout.setVisibility(View.VISIBLE);
		// Sent with a null listener, so the outcome is not observed here, and the toast appears
		// before any reply.
		UserAPI.getInstance(context).sendVerifyCode(phoneNum, null);
		ToastHelper.alert(context, "验证码已发送");
	}

	@Override
	public void onBackPressed() {
		// Reports a cancel to step 1 so that it can tell a cancel apart from a completed login.
		setResult(RESULT_LOGIN_CANCEL);
		finish();
	}

	
	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, "手机验证码", "下一步", nextStepClickListener));
		phoneNumTV = (TextView) findViewById(R.id.textview1);
		countDownTV = (TextView) findViewById(R.id.textview2);
		countDownLayout = (LinearLayout) findViewById(R.id.layout1);
		resendLayout = (LinearLayout) findViewById(R.id.layout2);
		verifyingCodeET = (EditText) findViewById(R.id.edittext1);
		
		phoneNum = this.getIntent().getStringExtra("phoneNum");
		phoneNumTV.setText(phoneNum);
	}


	private android.view.View.OnClickListener nextStepClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only an empty code is refused locally; its format is left to the server.
			if(TextUtils.isEmpty(verifyingCodeET.getText().toString())) {
				ToastHelper.alert(context, "请输入验证码");
			}else {
				UserAPI.getInstance(context).login(phoneNumTV.getText().toString(), verifyingCodeET.getText().toString(), loginApiListener);
			}
		}
	};

	private APIListener<LoginResultResp> loginApiListener = new APIListener<LoginResultResp>() {
		@Override
		public void onStart() {
			// Loading stays on across the user fetch and is cleared by whichever callback ends the
			// flow.
			loading(true);
		}
		@Override
		public void onComplate(LoginResultResp t) {
			// "update" 进入第三步补充信息，"login" 直接登录并加载用户信息和地址
			if(t.getInfo().getAction().equals("update")) {
				loading(false);
				// Step 3's success result comes back through onActivityResult.
				RegisterActivityEntry.toRegisterStep3(context);
			}else if(t.getInfo().getAction().equals("login")) {
				// Set before the user fetch; customerApiListener.onFail sets it back to false.
				setLogin(true);
				UserAPI.getInstance(context).getUser(customerApiListener);
				// Requests page 1 with the configured page size. This result only fills the cache,
				// so it may land after the screen has closed.
				AddressAPI.getInstance(context).getAddressList(1, ContextProperties.getConfig().pageSize, addressesApiListener );
			}
		}
		@Override
		public void onFail(ApiException e) {
			loading(false);
			ToastHelper.alert(context, "登录失败");
		}
	};
	
	private APIListener<CustomerResp> customerApiListener = new APIListener<CustomerResp>() {
		public void onStart() {
			
		}
		public void onFail(com.uc56.core.API.exception.ApiException e) {
			loading(false);
			// Without the user the login is not complete: the flag goes back and the user is told.
			setLogin(false);
			ToastHelper.alert(context, "登录失败");
		}
		
		@Override
		public void onComplate(CustomerResp t) {
			loading(false);
			Intent intent = new Intent();
			// The customer goes both into the result intent for step 1 and into CacheManager for
			// the rest of the app.
			intent.putExtra("customer", t.getInfo().getCustomer());
			CacheManager.CustomerInfo.set(t.getInfo().getCustomer());
			// Step 1's onActivityResult passes this result and intent on to its own caller.
			setResult(RESULT_LOGIN_SUCCESS, intent);
			finish();
		};
		
	};
	
	private APIListener<AddressesResp> addressesApiListener = new APIListener<AddressesResp>() {
		public void onStart() {}
		
		public void onComplate(AddressesResp t) {
			// On failure the address cache is left as it was.
			CacheManager.CustomerAddressInfo.set(t.getInfo().getAddresses());
		}
		
		public void onFail(ApiException e) {};
	};

	
	// 验证码倒计时 60s
	private void countDown60Seconds() {
		timer = new Timer();
		task = new TimerTask() {
			public void run() {
				// The same trace holds as in the login screen: values 59 to 0 are shown, and then,
				// at the sixtieth second, the resend layout appears.
				if ((countDown--) == 0) {
					timeOut();
				}else {
					UIHandler.post(new Runnable() {
						@Override
						public void run() {
							countDownTV.setText(countDown + "");
						}
					}); 
				}
			}
		};
		timer.schedule(task, 0, 1000);
	}
	
	// 验证码倒计时结束
	private void timeOut() {
		// Stops further ticks and ends the timer's thread. countDown stays at -1 until onResend
		// resets it to 60.
		timer.cancel();
		UIHandler.post(new Runnable() {
			@Override
			public void run() {
				countDownLayout.setVisibility(View.GONE);
				resendLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A countdown still running stops with the screen.
		timer.cancel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 把下一步返回的结果继续回传给上一个界面
		if(resultCode == RESULT_LOGIN_SUCCESS) {
			// Step 3's success is passed back with its intent, so step 1 receives it in the same
			// way as a direct login.
			setResult(RESULT_LOGIN_SUCCESS, intent);
			finish();
		}
	}

}
