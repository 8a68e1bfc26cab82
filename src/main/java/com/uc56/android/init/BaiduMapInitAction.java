/*
 * Initializes the Baidu map SDK with the application context rather than the caller's context,
 * then logs completion under the init tag.
 */
package com.uc56.android.init;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.context.Init.InitAction;
import com.uc56.android.Constants.Tags;

public class BaiduMapInitAction implements InitAction {
	
	@Override
	public void init(Context context) {
		// 初始化
        SDKInitializer.initialize(context.getApplicationContext());
        LogCat.d(Tags.INIT, "百度地图初始化完毕。");
	}
	
}
