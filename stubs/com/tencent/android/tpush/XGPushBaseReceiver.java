/* Stand-in for the XG push SDK's XGPushBaseReceiver: turns the stand-in's text-message broadcasts into onTextMessage calls. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only text-message broadcasts are handled here, so the other callbacks never run; the XG
		// SDK's receiver dispatches each of its result broadcasts to them.
		if (XGPushManager.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(XGPushManager.EXTRA_TITLE),
					intent.getStringExtra(XGPushManager.EXTRA_CONTENT)));
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tag);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tag);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
