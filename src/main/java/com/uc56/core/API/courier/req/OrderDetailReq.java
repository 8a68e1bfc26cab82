/*
 * Adds order_id, latitude and longitude to BaseReq as untyped public Objects.
 */
package com.uc56.core.API.courier.req;

import com.uc56.core.API.customer.req.BaseReq;

public class OrderDetailReq extends BaseReq {
    public Object order_id;
    public Object latitude;
    public Object longitude;
}
