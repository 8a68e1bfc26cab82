/*
 * Requests store information from the server at startup, but every callback is empty, so the
 * response is discarded. The completion message is logged as soon as the request is sent, not when
 * it answers.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.context.Init.InitAction;
import com.uc56.android.Constants.Tags;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.StoreInfoAPI;
import com.uc56.core.API.customer.resp.StoreInfoResp;
import com.uc56.core.API.exception.ApiException;

public class SystemInforInitAction implements InitAction {
	
	@Override
	public void init(Context context) {
		StoreInfoAPI.getInstance(context).getInfo(new APIListener<StoreInfoResp>() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onFail(ApiException e) {
				
			}
			@Override
			public void onComplate(StoreInfoResp t) {
			}
		});
		
		LogCat.d(Tags.INIT, "system info初始化完毕。");
	}

}
