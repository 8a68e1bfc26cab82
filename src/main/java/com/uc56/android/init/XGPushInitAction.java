/*
 * Registers the device with the XG push service at startup. The SDK's debug mode is switched on
 * whenever LogCat output is enabled, and the async callback logs either the token or the failure
 * message. The nested handler holds its activity through a weak reference, so a queued message
 * does not keep the activity alive. It logs each message's payload under the TPush tag.
 */
package com.uc56.android.init;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.context.Init.InitAction;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.uc56.android.Constants.Tags;
import com.uc56.android.act.test.TestPush;

import java.lang.ref.WeakReference;

public class XGPushInitAction implements InitAction {
	
	@Override
	public void init(Context context) {
		registerPush(context);
		LogCat.d(Tags.INIT, "消息推送初始化完毕。");
	}
	
	private void registerPush(Context context) {
		XGPushConfig.enableDebug(context, LogCat.showLog);
		XGPushManager.registerPush(context, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				// On success, data holds the registration token returned by the push service.
				LogCat.d(Tags.PUSH, "信鸽推送注册成功 token=" + data);
			}
			@Override
			public void onFail(Object data, int errCode, String msg) {
				LogCat.d(Tags.PUSH, "信鸽推送注册失败：[" + msg + "]");
			}
		});
	}
	
	/**
	 * The class is static so that it holds no reference to an enclosing init action.
	 */
	private static class HandlerExtension extends Handler {
        WeakReference<TestPush> mActivity;

        HandlerExtension(TestPush activity) {
            mActivity = new WeakReference<TestPush>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TestPush theActivity = mActivity.get();
            if (theActivity == null) {
                // If the activity has already been collected, a new instance is created in its
                // place.
                theActivity = new TestPush();
            }
            if (msg != null) {
                Log.w("TPush", msg.obj.toString());

            }
        }
    }
	
}
