/*
 * Request that starts checkout, carrying the payment method and id, location, pickup point id,
 * insurance flag (0 or 1) and a JSON address.
 */
package com.uc56.core.API.customer.req;

public class CheckoutStartReq extends BaseReq {

    public Object comment;

    // 支付宝(支付宝), balance(余额支付),wechat(微信支付)
    public Object payment_method;

    // 纬度
    public Object latitude;

    // 经度
    public Object longitude;

    // 自提点id
    public Object shipping_address;

    // （0=否   1=是），是否保价。
    public Object is_insurance;

    //json收货地址
    public Object address;

    public Object payment_id;

}
