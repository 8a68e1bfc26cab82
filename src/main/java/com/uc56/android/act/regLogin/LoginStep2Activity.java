/*
 * Second login screen. It shows the phone number passed in from step 1 and counts down 60 seconds;
 * at zero a resend option replaces the counter. A java.util.Timer ticks once a second on its own
 * thread and posts each new value to the UI thread through UIHandler. countDown is the counter
 * shared by the tick and by onResend. The title's "完成" button opens HomeActivity without checking
 * any code.
 */
package com.uc56.android.act.regLogin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.StartActivityHelper;
import com.uc56.android.act.common.TitleArgBuilder;

import java.util.Timer;
import java.util.TimerTask;

public class LoginStep2Activity extends BaseActivity {

	private LinearLayout countDownLayout;
	private LinearLayout resendLayout;
	private TextView countDownTV;
	/**
	 * Seconds left. The timer thread decrements it, and onResend sets it back to 60.
	 */
	int countDown = 60;
	private TextView phoneNumTV;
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
	
	/**
	 * Called from a view click. It only shows a toast and restarts the countdown with a new Timer;
	 * no request is sent here.
	 */
	public void onResend(View view) {
		ToastHelper.alert(context, "重新发送");
		countDown = 60;
		countDown60Seconds();
		resendLayout.setVisibility(View.GONE);
		countDownLayout.setVisibility(View.VISIBLE);
	}

	
	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, "手机验证码", "完成", nextStepClickListener));
		phoneNumTV = (TextView) findViewById(R.id.textview1);
		countDownTV = (TextView) findViewById(R.id.textview2);
		countDownLayout = (LinearLayout) findViewById(R.id.layout1);
		resendLayout = (LinearLayout) findViewById(R.id.layout2);
		// Read as a serializable extra and cast, so the "phoneNum" extra must be a String or
		// another CharSequence.
		phoneNumTV.setText((CharSequence) getIntentSerializableExtra("phoneNum"));
	}

	private android.view.View.OnClickListener nextStepClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Passes 7 as the last argument, the same value the entry helpers use.
			StartActivityHelper.toActivity(context, HomeActivity.class, 7);
		}
	};
	
	
	
	// 验证码倒计时 60s
	private void countDown60Seconds() {
		timer = new Timer();
		task = new TimerTask() {
			public void run() {
				// The decrement comes after the test. The first tick, at delay 0, sees 60 and
				// shows 59. The tick that sees 1 shows 0, and the next tick sees 0 and times out
				// about 60 seconds after the start, leaving countDown at -1.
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A countdown still running stops with the screen.
		timer.cancel();
	}

	// 验证码倒计时结束
	private void timeOut() {
		// Stops further ticks and ends the timer's thread. countDown stays at -1 until onResend
		// resets it.
		timer.cancel();
		UIHandler.post(new Runnable() {
			@Override
			public void run() {
				countDownLayout.setVisibility(View.GONE);
				resendLayout.setVisibility(View.VISIBLE);
			}
		});
	}

}
