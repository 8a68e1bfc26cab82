/* Stand-in for the XG push SDK's XGPushShowedResult: the result of showing a push notification (the app reads none of its members). */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
