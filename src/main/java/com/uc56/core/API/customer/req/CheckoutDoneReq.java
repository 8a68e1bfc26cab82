package com.uc56.core.API.customer.req;

/**
 * Holds the payment result for one order. Every field stays null until set.
 */
public class CheckoutDoneReq extends BaseReq {
    //order order_id(订单id)
    public Object order_id;
    // 支付凭证
    public Object comment;
    //状态
    public Object payment_status;
    //支付id
    public Object payment_id;
    //交易id
    public Object txn_id;
    //支付方式
    public Object payment_method;
}
