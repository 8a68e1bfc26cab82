/*
 * Runs app-wide setup in a fixed order. The UI handler comes first, then server and app
 * configuration, shared preferences, the toast and dialog helpers, and the share SDK, and finally
 * the image cache is cleared. Missing configuration never stops startup: server config errors are
 * swallowed, and an app config failure is only logged.
 */
package com.uc56.android.init;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.window.DialogHelper;
import com.jalviren.androidutils.window.ToastHelper;
import com.jalviren.context.Init.InitAction;
import com.uc56.android.Constants.Tags;
import com.uc56.android.act.common.LogInOutUtil;
import com.uc56.android.context.ConfigLoader;
import com.uc56.core.IO.ServerConfigLoader;

import java.io.IOException;

import org.jdom.JDOMException;

public class GlobalInitAction implements InitAction {
	
	@Override
	public void init(Context context) {
		UIHandler.init(); // 初始化UI Handler
		
		// 服务器配置加载
		try {
			ServerConfigLoader.load(context);
		} catch (JDOMException e) {/*如果加载不到配置文件，不进行订制化配置*/
		} catch (IOException e) {/*如果加载不到配置文件，不进行订制化配置*/}
		
		// 配置加载
		try {
			ConfigLoader.load(context);
		} catch (Exception e) {
			// Every exception type is caught here, so the steps below still run.
			LogCat.e(Tags.INIT, "配置初始化失败。");
		} 
		// SharedPreferences 初始化
		SharedPreferencesLoader.getInstance(context.getApplicationContext());
		
		// 弹窗初始化
		ToastHelper.init();
		DialogHelper.init();
		
		// 初始化分享SDK
		ShareSDK.initSDK(context);
	
		// 清除图片缓存
		SharedPreferencesLoader.getInstance(context.getApplicationContext());
		LogInOutUtil.deleteImageCache();
		
		LogCat.d(Tags.INIT, "全局初始化完毕。");
	}

}
