/*
 * Singleton for the courier system-information call, built like the other API classes: it fills a
 * request, names the method and passes it to BaseAPI.request.
 */
package com.uc56.core.API.courier;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.courier.req.SystemInformationReq;
import com.uc56.core.API.courier.resp.SystemInformationResp;

public class SystemAPI extends BaseAPI {

	private static SystemAPI instance = null;
	
	
	/**
	 * The constructor is public, so direct construction gives instances apart from the one
	 * getInstance shares.
	 */
	public SystemAPI(Context context) {
		super(context);
	}
	public static SystemAPI getInstance(Context context) {
		if(instance == null){
			instance = new SystemAPI(context);
		} else {
			// A repeat call keeps the shared instance and only replaces its context.
			instance.context = context;
		}
		return instance;
	}

	/**
	 * 获取系统信息api
	 * @param apiListener
	 */
	public void SystemInformation(
			final APIListener<SystemInformationResp> apiListener) {
		SystemInformationReq req = new SystemInformationReq();
		req.method="expressman.system.information";
		request(req, apiListener, SystemInformationResp.class);
	}

}
