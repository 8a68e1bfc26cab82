/*
 * First registration screen. The user enters a phone number and must keep the agreement box
 * ticked. "下一步" checks both, asks UserAPI to send a verification code, and opens step 2 on
 * success. The underlined contract text opens the agreement page in an HTML screen. A successful
 * login result coming back from later steps is passed on to this screen's caller, and back
 * navigation reports a cancel.
 */
package com.uc56.android.act.regLogin;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.common.UrlType;
import com.uc56.android.act.entry.HtmlActivityEntry;
import com.uc56.android.act.entry.RegisterActivityEntry;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.resp.VerifyCodeResp;
import com.uc56.core.API.exception.ApiException;

public class RegisterStep1Activity extends BaseActivity {

	private EditText phoneNumET;
	/**
	 * Starts true, so the agreement counts as accepted until the user unticks it.
	 */
	private boolean isSetDefaultAgree = true;
	private ImageView checkBoxIV;
	private TextView contractTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_step1);
	}

	/**
	 * Called from a view click. It flips the agreement flag and swaps the checkbox icon;
	 * setSelected mirrors the new state.
	 */
	public void onSetDefaultAddrClick(View view) {
		if(isSetDefaultAgree) {
			checkBoxIV.setImageResource(R.drawable.icon_global_checkbox_normal);
			isSetDefaultAgree = false;
		}else {
			checkBoxIV.setImageResource(R.drawable.icon_global_checkbox_selected);
			isSetDefaultAgree = true;
		}
		checkBoxIV.setSelected(isSetDefaultAgree);
	}
	
	@Override
	public void onBackPressed() {
		// Back reports RESULT_LOGIN_CANCEL rather than the default result, so the caller can tell
		// a cancel apart.
		setResult(RESULT_LOGIN_CANCEL);
		finish();
	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, "填写手机号", "下一步",
				nextStepClickListener));
		contractTV = (TextView) findViewById(R.id.textview1);
		contractTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// A touch listener rather than a click listener opens the page. It returns false, so the
		// touch is not consumed.
		contractTV.setOnTouchListener(contractListener);
		
		phoneNumET = (EditText) findViewById(R.id.edittext1);
		// The number field always starts empty when the view is set up.
		phoneNumET.setText("");
		checkBoxIV = (ImageView) findViewById(R.id.imageview1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 把下一步返回的结果继续回传给上一个界面
		if(resultCode == RESULT_LOGIN_SUCCESS) {
			// The incoming intent, which carries the step's result data, is passed on unchanged.
			// Any other result code leaves this screen open.
			setResult(resultCode, intent);
			finish();
		}
	}
	
	
	private android.view.View.OnClickListener nextStepClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(!isSetDefaultAgree) {
				alertToast("请同意相关协议。");
			}else {
				final String phoneNum = phoneNumET.getText().toString();
				// Only 11-character input passes. For example, "1380013800" with 10 characters is
				// rejected; no digit check is made.
				if(phoneNum.equals("") || phoneNum.length() != 11) {
					ToastHelper.alert(context, "请填写您有效的手机号码");
				}else {
					// Step 2 opens once the code was sent. A refusal is toasted by the API, and this
					// screen stays for another try.
					UserAPI.getInstance(context).sendVerifyCode(phoneNum, new APIListener<VerifyCodeResp>() {
						public void onStart() {
						}

						public void onComplate(VerifyCodeResp t) {
							ToastHelper.alert(context, "验证码已发送");
							RegisterActivityEntry.toRegisterStep2(context, phoneNum);
						}

						public void onFail(ApiException e) {
						}
					});
				}
			}
		}
	};
	
	private android.view.View.OnTouchListener contractListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Opens the agreement as a network URL with the title "协议".
			HtmlActivityEntry.toHtmlActivty(context, "协议", "http://api.service.example/api/agreement", UrlType.net_url);
			return false;
		}
	};

}
