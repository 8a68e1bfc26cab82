/*
 * Registers the device for XG push when the activity is created, with the SDK's debug mode and
 * LogCat output turned on, and logs whether registration succeeded. A static Handler subclass that
 * logs message objects is built as well; it holds the activity only through a weak reference.
 */
package com.uc56.android.act.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalviren.androidutils.IO.LogCat;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.lang.ref.WeakReference;

public class TestPush extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPush();
    }

    private void registerPush() {
        XGPushConfig.enableDebug(this, true);
        LogCat.showLog = true;
        Handler handler = new HandlerExtension(TestPush.this);
        handler.obtainMessage();
        // Registration is given the application context, and the callback only logs the outcome
        // under the tag TPush.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                LogCat.d("TPush", ">>>>>>>>>>>>>>>>>>>>>>> success");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogCat.d("TPush", ">>>>>>>>>>>>>>>>>>>>>>>>> fail : " + msg);
            }
        });
    }

    private static class HandlerExtension extends Handler {

        /**
         * A weak reference, so that a queued message does not keep a destroyed activity in memory.
         */
        WeakReference<TestPush> mActivity;
        HandlerExtension(TestPush activity) {
            mActivity = new WeakReference<TestPush>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TestPush theActivity = mActivity.get();
            if (theActivity == null) {
                theActivity = new TestPush();
            }
            if (msg != null) {
                Log.w("TPush", msg.obj.toString());
            }
        }
    }

}
