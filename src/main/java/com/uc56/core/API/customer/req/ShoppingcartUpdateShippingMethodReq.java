/*
 * Request choosing a shipping method by its id and giving the cost it carries.
 */
package com.uc56.core.API.customer.req;

public class ShoppingcartUpdateShippingMethodReq extends BaseReq {
    // 运费方法id
    public Object shipping_id;
    // 费用
    public Object shipping_cost;
}
