package com.uc56.core.API.customer.req;

/**
 * 功  能: 更新购物车地址
 */
public class ShoppingcartAddressUpdateReq extends BaseReq {
    //收货地址id
    public Object shipping_address_id;
    // 收货地址json
    public Object pickup_address;
    /**
     * This field is separate from both pickup_address and shipping_address_id, and all three start
     * null.
     */
    public Object shipping_address;
}
