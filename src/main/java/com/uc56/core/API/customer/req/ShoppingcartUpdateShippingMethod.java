/*
 * Request that carries only a shipping cost beside the inherited method and alias.
 */
package com.uc56.core.API.customer.req;

public class ShoppingcartUpdateShippingMethod extends BaseReq {
    //运费
    public Object shipping_cost;
}
