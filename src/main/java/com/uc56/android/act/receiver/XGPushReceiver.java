/*
 * Receives callbacks from the Tencent XG push SDK. Every callback logs its name under Tags.PUSH,
 * and most do nothing more. onTextMessage also turns a pass-through text message into a local
 * notification whose tap opens HomeActivity.
 */
package com.uc56.android.act.receiver;

import android.content.Context;
import android.content.Intent;

import com.alipay.android.app.sdk.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.ViewUtils.NotificationHelper;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.uc56.android.Constants.Tags;
import com.uc56.android.act.HomeActivity;

public class XGPushReceiver extends XGPushBaseReceiver {
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tag) {
		LogCat.d(Tags.PUSH, "onDeleteTagResult");
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult result) {
		LogCat.d(Tags.PUSH, "onNotifactionClickedResult");
	}

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult result) {
		LogCat.d(Tags.PUSH, "onNotifactionShowedResult");
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult result) {
		LogCat.d(Tags.PUSH, "onRegisterResult");
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tag) {
		LogCat.d(Tags.PUSH, "onSetTagResult");
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		LogCat.d(Tags.PUSH, "onTextMessage");
		// The message title and content become the notification's text; the launcher icon comes
		// from the imported R class.
		NotificationHelper.show(context, R.drawable.ic_launcher, message.getTitle(), message.getContent(), new Intent(context, HomeActivity.class));
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		LogCat.d(Tags.PUSH, "onUnregisterResult");
	}
}
