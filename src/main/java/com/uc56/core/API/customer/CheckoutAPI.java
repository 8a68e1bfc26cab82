/*
 * Starts and completes checkout. Both methods copy their arguments into a new request, set the
 * method string and call the inherited request(), and both parse the reply as CheckoutStartResp.
 * The class keeps one shared instance, and each getInstance call overwrites its context.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.customer.req.CheckoutDoneReq;
import com.uc56.core.API.customer.req.CheckoutStartReq;
import com.uc56.core.API.customer.resp.CheckoutStartResp;

public class CheckoutAPI extends BaseAPI {
    private static CheckoutAPI instance;

    private CheckoutAPI(Context context) {
        super(context);
    }

    public static CheckoutAPI getInstance(Context context) {
        if (instance == null) {
            instance = new CheckoutAPI(context);
        } else {
            instance.context = context;
        }
        return instance;
    }
    /**
     * Payment, comment and coordinate strings are copied unchanged. Only the insurance flag is
     * converted before sending.
     */
    public void checkoutStart(String payment_id,String payment_method,String comment,String latitude,String longitude,Boolean is_insurance,
                              APIListener<CheckoutStartResp> apiListener){
        CheckoutStartReq req = new CheckoutStartReq();
        req.payment_id = payment_id;
        req.payment_method = payment_method;
        req.comment = comment;
        req.latitude = latitude;
        req.longitude = longitude;
        // The null check comes first so a null Boolean is never unboxed. Null and false both send
        // 0, and only true sends 1.
        req.is_insurance = is_insurance!=null && is_insurance ? 1:0;

        req.method = "kancart.checkout.start";
        request(req, apiListener, CheckoutStartResp.class);
    }

    /**
     * No location or insurance flag is sent here. The order, payment and transaction ids go
     * through as given, and CheckoutStartResp is reused as the reply type.
     */
    public void checkoutDone(String order_id,String payment_status,String txn_id,String payment_id,String payment_method,String comment,
                             APIListener<CheckoutStartResp> apiListener){
        CheckoutDoneReq req = new CheckoutDoneReq();
        req.txn_id = txn_id;
        req.payment_method = payment_method;
        req.payment_status = payment_status;
        req.payment_id = payment_id;
        req.order_id = order_id;
        req.comment = comment;
        req.method = "kancart.checkout.done";
        request(req, apiListener, CheckoutStartResp.class);
    }
}
