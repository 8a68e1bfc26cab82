package com.uc56.core.API.customer.req;

/**
 * 功  能: 商品详情的接口
 */
public class ProductDetailReq extends BaseReq {
    //product product_id(商品id)
    public Object product_id;
    // 定位-纬度
    public Object latitude;
    // 定位-经度
    public Object longitude;
}
