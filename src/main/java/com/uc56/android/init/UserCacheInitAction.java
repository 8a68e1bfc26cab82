/*
 * When the stored login flag is set, fetches the current customer from the server and caches the
 * customer part of the response. The failure callback is empty, so the cache keeps its previous
 * value.
 */
package com.uc56.android.init;

import android.content.Context;

import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.context.Init.InitAction;
import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.exception.ApiException;

public class UserCacheInitAction implements InitAction {

	@Override
	public void init(Context context) {
		// If the flag is not set, no request is sent and the customer cache is left as it is.
		if(SharedPreferencesLoader.getBoolean("login")) {
			UserAPI.getInstance(context).getUser(new APIListener<CustomerResp>() {
				@Override
				public void onStart() {
				}
				@Override
				public void onFail(ApiException e) {
				}
				@Override
				public void onComplate(CustomerResp t) {
					CacheManager.CustomerInfo.set(t.getInfo().getCustomer());
				}
			});
		}
	}
	
}
