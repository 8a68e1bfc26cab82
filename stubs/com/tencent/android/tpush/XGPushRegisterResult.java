/* Stand-in for the XG push SDK's XGPushRegisterResult: a push registration result (the app reads none of its members). */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
