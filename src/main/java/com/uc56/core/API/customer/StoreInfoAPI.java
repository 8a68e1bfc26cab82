/*
 * Fetches store-wide data. getInfo sends kancart.system.information and parses a StoreInfoResp.
 * getConfig sends kancart.system.config and parses the courier package's SystemConfigResp. Both
 * requests carry only the method string. One shared instance is kept, and each getInstance call
 * replaces its context.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.courier.resp.SystemConfigResp;
import com.uc56.core.API.customer.req.StoreInfoReq;
import com.uc56.core.API.customer.req.SystemConfigReq;
import com.uc56.core.API.customer.resp.StoreInfoResp;

public class StoreInfoAPI extends BaseAPI {
    private static StoreInfoAPI instance;

    private StoreInfoAPI(Context context) {
        super(context);
    }

    public static StoreInfoAPI getInstance(Context context) {
        if (instance == null) {
            instance = new StoreInfoAPI(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    public void getInfo(APIListener<StoreInfoResp> apiListener) {
        StoreInfoReq req = new StoreInfoReq();
        req.method = "kancart.system.information";
        request(req, apiListener, StoreInfoResp.class);
    }
    /**
     * Reuses the courier-side SystemConfigResp as its reply type rather than a customer response
     * class.
     */
    public void getConfig(APIListener<SystemConfigResp> apiListener) {
        SystemConfigReq req = new SystemConfigReq();
        req.method = "kancart.system.config";
        request(req, apiListener, SystemConfigResp.class);
    }

}
