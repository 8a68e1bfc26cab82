/*
 * Adds longitude, latitude and order_id to BaseReq as untyped public Objects.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class OrderGetReq extends BaseReq {
    public Object longitude;
    public Object latitude;
    public Object order_id;
}
