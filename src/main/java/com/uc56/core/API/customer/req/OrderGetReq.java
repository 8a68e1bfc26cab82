package com.uc56.core.API.customer.req;

/**
 * 功  能: order.get
 */
public class OrderGetReq extends BaseReq {
    //order order_id(订单id)
    public Object order_id;
}
