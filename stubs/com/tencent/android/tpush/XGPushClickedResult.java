/* Stand-in for the XG push SDK's XGPushClickedResult: the result of a click on a push notification (the app reads none of its members). */
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
