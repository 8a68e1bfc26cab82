/*
 * Adds one untyped order_ids field, so any value shape is accepted.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class OrderSettleReq extends BaseReq {
    public Object order_ids;
}
