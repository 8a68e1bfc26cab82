package com.uc56.core.API.customer.req;

/**
 * 功  能: 订单列表
 */
public class OrderListReq extends BaseReq {
    // status_ids ,0=全部，1=待付款，2=待收货
    public Object status_ids;
    // 页码
    public Object page_no;
    // 条数
    public Object page_size;
    // 定位-纬度
    public Object latitude;
    // 定位-经度
    public Object longitude;
}
