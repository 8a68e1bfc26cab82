/* Stand-in for the XG push SDK's XGPushManager: no push service is reached. Registration answers a token kept on the
 * device; pushTextMessage delivers a text message to the app's XGPushBaseReceiver as a broadcast. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_CONTENT = "content";

	/**
	 * Answers on the main thread, after this call returns. The token stays the same for this install.
	 */
	public static void registerPush(Context context, final XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences("xgpush", Context.MODE_PRIVATE);
		String saved = prefs.getString("token", null);
		if (saved == null) {
			saved = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", saved).apply();
		}
		final String token = saved;
		if (XGPushConfig.debug) {
			Log.d("XGPush", "registered, token=" + token);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Always reports success with flag 0 and never calls onFail, whereas the XG
				// service reports registration failures through onFail.
				callback.onSuccess(token, 0);
			}
		});
	}

	public static void pushTextMessage(Context context, String title, String content) {
		Intent intent = new Intent(ACTION_PUSH_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_CONTENT, content);
		context.sendBroadcast(intent);
	}
}
