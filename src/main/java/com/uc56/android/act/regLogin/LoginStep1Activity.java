/*
 * First login screen: the user types a phone number, and the title bar's right-hand "下一步" button
 * passes it to the second login step through LoginActivityEntry.
 */
package com.uc56.android.act.regLogin;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalvebex.customer.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.LoginActivityEntry;

public class LoginStep1Activity extends BaseActivity {
	
	/**
	 * Bound in initView; the click listener reads it, so the listener must not fire before
	 * initView has run.
	 */
	private EditText phoneNumET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
	}
	
	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, "登录", "下一步", nextStepClickListener));
		phoneNumET = (EditText) findViewById(R.id.edittext1);
	}
	
	private android.view.View.OnClickListener nextStepClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The text goes on exactly as typed; this screen checks neither length nor emptiness.
			String phoneNum = phoneNumET.getText().toString();
			LoginActivityEntry.toLoginStep2Activity(context, phoneNum);
		}
	};

}
