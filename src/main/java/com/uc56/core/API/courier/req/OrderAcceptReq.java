/*
 * Adds order_id, fail_code and fail_reason to BaseReq, each an untyped public Object.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class OrderAcceptReq extends BaseReq {
    public Object order_id;
    public Object fail_code;
    public Object fail_reason;
}
