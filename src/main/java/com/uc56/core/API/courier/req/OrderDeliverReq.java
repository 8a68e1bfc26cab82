/*
 * Adds order_id, fail_code, fail_reason and verify_code to BaseReq, each a public Object with no
 * checks.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class OrderDeliverReq extends BaseReq {
    public Object order_id;
    public Object fail_code;
    public Object fail_reason;
    public Object verify_code;
}
